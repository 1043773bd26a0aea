/*
 * The two texts, esp and en, that one CategoriaAdapter row shows.
 */
package com.mk.laloteria.adapters

data class ItemCat (
    val esp:String,
    val en:String
)

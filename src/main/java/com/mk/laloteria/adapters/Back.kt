/*
 * Callback through which CategoriaAdapter reports the clicked row position.
 */
package com.mk.laloteria.adapters

interface Back {

    fun click(position:Int)
}

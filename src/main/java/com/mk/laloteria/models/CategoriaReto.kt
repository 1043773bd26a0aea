/*
 * Parcelable pair of a name and a string array, written to a Parcel and read back in that order.
 */
package com.mk.laloteria.models

import android.os.Parcel
import android.os.Parcelable

data class CategoriaReto(
    var name: String? = null,
    var categoria: Array<String>? = null
) : Parcelable {
    /**
     * The read order must match writeToParcel; a null array that was written comes back as null
     * from createStringArray.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createStringArray()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeStringArray(categoria)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoriaReto> {
        override fun createFromParcel(parcel: Parcel): CategoriaReto {
            return CategoriaReto(parcel)
        }

        override fun newArray(size: Int): Array<CategoriaReto?> {
            return arrayOfNulls(size)
        }
    }
}

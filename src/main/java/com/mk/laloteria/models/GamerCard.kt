/*
 * Parcelable player card holding an id, a name, a list of Int values in carta, and a token.
 */
package com.mk.laloteria.models

import android.os.Parcel
import android.os.Parcelable

data class GamerCard(
    var id: String? = null,
    var name: String? = null,
    var carta : List<Int>? = null,
    var token :String?=null
) : Parcelable {



    /**
     * Fields are read in write order; a null carta written by writeList reads back as null, and
     * the safe cast yields null rather than throwing for a non-List.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readArrayList(null) as? List<Int>?,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeList(carta)
        parcel.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GamerCard> {
        override fun createFromParcel(parcel: Parcel): GamerCard {
            return GamerCard(parcel)
        }

        override fun newArray(size: Int): Array<GamerCard?> {
            return arrayOfNulls(size)
        }
    }
}

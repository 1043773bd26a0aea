/*
 * Carries one game's state between Android components as a Parcelable. writeToParcel flattens
 * every field, and CREATOR rebuilds a Games through the Parcel constructor, which must read the
 * fields in the same order they were written.
 */
package com.mk.laloteria.models

import android.os.Parcel
import android.os.Parcelable

data class Games(
        var id:String?=null,
        var datefinish:Double=0.0,
        var idgano:String?=null,
        var idj1:String?=null,
        var idj2:String?=null,
        var idreto:String?=null,
        var namej1:String?=null,
        var namej2:String?=null,
        var status:Int=0,
        var apuestalibre:String?=null,
        var public:Int=0,
        var indexuser:Int=0,
        var jugadores:List<GamerCard>?=null,
        var baraja:List<Int>?=null,
        var cartaj1:List<Int>?=null,
        var cartaj2:List<Int>?=null
) : Parcelable {
    /**
     * Adding, removing or reordering a field here without the same change in writeToParcel shifts
     * every later read. A list written as null comes back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readDouble(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readArrayList(GamerCard::class.java.classLoader) as List<GamerCard>?,
            parcel.readArrayList(Int::class.java.classLoader) as List<Int>?,
            parcel.readArrayList(Int::class.java.classLoader) as List<Int>?,
            parcel.readArrayList(Int::class.java.classLoader) as List<Int>?)

    /**
     * A Parcel has no field names, so this order is the only contract with the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeDouble(datefinish)
        parcel.writeString(idgano)
        parcel.writeString(idj1)
        parcel.writeString(idj2)
        parcel.writeString(idreto)
        parcel.writeString(namej1)
        parcel.writeString(namej2)
        parcel.writeInt(status)
        parcel.writeString(apuestalibre)
        parcel.writeInt(public)
        parcel.writeInt(indexuser)
        // writeList records each element's type, so GamerCard must itself be writable to a Parcel.
        parcel.writeList(jugadores)
        parcel.writeList(baraja)
        parcel.writeList(cartaj1)
        parcel.writeList(cartaj2)
    }

    /**
     * Zero means no file descriptors are flattened.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this static CREATOR to unparcel Games.
     */
    companion object CREATOR : Parcelable.Creator<Games> {
        override fun createFromParcel(parcel: Parcel): Games? {
            return Games(parcel)
        }

        override fun newArray(size: Int): Array<Games?> {
            return arrayOfNulls(size)
        }
    }
}

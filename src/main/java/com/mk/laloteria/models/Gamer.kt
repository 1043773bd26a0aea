/*
 * Player record with id, name, token and a monedas balance, made Parcelable so SaveUserActivity
 * can return it as an Intent extra.
 */
package com.mk.laloteria.models

import android.os.Parcel
import android.os.Parcelable

/**
 * monedas is -1.0 when no value is given, as in getGamer, while savGamer creates new players with
 * 100.0.
 */
data class Gamer(
    var id: String?=null,
    var name: String?=null,
    var token: String?=null,
    var monedas : Double = -1.0
) : Parcelable {
    /**
     * Reads three strings, then the double, in the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readDouble()
    ){
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(token)
        parcel.writeDouble(monedas)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Gamer> {
        override fun createFromParcel(parcel: Parcel): Gamer {
            return Gamer(parcel)
        }

        override fun newArray(size: Int): Array<Gamer?> {
            return arrayOfNulls(size)
        }
    }
}

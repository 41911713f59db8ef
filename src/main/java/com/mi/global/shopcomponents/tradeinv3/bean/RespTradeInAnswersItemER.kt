/*
 * Holds one answer entry of three strings and parcels them in a fixed order so an Android bundle
 * or intent can carry it between components.
 */
package com.mi.global.shopcomponents.tradeinv3.bean

import android.os.Parcel
import android.os.Parcelable

data class RespTradeInAnswersItemER(
    val id: String,
    val s_id: String,
    val name: String
) : Parcelable {
    /**
     * Reads must follow the id, s_id, name order of writeToParcel, and the non-null assertions
     * throw if any field arrives as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(s_id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RespTradeInAnswersItemER> {
        override fun createFromParcel(parcel: Parcel): RespTradeInAnswersItemER {
            return RespTradeInAnswersItemER(parcel)
        }

        override fun newArray(size: Int): Array<RespTradeInAnswersItemER?> {
            return arrayOfNulls(size)
        }
    }

}

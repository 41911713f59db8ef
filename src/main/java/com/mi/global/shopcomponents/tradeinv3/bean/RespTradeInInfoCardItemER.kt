/*
 * Holds a text and an optional list of image strings, parceled in that order.
 */
package com.mi.global.shopcomponents.tradeinv3.bean

import android.os.Parcel
import android.os.Parcelable

data class RespTradeInInfoCardItemER(
    val text: String?,
    val images: List<String>?
) : Parcelable {
    /**
     * createStringArrayList gives back null when writeStringList was handed null, so a missing
     * image list survives the round trip as null rather than as an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createStringArrayList()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeStringList(images)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RespTradeInInfoCardItemER> {
        override fun createFromParcel(parcel: Parcel): RespTradeInInfoCardItemER {
            return RespTradeInInfoCardItemER(parcel)
        }

        override fun newArray(size: Int): Array<RespTradeInInfoCardItemER?> {
            return arrayOfNulls(size)
        }
    }

}

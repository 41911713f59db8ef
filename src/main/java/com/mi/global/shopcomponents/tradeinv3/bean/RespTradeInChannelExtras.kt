/*
 * Carries three optional identifiers and parcels them as plain strings in a fixed order.
 */
package com.mi.global.shopcomponents.tradeinv3.bean

import android.os.Parcel
import android.os.Parcelable

data class RespTradeInChannelExtras(
    val form_id: String?,
    val order_id: String?,
    val questionnaire_id: String?,
) : Parcelable {
    /**
     * No non-null assertions are used here, so a field written as null reads back as null instead
     * of throwing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.readString()
    )

    /**
     * The field order here must match the constructor's reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(form_id)
        parcel.writeString(order_id)
        parcel.writeString(questionnaire_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RespTradeInChannelExtras> {
        override fun createFromParcel(parcel: Parcel): RespTradeInChannelExtras {
            return RespTradeInChannelExtras(parcel)
        }

        override fun newArray(size: Int): Array<RespTradeInChannelExtras?> {
            return arrayOfNulls(size)
        }
    }
}

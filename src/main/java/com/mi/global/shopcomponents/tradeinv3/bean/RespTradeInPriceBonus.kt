/*
 * Holds three bonus strings that Gson maps from snake_case keys and that are parceled in
 * declaration order.
 */
package com.mi.global.shopcomponents.tradeinv3.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RespTradeInPriceBonus(
    @SerializedName("bonus_type")
    val bonusType: String,
    @SerializedName("bonus_incl_vat")
    val bonusInclVat: String,
    @SerializedName("trade_in_weu_offered_price")
    val tradeInWeuOfferedPrice: String
) : Parcelable {
    /**
     * Each read asserts non-null, so a parcel carrying a null for any of the three strings fails
     * with an exception here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bonusType)
        parcel.writeString(bonusInclVat)
        parcel.writeString(tradeInWeuOfferedPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RespTradeInPriceBonus> {
        override fun createFromParcel(parcel: Parcel): RespTradeInPriceBonus {
            return RespTradeInPriceBonus(parcel)
        }

        override fun newArray(size: Int): Array<RespTradeInPriceBonus?> {
            return arrayOfNulls(size)
        }
    }

}

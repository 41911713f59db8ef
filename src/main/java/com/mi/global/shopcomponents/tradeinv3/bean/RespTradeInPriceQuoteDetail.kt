/*
 * Holds one trade-in price quote (an eligibility flag, five string values and an optional bonus
 * list) and lets it travel through an Android Parcel. writeToParcel writes the fields in a fixed
 * order, and the CREATOR reads them back in exactly that order, so any change to one side must be
 * made to the other. The nullable bonus list is framed by a presence flag and then a count, and
 * each bonus writes and reads its own fields through RespTradeInPriceBonus. With Gson, only the
 * list takes a renamed JSON key; the other properties use their Kotlin names.
 */
package com.mi.global.shopcomponents.tradeinv3.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RespTradeInPriceQuoteDetail(

    var trade_in_weu_eligible: Boolean,

    var trade_in_weu_new_device_bonus_incl_vat: String,

    var trade_in_weu_offered_price: String,

    var trade_in_weu_old_device_bonus_incl_vat: String,

    var trade_in_weu_old_device_evaluate_price: String,

    var trade_in_weu_price_quote_id: String,

    @SerializedName("trade_in_weu_new_device_bonus_list")
    var bonusList: List<RespTradeInPriceBonus>?

) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // The Boolean is stored as an int, 1 for true and 0 for false; the reader treats any
        // nonzero value as true.
        this.writeInt((if (trade_in_weu_eligible) 1 else 0))
        this.writeString(trade_in_weu_new_device_bonus_incl_vat)
        this.writeString(trade_in_weu_offered_price)
        this.writeString(trade_in_weu_old_device_bonus_incl_vat)
        this.writeString(trade_in_weu_old_device_evaluate_price)
        this.writeString(trade_in_weu_price_quote_id)
        // The property is copied into a local so that the null check below smart-casts it, since a
        // var property cannot be smart-cast directly.
        val list = bonusList
        if (list == null) {
            // A 0 flag stands for a null list. A 1 flag is followed by the size and then each
            // element, so an empty list writes 1, 0 and is read back as an empty list, not as
            // null.
            this.writeInt(0)
        } else {
            this.writeInt(1)
            this.writeInt(list.size)
            list.forEach { param ->
                param.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<RespTradeInPriceQuoteDetail> {
        override fun createFromParcel(parcel: Parcel): RespTradeInPriceQuoteDetail {
            val trade_in_weu_eligible = parcel.readInt() != 0
            // Each !! throws if the slot read back holds null, which happens when the read order
            // no longer matches the write order.
            val bonusIncl = parcel.readString()!!
            val offeredPrice = parcel.readString()!!
            val oldDeviceIncl = parcel.readString()!!
            val eval = parcel.readString()!!
            val quoteId = parcel.readString()!!

            // This mirrors the presence flag and size written above, so a bonus list of two items
            // consumes 1, 2 and then two bonus bodies.
            val list = if (parcel.readInt() == 0) {
                null
            } else {
                val l = ArrayList<RespTradeInPriceBonus>()
                parcel.readInt().let {
                    for (i in 0 until it) {
                        // Each element consumes only its own fields from the parcel, so the loop
                        // count must equal the size that was written.
                        val b = RespTradeInPriceBonus.CREATOR.createFromParcel(parcel)
                        l.add(b)
                    }
                }
                l
            }
            return RespTradeInPriceQuoteDetail(
                trade_in_weu_eligible,
                bonusIncl,
                offeredPrice,
                oldDeviceIncl,
                eval,
                quoteId,
                list
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<RespTradeInPriceQuoteDetail>(size)
    }
}

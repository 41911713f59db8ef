/*
 * Holds one answer option (an integer id, a flag for a bad option and a name) and writes it to a
 * Parcel as an int, an int flag and a string, reading them back in that order.
 */
package com.mi.global.shopcomponents.tradeinv3.bean

import android.os.Parcel
import android.os.Parcelable

data class RespTradeInQuestionDetailItemHK(
    var detail_id: Int,
    var is_bad_option: Boolean,
    var option_name: String,
): Parcelable{

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        this.writeInt(detail_id)
        this.writeInt(if(is_bad_option) 1 else 0)
        this.writeString(option_name)
    }

    companion object CREATOR : Parcelable.Creator<RespTradeInQuestionDetailItemHK> {
        override fun createFromParcel(parcel: Parcel): RespTradeInQuestionDetailItemHK {
            // Kotlin evaluates arguments left to right, so the reads match the write order. The !!
            // throws if the name slot holds null.
            return RespTradeInQuestionDetailItemHK(
                parcel.readInt(),parcel.readInt()!=0,parcel.readString()!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<RespTradeInQuestionDetailItemHK>(size)
    }




}

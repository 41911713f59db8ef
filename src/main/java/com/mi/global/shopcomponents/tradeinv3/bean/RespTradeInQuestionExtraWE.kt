/*
 * Holds one extra entry of a trade-in question (id, name, numeric type, optional info) and lets it
 * travel through an Android Parcel. writeToParcel and CREATOR.createFromParcel must use the same
 * field order: id, name, type, info.
 */
package com.mi.global.shopcomponents.tradeinv3.bean

import android.os.Parcel
import android.os.Parcelable

data class RespTradeInQuestionExtraWE(
    val id: String,
    val name: String,
    val type: Int,
    val info: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeInt(type)
        out.writeString(info)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RespTradeInQuestionExtraWE> =
            object : Parcelable.Creator<RespTradeInQuestionExtraWE> {
                override fun createFromParcel(parcel: Parcel): RespTradeInQuestionExtraWE {
                    // id and name are read back with !!, so the parcel must hold non-null strings
                    // in those two places. Only info may come back as null.
                    return RespTradeInQuestionExtraWE(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<RespTradeInQuestionExtraWE?> {
                    return arrayOfNulls(size)
                }
            }
    }
}

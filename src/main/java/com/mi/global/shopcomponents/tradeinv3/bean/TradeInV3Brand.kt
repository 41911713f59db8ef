/*
 * A brand with an id, a name and an image URL, filled from JSON by Gson through the SerializedName
 * keys and made Parcelable. writeToParcel writes the three strings in order, and the Creator reads
 * them back in that same order. Each read uses !!, so a null string in the parcel throws
 * NullPointerException.
 */
package com.mi.global.shopcomponents.tradeinv3.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TradeInV3Brand(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("image_url") val imageUrl: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(name)
            writeString(imageUrl)
        }
    }

    class Creator : Parcelable.Creator<TradeInV3Brand> {
        override fun createFromParcel(parcel: Parcel): TradeInV3Brand {
            return with(parcel) {
                TradeInV3Brand(
                    id = readString()!!,
                    name = readString()!!,
                    imageUrl = readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<TradeInV3Brand?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TradeInV3Brand> = Creator()
    }


}

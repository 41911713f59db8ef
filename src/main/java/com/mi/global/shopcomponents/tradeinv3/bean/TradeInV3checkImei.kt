/*
 * Carries the result of an IMEI check that Gson reads, and lets it pass between Android components
 * as a Parcelable. writeToParcel and Creator.createFromParcel must handle the fields in the same
 * order: status, then modelId, then the four strings.
 */
package com.mi.global.shopcomponents.tradeinv3.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TradeInV3checkImei(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("model_id")
    val modelId: Int,
    @SerializedName("model_s_id")
    val modelSId: String,
    @SerializedName("brand")
    val brand: String,
    @SerializedName("model_group")
    val modelGroup: String,
    @SerializedName("model_name")
    val modelName: String
) : Parcelable {
    companion object {
        /**
         * JvmField makes CREATOR a static field, which the Android framework looks up by
         * reflection when it unparcels this type.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TradeInV3checkImei> = Creator()
    }

    class Creator : Parcelable.Creator<TradeInV3checkImei> {
        override fun createFromParcel(parcel: Parcel): TradeInV3checkImei {
            // The Boolean is stored as an int. toInt writes 1 for true and 0 for false, and any
            // nonzero value reads back as true.
            val status: Boolean = (parcel.readInt() != 0)
            val modelId: Int  = parcel.readInt()
            // The !! throws NullPointerException if a null string comes back, because these
            // properties cannot be null.
            val modelSId: String  = parcel.readString()!!
            val brand: String  = parcel.readString()!!
            val modelGroup: String  = parcel.readString()!!
            val modelName: String  = parcel.readString()!!
            return TradeInV3checkImei(status,modelId,modelSId,brand,modelGroup,modelName)
        }
        override fun newArray(size: Int): Array<TradeInV3checkImei?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(status.toInt())
        out.writeInt(modelId)
        out.writeString(modelSId)
        out.writeString(brand)
        out.writeString(modelGroup)
        out.writeString(modelName)
    }

    private fun Boolean.toInt(): Int {
        return if (this) {
            1
        } else {
            0
        }
    }

}

/*
 * Describes one selectable item that Gson fills from several JSON shapes and that can also be
 * parceled. The alternate names let one class read records keyed by model_, brand_, storage_ or
 * plain names.
 */
package com.mi.global.shopcomponents.tradeinv3.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RespTradeInPhoneModelItemHK(
    @SerializedName(value = "model_id",alternate = ["id","brand_id","storage_id"])
    var id: String,
    var s_id: String,
    @SerializedName(value = "model_image",alternate = ["picture_url"])
    var image: String,
    @SerializedName(value = "model_name",alternate = ["name","brand_name","storage_name"])
    var name: String,
    val no_data:Boolean
) : Parcelable {
    /**
     * The Boolean travels as an int, so any nonzero value reads back as true, and each of the four
     * string reads throws if a null was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() !=0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(s_id)
        parcel.writeString(image)
        parcel.writeString(name)
        parcel.writeInt(if(no_data) 1 else  0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RespTradeInPhoneModelItemHK> {
        override fun createFromParcel(parcel: Parcel): RespTradeInPhoneModelItemHK {
            return RespTradeInPhoneModelItemHK(parcel)
        }

        override fun newArray(size: Int): Array<RespTradeInPhoneModelItemHK?> {
            return arrayOfNulls(size)
        }
    }

}

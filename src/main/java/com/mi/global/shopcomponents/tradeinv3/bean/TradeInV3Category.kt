/*
 * A category with its key, name, image URL and optional brand list, filled from JSON by Gson and
 * made Parcelable. The brand list is written as a presence flag, a count and then each brand's own
 * fields through TradeInV3Brand.writeToParcel. The Creator reverses this using
 * TradeInV3Brand.CREATOR, reading the three strings with !!.
 */
package com.mi.global.shopcomponents.tradeinv3.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TradeInV3Category(
    @SerializedName("category_key") val categoryKey: String,
    @SerializedName("name") val name: String,
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("brand_list") val brandList: List<TradeInV3Brand>?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(categoryKey)
            writeString(name)
            writeString(imageUrl)
            // For example, two brands give 1, 2 and then the fields of each brand. A null list
            // gives a single 0, and the reader turns that back into null rather than an empty
            // list.
            if (brandList==null){
                writeInt(0)
            }else{
                writeInt(1)
                val size = brandList.size
                writeInt(size)
                brandList.forEach { it.writeToParcel(out,flags) }
            }

        }
    }

    class Creator : Parcelable.Creator<TradeInV3Category> {
        override fun createFromParcel(parcel: Parcel): TradeInV3Category {
            return with(parcel){
                val categoryKey = readString()!!
                val name = readString()!!
                val imageUrl = readString()!!
                val brandList = run {
                    if (readInt()==0){
                        null
                    }else {
                        val size = readInt()
                        val brand = ArrayList<TradeInV3Brand>(size)
                        for (i in 0 until size) {
                            brand.add(TradeInV3Brand.CREATOR.createFromParcel(parcel))
                        }
                        brand
                    }
                }
                // The arguments are positional, so they must follow the constructor's parameter
                // order.
                TradeInV3Category(categoryKey,name,imageUrl,brandList)
            }
        }

        override fun newArray(size: Int): Array<TradeInV3Category?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TradeInV3Category> = Creator()
    }


}

/*
 * Holds one trade-in selection, covering item, brand, model, storage, campaign, price quote,
 * question answers and extras, and writes it to an Android Parcel so it can be passed between
 * components. writeToParcel and Creator.createFromParcel must handle the fields in exactly the
 * same order and with the same markers. Each nullable nested object is preceded by a 0/1 presence
 * int, and each map is written as its size followed by its entries. clearBrandAndModel and
 * clearModel reset selection fields in place on the same instance.
 */
package com.mi.global.shopcomponents.tradeinv3.bean

import android.os.Parcel
import android.os.Parcelable

data class TradeInDataBundle(
    var item_id: String? = null,
    var brand_id: String? = null,
    var brand_name: String? = null,
    var model_id: String? = null,
    var model_s_id: String? = null,
    var model_name: String? = null,
    var model_image: String? = null,
    var storage_id: String? = null,
    var storage_name: String? = null,
    var item_identifier: String = "",
    var campaignId:String = "",
    var price_quote_info: RespTradeInPriceQuoteDetail? = null,
    var answers: HashMap<Int, ArrayList<Int>> = HashMap(),//answers题目id和answer
    var answers_string: HashMap<String, ArrayList<String>> = HashMap(),//answers题目和answer
    var extras: List<String>? = null,//需要传递的其他信息answer
    var channel_extras: RespTradeInChannelExtras? = null,
    var storage: TradeInV3Storage? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order here is the wire format that Creator.createFromParcel reads back. Adding,
     * removing or moving a field means making the same change at the same position in the reader.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(item_id)
            writeString(brand_id)
            writeString(brand_name)
            writeString(model_id)
            writeString(model_s_id)
            writeString(model_name)
            writeString(model_image)
            writeString(storage_id)
            writeString(storage_name)
            writeString(item_identifier)
            writeString(campaignId)
            // A 1 is followed by the nested object's own fields, while a 0 stands alone. The
            // reader checks this int before it calls the nested CREATOR.
            if (price_quote_info == null) {
                writeInt(0)
            } else {
                writeInt(1)
                price_quote_info?.writeToParcel(this, flags)
            }
            // 序列化 answers 集合
            out.writeInt(answers.size)
            // Each entry is written as the key, the list length and then each int. For example,
            // {3: [7, 9]} becomes 1 (map size), 3, 2, 7, 9. HashMap iteration order does not
            // matter, because the reader rebuilds the map.
            for ((k, v) in answers) {
                out.writeInt(k)
                out.writeInt(v.size)
                for (i in v) {
                    out.writeInt(i)
                }
            }

            // 序列化 answers_string 集合
            out.writeInt(answers_string.size)
            for ((k, v) in answers_string) {
                out.writeString(k)
                out.writeStringList(v)
            }

            // 序列化 extras 字符串集合
            out.writeStringList(extras)

            if (channel_extras == null) {
                writeInt(0)
            } else {
                writeInt(1)
                channel_extras?.writeToParcel(this, flags)
            }
            if (storage == null) {
                writeInt(0)
            } else {
                writeInt(1)
                storage?.writeToParcel(this, flags)
            }
        }
    }

    /**
     * Besides the brand fields, this also clears the model and storage fields. storage_name
     * becomes "" rather than null. item_id, model_s_id, answers and price_quote_info are left
     * unchanged.
     */
    fun clearBrandAndModel() {
        brand_id = null
        brand_name = null
        model_id = null
        model_name = null
        model_image = null
        storage_id = null
        storage_name = ""
    }

    /**
     * This clears the same fields as clearBrandAndModel except brand_id and brand_name, so the
     * brand choice is kept.
     */
    fun clearModel() {
        model_id = null
        model_name = null
        model_image = null
        storage_id = null
        storage_name = ""
    }

    class Creator : Parcelable.Creator<TradeInDataBundle> {
        /**
         * Reads in the same order that writeToParcel wrote. item_identifier and campaignId use !!,
         * so a null string at those positions throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): TradeInDataBundle {
            return with(parcel) {
                TradeInDataBundle(
                    item_id = readString(),
                    brand_id = readString(),
                    brand_name = readString(),
                    model_id = readString(),
                    model_s_id = readString(),
                    model_name = readString(),
                    model_image = readString(),
                    storage_id = readString(),
                    storage_name = readString(),
                    item_identifier = readString()!!,
                    campaignId = readString()!!,
                    price_quote_info = if (readInt() == 0) {
                        null
                    } else {
                        RespTradeInPriceQuoteDetail.CREATOR.createFromParcel(this)
                    },
                    answers = run {
                        val size = parcel.readInt()
                        // The map is presized with the count that was written before the entries.
                        val map = HashMap<Int, ArrayList<Int>>(size)
                        for (i in 0 until size) {
                            val key = parcel.readInt()
                            val listSize = parcel.readInt()
                            val list = ArrayList<Int>(listSize)
                            for (j in 0 until listSize) {
                                list.add(parcel.readInt())
                            }
                            map[key] = list
                        }
                        map
                    },
                    answers_string = run {
                        val size = parcel.readInt()
                        // The map is typed with nullables to match what readString and
                        // createStringArrayList return. The cast below performs no runtime check
                        // on the keys or values.
                        val map = HashMap<String?, ArrayList<String>?>(size)
                        for (i in 0 until size) {
                            val key = parcel.readString()
                            val list = parcel.createStringArrayList()
                            map[key] = list
                        }
                        @Suppress("UNCHECKED_CAST")
                        (map as HashMap<String, ArrayList<String>>)
                    },
                    extras = parcel.createStringArrayList(),
                    channel_extras = if (readInt() == 0) {
                        null
                    } else {
                        RespTradeInChannelExtras.CREATOR.createFromParcel(this)
                    },
                    storage = if (readInt() == 0) {
                        null
                    } else {
                        TradeInV3Storage.CREATOR.createFromParcel(this)
                    }
                )
            }
        }

        override fun newArray(size: Int): Array<TradeInDataBundle?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TradeInDataBundle> = Creator()
    }


}

/*
 * Holds a product's data and builds it from a protobuf message. Gson can fill the class directly,
 * mapping the renamed fields through their serialized names. The companion's decode reads the wire
 * format tag by tag with Wire's ProtoReader into local variables and calls the constructor once.
 * The byte-array overload wraps the bytes in an okio Buffer and hands a reader to the reader-based
 * decode.
 */
package com.mi.global.shopcomponents.newmodel.category

import com.google.gson.annotations.SerializedName
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.xiaomi.elementcell.bean.EnergyBundle
import com.xiaomi.elementcell.bean.EnergyInfo
import com.xiaomi.elementcell.bean.MarketingTag
import okio.Buffer

/**
 * Fields missing from the input keep these defaults, so itemType is 2 unless set; itemType,
 * itemCategory and itemCategory2 are var, so they can be changed after construction.
 */
data class ProductInfo(@SerializedName("spuID") val spuId: String? = null, val imgUrl: String? = null, val name: String? = null, @SerializedName("itemID") val itemId: Long? = null, val salePrice: Double? = null, val salePriceText: String? = null, val originPrice: Double? = null, val originPriceText: String? = null, val salePriceIsEQ: Boolean = false, val salePriceSymbol: String? = null, val isOutOfStock: Boolean = false, val buttons: List<ButtonInfo>? = null, @SerializedName("marketing_tags") val marketingTags: List<MarketingTag>? = null, val energy: List<EnergyInfo>? = null, var itemType: Int = 2, var itemCategory: String? = null, var itemCategory2: String? = null, @SerializedName("bundle_compliance_label") val bundleComplianceLabel: List<EnergyBundle>? = null) {
    /** The energy labels of the product's bundle. */
    fun getEnergyBundleList(): List<EnergyBundle>? = bundleComplianceLabel

    companion object {
        /**
         * Tags 1 to 14 map to fields in order, a scalar tag seen twice keeps its last value, and
         * any other tag is skipped.
         */
        @JvmStatic
        fun decode(reader: ProtoReader): ProductInfo {
            var imgUrl: String? = null
            var name: String? = null
            var itemId: Long? = null
            var salePrice: Double? = null
            var salePriceText: String? = null
            var originPrice: Double? = null
            var originPriceText: String? = null
            var salePriceIsEQ: Boolean = false
            var salePriceSymbol: String? = null
            var isOutOfStock: Boolean = false
            var spuId: String? = null
            // The lists start empty, so a decoded product has empty lists rather than null when
            // tags 12 to 14 are absent, and each occurrence of those tags appends one element.
            val buttons: MutableList<ButtonInfo> = mutableListOf<ButtonInfo>()
            val marketingTags: MutableList<MarketingTag> = mutableListOf<MarketingTag>()
            val energy: MutableList<EnergyInfo> = mutableListOf<EnergyInfo>()
            // The token from beginMessage must be passed to endMessageAndGetUnknownFields to close
            // this message.
            val token: Long = reader.beginMessage()
            while (true) {
                val tag = reader.nextTag()
                // nextTag returns -1 once the message ends.
                if (tag == -1)
                    break
                when (tag) {
                    1 -> spuId = ProtoAdapter.STRING.decode(reader)
                    2 -> imgUrl = ProtoAdapter.STRING.decode(reader)
                    3 -> name = ProtoAdapter.STRING.decode(reader)
                    4 -> itemId = ProtoAdapter.INT64.decode(reader)
                    5 -> salePrice = ProtoAdapter.DOUBLE.decode(reader)
                    6 -> salePriceText = ProtoAdapter.STRING.decode(reader)
                    7 -> originPrice = ProtoAdapter.DOUBLE.decode(reader)
                    8 -> originPriceText = ProtoAdapter.STRING.decode(reader)
                    9 -> salePriceIsEQ = ProtoAdapter.BOOL.decode(reader)
                    10 -> salePriceSymbol = ProtoAdapter.STRING.decode(reader)
                    11 -> isOutOfStock = ProtoAdapter.BOOL.decode(reader)
                    12 -> buttons.add(ButtonInfo.decode(reader))
                    13 -> marketingTags.add(MarketingTag.decode(reader))
                    14 -> energy.add(EnergyInfo.decode(reader))
                    else -> reader.skip()
                }
            }
            // The unknown fields it returns are not kept.
            reader.endMessageAndGetUnknownFields(token)
            // Arguments follow the declaration order; itemType stays 2, and itemCategory,
            // itemCategory2 and bundleComplianceLabel stay null.
            return ProductInfo(spuId, imgUrl, name, itemId, salePrice, salePriceText, originPrice, originPriceText, salePriceIsEQ, salePriceSymbol, isOutOfStock, buttons, marketingTags, energy)
        }

        /**
         * use closes the Buffer once decoding finishes.
         */
        @JvmStatic
        fun decode(bytes: ByteArray): ProductInfo = Buffer().write(bytes).use { decode(ProtoReader(it)) }
    }
}

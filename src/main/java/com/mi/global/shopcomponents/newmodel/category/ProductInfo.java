/*
 * Holds one product's listing data, decoded from a protobuf message with Wire or filled by Gson
 * through the @SerializedName keys and field names. decode(byte[]) wraps the bytes in a
 * ProtoReader, and the reader overload walks tags 1 to 15. It sets scalars directly and appends
 * nested ButtonInfo, MarketingTag, EnergyInfo and EnergyBundle messages decoded from the same
 * reader. The getters return the stored list fields themselves.
 */
package com.mi.global.shopcomponents.newmodel.category;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.xiaomi.elementcell.bean.EnergyBundle;
import com.xiaomi.elementcell.bean.EnergyInfo;
import com.xiaomi.elementcell.bean.MarketingTag;

import java.util.ArrayList;
import java.util.List;

import okio.Buffer;

public class ProductInfo {
    @SerializedName("spuID")
    public String spuId;
    @SerializedName("itemID")
    public long itemId;
    public String imgUrl;
    public String name;
    public double salePrice;
    public String salePriceSymbol;
    public String salePriceText;
    public double originPrice;
    public String originPriceText;
    public boolean salePriceIsEQ;
    public boolean isOutOfStock;
    public List<ButtonInfo> buttons;
    /**
     * Not set by decode, so a decoded ProductInfo keeps itemType 2; itemCategory and itemCategory2
     * likewise have no tag and stay null after decode.
     */
    public int itemType = 2;
    public String itemCategory;
    public String itemCategory2;
    /**
     * This list and the two after it stay null until decode sees their first tag, so the getters
     * can return null and callers must check before iterating.
     */
    @SerializedName("marketing_tags")
    public List<MarketingTag> marketingTags;
    public List<EnergyInfo> energy;
    public List<EnergyBundle> bundle_compliance_label;

    public static ProductInfo decode(byte byteArray[]) throws IOException {
        Buffer buffer = new Buffer().write(byteArray);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    public List<EnergyInfo> getEnergy() {
        return energy;
    }

    public List<EnergyBundle> getEnergyBundleList() {
        return bundle_compliance_label;
    }

    public List<MarketingTag> getMarketingTags() {
        return marketingTags;
    }

    /**
     * Scalar tags overwrite on repeat, so the last occurrence wins: tag 5 seen twice with 10.0 and
     * then 12.5 leaves salePrice at 12.5.
     */
    public static ProductInfo decode(ProtoReader reader) throws IOException {
        ProductInfo result = new ProductInfo();
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1:
                    result.spuId = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    result.imgUrl = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    result.name = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    // itemId is read as a 64-bit varint into a long, while spuId arrives as a
                    // string under tag 1.
                    result.itemId = ProtoAdapter.INT64.decode(reader);
                    break;
                case 5:
                    result.salePrice = ProtoAdapter.DOUBLE.decode(reader);
                    break;
                case 6:
                    result.salePriceText = ProtoAdapter.STRING.decode(reader);
                    break;
                case 7:
                    result.originPrice = ProtoAdapter.DOUBLE.decode(reader);
                    break;
                case 8:
                    result.originPriceText = ProtoAdapter.STRING.decode(reader);
                    break;
                case 9:
                    result.salePriceIsEQ = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 10:
                    result.salePriceSymbol = ProtoAdapter.STRING.decode(reader);
                    break;
                case 11:
                    result.isOutOfStock = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 12:
                    // The list is created on the first tag-12 field, so a message with no buttons
                    // leaves buttons null rather than empty; tags 13 to 15 follow the same
                    // pattern.
                    if (result.buttons == null) {
                        result.buttons = new ArrayList<>();
                    }
                    result.buttons.add(ButtonInfo.decode(reader));
                    break;
                case 13:
                    if (result.marketingTags == null) {
                        result.marketingTags = new ArrayList<>();
                    }
                    result.marketingTags.add(MarketingTag.decode(reader));
                    break;
                case 14:
                    if (result.energy == null) {
                        result.energy = new ArrayList<>();
                    }
                    result.energy.add(EnergyInfo.decode(reader));
                    break;
                case 15:
                    if (result.bundle_compliance_label == null) {
                        result.bundle_compliance_label = new ArrayList<>();
                    }
                    result.bundle_compliance_label.add(EnergyBundle.decode(reader));
                    break;
                // Unhandled tags are read with the raw adapter for their wire encoding and
                // dropped, so the decoder can skip fields it has no case for.
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                    break;
            }
        }
        // Pairs with the beginMessage token so that a caller decoding this as a nested field can
        // go on reading its own message.
        reader.endMessage(token);
        return result;
    }
}

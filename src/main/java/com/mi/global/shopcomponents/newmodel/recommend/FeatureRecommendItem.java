/*
 * Describes one recommended product, filled by Gson from the JSON keys or from protobuf bytes
 * through decode. The protobuf field numbers do not follow the order of the declarations: 1 is
 * skuId, 11 bgColor, 12 pageId, 13 sellingPoint and 14 the frmTrack map. String fields missing
 * from the input stay null, while frmTrack starts as an empty map. The same decoder serves
 * top-level bytes and items nested inside FeatureRecommendData.
 */
package com.mi.global.shopcomponents.newmodel.recommend;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okio.Buffer;

public class FeatureRecommendItem {
    @SerializedName("sellingPoint")
    public String sellingPoint;
    @SerializedName("bgColor")
    public String bgColor;
    @SerializedName("skuId")
    public String skuId;
    @SerializedName("title")
    public String title;
    @SerializedName("price")
    public String price;
    @SerializedName("discount")
    public String discount;
    @SerializedName("originPrice")
    public String originPrice;
    @SerializedName("imgUrl")
    public String imgUrl;
    @SerializedName("goToUrl")
    public String goToUrl;
    @SerializedName("viewId")
    public String viewId;
    @SerializedName("productId")
    public String productId;
    @SerializedName("commodityId")
    public String commodityId;
    @SerializedName("pageId")
    public String pageId;
    @SerializedName("frmTrack")
    public Map<String, String> frmTrack = new HashMap<>();

    /**
     * Wraps the bytes in an okio Buffer and reads them as one top-level message.
     */
    public static FeatureRecommendItem decode(byte[] bytes) throws IOException {
        Buffer source = new Buffer().write(bytes);
        return decode(new ProtoReader(source));
    }

    /**
     * When called from FeatureRecommendData.decode, the reader sits on a length-delimited field.
     * beginMessage then limits reading to this item's bytes, and endMessage hands control back to
     * the outer message.
     */
    public static FeatureRecommendItem decode(ProtoReader reader) throws IOException {
        FeatureRecommendItem data = new FeatureRecommendItem();
        long tag = reader.beginMessage();
        for (; ; ) {
            // -1 means this item's bytes are exhausted.
            int nextTag = reader.nextTag();
            if (nextTag == -1)
                break;
            switch (nextTag) {
                case 1:
                    // If a string field appears twice, the later value overwrites the earlier one,
                    // so the last occurrence wins.
                    data.skuId = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    data.title = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    data.price = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    data.discount = ProtoAdapter.STRING.decode(reader);
                    break;
                case 5:
                    data.originPrice = ProtoAdapter.STRING.decode(reader);
                    break;
                case 6:
                    data.imgUrl = ProtoAdapter.STRING.decode(reader);
                    break;
                case 7:
                    data.goToUrl = ProtoAdapter.STRING.decode(reader);
                    break;
                case 8:
                    data.viewId = ProtoAdapter.STRING.decode(reader);
                    break;
                case 9:
                    data.productId = ProtoAdapter.STRING.decode(reader);
                    break;
                case 10:
                    data.commodityId = ProtoAdapter.STRING.decode(reader);
                    break;
                case 11:
                    // Field 11 holds bgColor even though that field is declared second.
                    data.bgColor = ProtoAdapter.STRING.decode(reader);
                    break;
                case 12:
                    data.pageId = ProtoAdapter.STRING.decode(reader);
                    break;
                case 13:
                    data.sellingPoint = ProtoAdapter.STRING.decode(reader);
                    break;
                case 14:
                    // Map entries are merged with putAll, so several occurrences of field 14 add
                    // up, and a repeated key keeps its last value.
                    data.frmTrack.putAll(ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING).decode(reader));
                    break;
                default:
                    // Unknown field numbers are consumed with the raw adapter for their wire type.
                    // This way extra fields in the input do not break decoding of the known ones.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(tag);
        return data;
    }
}

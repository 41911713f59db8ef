/*
 * Describes one recommended product below the cart: name, image, prices, ids, a link, its order
 * and type, and nested tracking data. decode reads tags 1 to 10: strings for the text and price
 * fields, UINT32 for goodsOrder, INT32 for recommendType and a nested ViewLogData message for tag
 * 10. Any other tag is dropped.
 */
package com.mi.global.shop.cart.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

/**
 * 购物车底部推荐位信息
 */
public class RecommendItemData{
    @SerializedName(value = "productName")    //商品名称
    public String productName;

    @SerializedName(value = "imageUrl")    //商品图片
    public String imageUrl;

    @SerializedName(value = "salePrice")    //当前售价
    public String salePrice;

    @SerializedName(value = "marketPrice")    //原先售价
    public String marketPrice;

    @SerializedName(value = "productId")    //商品productID
    public String productId;

    @SerializedName(value = "commodityId")    //商品商品ID
    public String commodityId;

    @SerializedName(value = "jumpUrl")    //商品跳转URL
    public String jumpUrl;

    @SerializedName(value = "goodsOrder")    //商品顺序
    public int goodsOrder;

    @SerializedName(value = "recommendType")    //推荐位类型
    public int recommendType;

    @SerializedName(value = "trackData")    //埋点信息
    public ViewLogData trackData;

    /**
     * Has no JSON annotation and no protobuf tag, so decode never sets it. It stays 0 after decode
     * unless it is assigned afterwards.
     */
    public int viewType;

    public static RecommendItemData decode(byte[] bytes) throws java.io.IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static RecommendItemData decode(ProtoReader reader) throws java.io.IOException {
        RecommendItemData RecommendItemData = new RecommendItemData();
        long token = reader.beginMessage();
        // Absent tags leave the strings and trackData null and both ints at 0. A repeated tag
        // replaces the earlier value.
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
                case 1: {
                    RecommendItemData.productName = ProtoAdapter.STRING.decode(reader);
                    break;
                }
                case 2: {
                    RecommendItemData.imageUrl = ProtoAdapter.STRING.decode(reader);
                    break;
                }
                case 3: {
                    // Prices are kept as the strings that were sent, so no number parsing or
                    // formatting happens in decode.
                    RecommendItemData.salePrice = ProtoAdapter.STRING.decode(reader);
                    break;
                }
                case 4: {
                    RecommendItemData.marketPrice = ProtoAdapter.STRING.decode(reader);
                    break;
                }
                case 5: {
                    RecommendItemData.productId = ProtoAdapter.STRING.decode(reader);
                    break;
                }
                case 6: {
                    RecommendItemData.commodityId = ProtoAdapter.STRING.decode(reader);
                    break;
                }
                case 7: {
                    RecommendItemData.jumpUrl = ProtoAdapter.STRING.decode(reader);
                    break;
                }
                case 8: {
                    // UINT32 decodes into a Java int, so a wire value above 2147483647 arrives
                    // negative. For example, 4294967295 becomes -1.
                    RecommendItemData.goodsOrder = ProtoAdapter.UINT32.decode(reader);
                    break;
                }
                case 9: {
                    RecommendItemData.recommendType = ProtoAdapter.INT32.decode(reader);
                    break;
                }
                case 10: {
                    // ViewLogData.decode shares this reader and reads the nested message to its
                    // end before this loop continues.
                    RecommendItemData.trackData = ViewLogData.decode(reader);
                    break;
                }
                default: {
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                }
            }
        }
        reader.endMessage(token);
        return RecommendItemData;
    }

}

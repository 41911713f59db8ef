/*
 * Describes a spend-and-reduce promotion: titles, per-unit and total reduction amounts as raw and
 * formatted strings, an image address and a count. decode reads tags 1 through 8 into the fields
 * in declaration order. Every field is read as STRING except tag 3, which is INT32, and other tags
 * are skipped. The byte-array overload only wraps the bytes in a ProtoReader.
 */
package com.mi.global.shop.cart.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

/**
 * 活动满减描述信息
 */
public class CartReductionData{

    @SerializedName(value = "actName")         //优惠活动标题
    public String actName;

    @SerializedName(value = "reduceMoneySingle")   //每条支付降多少
    public String reduceMoneySingle;

    @SerializedName(value = "times")    //可优惠多少条
    public int times;

    @SerializedName(value = "reduceMoney")    //总共降多少
    public String reduceMoney;

    @SerializedName(value = "activityName") //活动名称
    public String activityName;

    @SerializedName(value = "reduceMoneySingleFmt")    //每条可支付降多少
    public String reduceMoneySingleFmt;

    @SerializedName(value = "reduceMoneyFmt")    //总共降多少
    public String reduceMoneyFmt;

    @SerializedName(value = "activityImgUrl")    //活动图标
    public String activityImgUrl;

    public static CartReductionData decode(byte[] bytes) throws java.io.IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static CartReductionData decode(ProtoReader reader) throws java.io.IOException {
        CartReductionData CartReductionData = new CartReductionData();
        long token = reader.beginMessage();
        // The loop runs until nextTag returns -1. A tag that never appears leaves its String field
        // null and times at 0, so readers of these fields must handle null.
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
                case 1: {
                    CartReductionData.actName = ProtoAdapter.STRING.decode(reader);
                    break;
                }
                case 2: {
                    CartReductionData.reduceMoneySingle = ProtoAdapter.STRING.decode(reader);
                    break;
                }
                case 3: {
                    // times is the only numeric field here. The money amounts stay as strings, so
                    // no arithmetic or parsing happens during decode.
                    CartReductionData.times = ProtoAdapter.INT32.decode(reader);
                    break;
                }
                case 4: {
                    CartReductionData.reduceMoney = ProtoAdapter.STRING.decode(reader);
                    break;
                }
                case 5: {
                    CartReductionData.activityName = ProtoAdapter.STRING.decode(reader);
                    break;
                }
                case 6: {
                    CartReductionData.reduceMoneySingleFmt = ProtoAdapter.STRING.decode(reader);
                    break;
                }
                case 7: {
                    CartReductionData.reduceMoneyFmt = ProtoAdapter.STRING.decode(reader);
                    break;
                }
                case 8: {
                    CartReductionData.activityImgUrl = ProtoAdapter.STRING.decode(reader);
                    break;
                }
                default: {
                    // Unknown tags are consumed by their wire encoding and dropped, so extra
                    // fields in the message do not derail the later reads.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                }
            }
        }
        reader.endMessage(token);
        return CartReductionData;
    }

}

/*
 * Holds the sale-deposit activity data for one checkout cart item and fills it either from JSON,
 * through the Gson key on each field, or from a protobuf message through decode. The byte-array
 * decode wraps its input in an okio Buffer and passes a ProtoReader to the reader-based decode.
 * That decode walks the message tag by tag and writes each known tag into one field. The a- and b-
 * fields form two parallel groups, each with a goods id, a sale price and a start and end time.
 */
package com.mi.global.shop.newmodel.checkout;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class NewCheckoutCartPropertySaleDeposit {
    @SerializedName("act_no")
    public String actNo;

    @SerializedName("act_type")
    public int actType;

    @SerializedName("session_no")
    public String sessionNo;

    @SerializedName("act_desc")
    public String actDesc;

    @SerializedName("a_goods_id")
    public String aGoodsId;

    @SerializedName("a_sale_price")
    public String aSalePrice;

    @SerializedName("a_start_time")
    public long aStartTime;

    @SerializedName("a_end_time")
    public long aEndTime;

    @SerializedName("b_goods_id")
    public String bGoodsId;

    @SerializedName("b_sale_price")
    public String bSalePrice;

    @SerializedName("b_start_time")
    public long bStartTime;

    @SerializedName("b_end_time")
    public long bEndTime;

    /**
     * The whole array is read as one top-level message, and each call builds a fresh instance.
     */
    public static NewCheckoutCartPropertySaleDeposit decode(byte[] bytes) throws IOException {
        okio.Buffer inputBuffer = new okio.Buffer().write(bytes);
        return decode(new ProtoReader(inputBuffer));
    }

    public static NewCheckoutCartPropertySaleDeposit decode(ProtoReader reader) throws IOException {
        NewCheckoutCartPropertySaleDeposit proto = new NewCheckoutCartPropertySaleDeposit();
        // beginMessage returns a token that endMessage needs at the end, and nextTag returns -1
        // once this message's bytes are used up, which ends the loop.
        long token = reader.beginMessage();
        // Each tag is the field number from the wire key. For example, key byte 0x10 is field 2
        // with varint type, so a following 0x96 0x01 sets actType to 150. A tag that never appears
        // leaves its field at the Java default (null or 0), and a repeated tag overwrites the
        // earlier value.
        for (int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
            switch (tag) {
                case 1:
                    proto.actNo = ProtoAdapter.STRING.decode(reader);
                    continue;
                case 2:
                    proto.actType = ProtoAdapter.INT32.decode(reader);
                    continue;
                case 3:
                    proto.sessionNo = ProtoAdapter.STRING.decode(reader);
                    continue;
                case 4:
                    proto.actDesc = ProtoAdapter.STRING.decode(reader);
                    continue;
                case 5:
                    proto.aGoodsId = ProtoAdapter.STRING.decode(reader);
                    continue;
                case 6:
                    // Prices arrive as strings, so no numeric parsing happens here.
                    proto.aSalePrice = ProtoAdapter.STRING.decode(reader);
                    continue;
                case 7:
                    proto.aStartTime = ProtoAdapter.INT64.decode(reader);
                    continue;
                case 8:
                    proto.aEndTime = ProtoAdapter.INT64.decode(reader);
                    continue;
                case 9:
                    proto.bGoodsId = ProtoAdapter.STRING.decode(reader);
                    continue;
                case 10:
                    proto.bSalePrice = ProtoAdapter.STRING.decode(reader);
                    continue;
                case 11:
                    proto.bStartTime = ProtoAdapter.INT64.decode(reader);
                    continue;
                case 12:
                    proto.bEndTime = ProtoAdapter.INT64.decode(reader);
                    continue;
                default:
                    // skip unknown field
                    FieldEncoding encoding = reader.peekFieldEncoding();
                    // Reading the value through the raw adapter for its wire type consumes and
                    // discards that field, so the reader moves on to the next key.
                    encoding.rawProtoAdapter().decode(reader);
            }
        }
        // The token from beginMessage must be passed back here, which keeps the reader correct
        // when this decode runs nested inside a parent message.
        reader.endMessage(token);
        return proto;
    }
}

/*
 * Carries a boolean res and a CartListData in unifiedCartData, from JSON through Gson or from a
 * protobuf message. decode maps tag 1 to res and tag 3 to unifiedCartData, which it decodes as a
 * nested message. Tag 2 and any other tag are read and discarded. Without tag 3, unifiedCartData
 * stays null, so readers must check it.
 */
package com.mi.global.shopcomponents.cart.model;

import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class CartAddData {
    @SerializedName("res")
    public boolean res;
    @SerializedName("unifiedCartData")
    public CartListData unifiedCartData;

    public static CartAddData decode(byte[] bArr) throws IOException {
        return decode(new ProtoReader(new Buffer().write(bArr)));
    }

    public static CartAddData decode(ProtoReader protoReader) throws IOException {
        CartAddData cartAddData = new CartAddData();
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                protoReader.endMessage(beginMessage);
                return cartAddData;
            } else if (nextTag == 1) {
                cartAddData.res = ProtoAdapter.BOOL.decode(protoReader).booleanValue();
            } else if (nextTag != 3) {
                protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
            } else {
                cartAddData.unifiedCartData = CartListData.decode(protoReader);
            }
        }
    }
}

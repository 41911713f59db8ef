/*
 * Adds a CartAddData in data to the errno and errmsg fields inherited from BaseResult, for Gson or
 * protobuf input. decode fills errno from tag 1, errmsg from tag 2, and data from tag 3 as a
 * nested message. Other tags are skipped, and data stays null when tag 3 is absent.
 */
package com.mi.global.shopcomponents.cart.model;

import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class CartAddResult extends BaseResult {
    @SerializedName("data")
    public CartAddData data;

    public static CartAddResult decode(byte[] bArr) throws IOException {
        return decode(new ProtoReader(new Buffer().write(bArr)));
    }

    public static CartAddResult decode(ProtoReader protoReader) throws IOException {
        CartAddResult cartAddResult = new CartAddResult();
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                protoReader.endMessage(beginMessage);
                return cartAddResult;
            } else if (nextTag == 1) {
                cartAddResult.errno = ProtoAdapter.INT32.decode(protoReader).intValue();
            } else if (nextTag == 2) {
                cartAddResult.errmsg = ProtoAdapter.STRING.decode(protoReader);
            } else if (nextTag != 3) {
                protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
            } else {
                // A repeated tag 3 replaces data with the later message instead of merging the
                // two.
                cartAddResult.data = CartAddData.decode(protoReader);
            }
        }
    }
}

/*
 * Describes one product in an express-tracking list, with its name, image, dealer, order id and
 * trace steps, filled either by Gson from JSON keys or from protobuf bytes. The byte-array decode
 * wraps the bytes in an okio buffer and delegates to the reader decode, which can also run inside
 * a parent message's reader.
 */
package com.mi.global.shopcomponents.newmodel.expresstrack;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

public class ExpressListProductInfo {
    @SerializedName("product_name")
    public String product_name;
    @SerializedName("image_url")
    public String image_url;
    @SerializedName("goods_dealer")
    public String goods_dealer;
    @SerializedName("order_id")
    public String order_id;
    @SerializedName("express_trace")
    public ArrayList<NewExpressTraceItem> expressTraceItems = new ArrayList<>();

    public static ExpressListProductInfo decode(byte[] bytes) throws IOException {
        okio.Buffer source = new okio.Buffer().write(bytes);
        return decode(new ProtoReader(source));
    }

    public static ExpressListProductInfo decode(ProtoReader reader) throws IOException {
        ExpressListProductInfo expressListProductInfo = new ExpressListProductInfo();
        // The token from beginMessage must be passed back to endMessage so the reader resumes
        // after this nested message in its parent.
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag != -1) {
                // Tag numbers do not follow the field declaration order: tag 2 is the dealer and
                // tag 3 the image URL.
                if (nextTag == 1) {
                    expressListProductInfo.product_name = ProtoAdapter.STRING.decode(reader);
                } else if (nextTag == 2) {
                    expressListProductInfo.goods_dealer = ProtoAdapter.STRING.decode(reader);
                } else if (nextTag == 3) {
                    expressListProductInfo.image_url = ProtoAdapter.STRING.decode(reader);
                } else if (nextTag == 4) {
                    expressListProductInfo.order_id = ProtoAdapter.STRING.decode(reader);
                } else if (nextTag == 5) {
                    // Field 5 repeats, so each occurrence appends one trace item and wire order is
                    // kept.
                    expressListProductInfo.expressTraceItems.add(NewExpressTraceItem.decode(reader));
                } else {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                }
            } else {
                reader.endMessage(token);
                return expressListProductInfo;
            }
        }
    }
}

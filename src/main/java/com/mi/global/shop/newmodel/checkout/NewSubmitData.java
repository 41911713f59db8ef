/*
 * Holds the outcome of submitting an order: an order id, a zero-order flag, a link and an errors
 * string. It can be decoded from JSON keys, or from a protobuf message whose tags 1 to 4 map to
 * those fields in order.
 */
package com.mi.global.shop.newmodel.checkout;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class NewSubmitData {
    @SerializedName("order_id")
    public String order_id;

    @SerializedName("is_zero_order")
    public boolean is_zero_order;

    @SerializedName("link")
    public String link;

    @SerializedName("errors")
    public String errors;

    public static NewSubmitData decode(byte[] bytes) throws IOException {
        okio.Buffer inputBuffer = new okio.Buffer().write(bytes);
        return decode(new ProtoReader(inputBuffer));
    }

    public static NewSubmitData decode(ProtoReader reader) throws IOException {
        NewSubmitData proto = new NewSubmitData();
        long token = reader.beginMessage();
        for (int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
            switch (tag) {
                case 1:
                    proto.order_id = ProtoAdapter.STRING.decode(reader);
                    continue;
                case 2:
                    // is_zero_order is a primitive, so a message without tag 2 yields false, which
                    // cannot be told apart from an explicit false.
                    proto.is_zero_order = ProtoAdapter.BOOL.decode(reader);
                    continue;
                case 3:
                    proto.link = ProtoAdapter.STRING.decode(reader);
                    continue;
                case 4:
                    // errors is read as a single string, and this code does not split or parse it.
                    proto.errors = ProtoAdapter.STRING.decode(reader);
                    continue;
                default:
                    // skip unknown field
                    FieldEncoding encoding = reader.peekFieldEncoding();
                    encoding.rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return proto;

    }
}

/*
 * Holds one tracking step of a shipment, with its time, city and track text as strings that Gson
 * or a protobuf reader can fill.
 */
package com.mi.global.shopcomponents.newmodel.expresstrack;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

public class NewExpressTraceItem {
    @SerializedName("time")
    public String time;
    @SerializedName("city")
    public String city;
    @SerializedName("track")
    public String track;

    public static NewExpressTraceItem decode(byte[] bytes) throws IOException {
        okio.Buffer source = new okio.Buffer().write(bytes);
        return decode(new ProtoReader(source));
    }

    public static NewExpressTraceItem decode(ProtoReader reader) throws IOException {
        NewExpressTraceItem newExpressTraceItem = new NewExpressTraceItem();
        // Despite its name, this is the reader's restore token, not a tag, and endMessage needs it
        // to leave the nested message.
        long initialTag = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            // A tag of -1 means this message is exhausted. Fields never seen stay null, and a
            // repeated tag overwrites the earlier value.
            if (tag == -1) {
                reader.endMessage(initialTag);
                return newExpressTraceItem;
            } else if (tag == 1) {
                newExpressTraceItem.time = ProtoAdapter.STRING.decode(reader);
            } else if (tag == 2) {
                newExpressTraceItem.city = ProtoAdapter.STRING.decode(reader);
            } else if (tag == 3) {
                newExpressTraceItem.track = ProtoAdapter.STRING.decode(reader);
            } else {
                // Any other field is skipped by decoding it and discarding the result.
                reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
    }
}

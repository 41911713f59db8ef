/*
 * Holds the html, params and ext strings of a payment response, filled either by Gson through the
 * serialized names or by decoding protobuf bytes. The byte-array decode wraps the bytes in an okio
 * buffer and passes them to the reader decode, which reads tags until nextTag returns -1.
 */
package com.mi.global.shopcomponents.newmodel.pay.payparam;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

public class NewPayGoData {

    @SerializedName("html")
    public String html;

    @SerializedName("ext")
    public String ext;

    @SerializedName("params")
    public String params;

    public NewPayGoData() {
    }


    public static NewPayGoData decode(byte[] bytes) throws IOException {
        okio.Buffer source = new okio.Buffer();
        source.write(bytes);
        return decode(new ProtoReader(source));
    }

    public static NewPayGoData decode(ProtoReader reader) throws IOException {
        NewPayGoData data = new NewPayGoData();

        long token = reader.beginMessage();

        while (true) {
            int tag = reader.nextTag();

            if (tag == -1) {
                break;
            }

            // Tag 2 fills params and tag 3 fills ext, which differs from the field declaration
            // order; a repeated tag keeps its last value.
            switch (tag) {
                case 1:
                    data.html = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    data.params = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    data.ext = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    // An unknown tag is read and discarded with the adapter for its wire encoding,
                    // so an unrecognised field does not stop decoding.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return data;
    }


}

/*
 * Holds a single text field that Gson fills from the JSON key "text" and that the static decoders
 * fill from protobuf bytes. The byte-array overload copies the bytes into an Okio buffer and
 * passes a ProtoReader to the reader overload. That overload loops over tags until the message
 * ends.
 */
package com.mi.global.shopcomponents.newmodel.discover;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewShareItem {
    @SerializedName("text")
    public String text;

    public NewShareItem(){}

    public static NewShareItem decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static NewShareItem decode(ProtoReader reader) throws IOException {
        NewShareItem  message = new NewShareItem();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            // nextTag returns -1 once the current message's bytes are used up, which ends the
            // loop.
            if (tag == -1)
                break;
            switch (tag) {
                case 1:
                    message.text = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    // Any tag other than 1 is read and thrown away using its own wire encoding, so
                    // the reader stays lined up on the next field.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return message;
    }
}

package com.mi.global.shopcomponents.newmodel;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

/**
 * The notice line that the server puts on top of a page (cart, user center); empty for none.
 */
public class NewPageMessage {
    @SerializedName("pagemsg")
    public String pagemsg;

    public static NewPageMessage decode(byte[] bytes) throws IOException {
        return decode(new ProtoReader(new Buffer().write(bytes)));
    }

    /** Tag 1 is the message; other tags are read and dropped. */
    public static NewPageMessage decode(ProtoReader reader) throws IOException {
        NewPageMessage r = new NewPageMessage();
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            if (tag == 1) {
                r.pagemsg = ProtoAdapter.STRING.decode(reader);
            } else {
                reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return r;
    }
}

/*
 * Carries a button's label and target URL, decoded from a protobuf message in which tag 1 is the
 * text and tag 2 the URL. The byte-array decode builds an okio Buffer and closes it through
 * try-with-resources once the reader decode returns. Unlike the sibling decoders, the reader
 * decode gathers values in locals and builds the object through the two-argument constructor only
 * after the message ends.
 */
package com.mi.global.shopcomponents.newmodel.category;


import java.io.IOException;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class ButtonInfo {

    public ButtonInfo() {
    }

    private String text;
    private String gotoUrl;

    public String getGotoUrl() {
        return gotoUrl;
    }

    public String getText() {
        return text;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ButtonInfo(String text, String gotoUrl) {
        this.text = text;
        this.gotoUrl = gotoUrl;
    }

    public static ButtonInfo decode(byte[] bytes) throws IOException {
        try (Buffer buffer = new Buffer().write(bytes)) {
            return decode(new ProtoReader(buffer));
        }
    }

    /**
     * This method opens a message scope of its own. The loop runs until the reader reports -1,
     * which marks the end of that message. Tags that never appear leave text or
     * gotoUrl null.
     */
    public static ButtonInfo decode(ProtoReader reader) throws IOException {
        String text = null;
        String gotoUrl = null;
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag != -1) {
                switch (tag) {
                    case 1:
                        text = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        gotoUrl = ProtoAdapter.STRING.decode(reader);
                        break;
                    default:
                        // Any other tag is read past and dropped, so extra fields in the message
                        // do not stop decoding.
                        reader.skip();
                        break;
                }
            } else {
                reader.endMessage(token);
                return new ButtonInfo(text, gotoUrl);
            }
        }
    }

}

/*
 * Decodes a web ad from protobuf wire format. Tags 1 and 2 are the start and end times, tag 3 the
 * jump address, and tag 4 the version. Unknown tags are skipped, and absent fields stay null. The
 * numbering differs from ImageAdData, where tag 3 is the image address and the version is tag 5.
 */
package com.mi.global.shop.advertisement.bean;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import i.c_2;

import java.io.IOException;

public class WebAdData extends BaseAdData {
    // 跳转地址
    public String webUrl;

    public WebAdData() {
    }

    /**
     * Wraps the bytes in a reader and delegates; malformed input throws IOException.
     */
    public static WebAdData decode(byte[] bytes)
            throws IOException {
        c_2 source = new c_2().b(bytes);
        ProtoReader reader = new ProtoReader(source);
        return decode(reader);
    }

    public static WebAdData decode(ProtoReader reader)
            throws IOException {
        WebAdData message = new WebAdData();
        // The token must be handed back to endMessage to close this message.
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) break;
            switch (tag) {
                case 1:
                    message.startTime = ProtoAdapter.STRING.decode(reader);
                    break;

                case 2:
                    message.endTime = ProtoAdapter.STRING.decode(reader);
                    break;

                case 3:
                    message.webUrl = ProtoAdapter.STRING.decode(reader);
                    break;

                case 4:
                    message.version = ProtoAdapter.STRING.decode(reader);
                    break;

                default:
                    // Skips the unknown field's value according to its wire encoding.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return message;
    }

}

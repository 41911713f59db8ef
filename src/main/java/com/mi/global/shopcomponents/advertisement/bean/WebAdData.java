/*
 * Decodes a protobuf web ad: tag 1 startTime, tag 2 endTime, tag 3 webUrl and tag 4 version. The
 * time and version strings are stored in fields inherited from the base ad type. Other tags are
 * skipped by reading them with the adapter for their wire encoding.
 */
package com.mi.global.shopcomponents.advertisement.bean;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class WebAdData extends BaseAdData {
    public String webUrl;

    public static WebAdData decode(byte[] message) throws java.io.IOException {
        Buffer messageBuffer = new Buffer();
        messageBuffer.write(message);
        return decode(new ProtoReader(messageBuffer));
    }

    public static WebAdData decode(ProtoReader reader) throws java.io.IOException {
        WebAdData result = new WebAdData();
        // Opening the message with beginMessage lets nextTag return -1 at this message's end, so
        // when this ad is nested inside an advertisement the parent loop resumes after it.
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                reader.endMessage(token);
                return result;
            }
            if (tag == 1) {
                result.startTime = ProtoAdapter.STRING.decode(reader);
            } else if (tag != 2) {
                if (tag != 3) {
                    if (tag != 4) {
                        // Skip unknown fields
                        reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    } else {
                        result.version = ProtoAdapter.STRING.decode(reader);
                    }
                } else {
                    result.webUrl = ProtoAdapter.STRING.decode(reader);
                }
            } else {
                result.endTime = ProtoAdapter.STRING.decode(reader);
            }
        }
    }
}

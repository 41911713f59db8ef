/*
 * Decodes a protobuf image ad into the inherited time and version strings plus image and link
 * URLs. Tags map as 1 startTime, 2 endTime, 3 imageUrl, 4 webUrl and 5 version, and unknown tags
 * are read and discarded.
 */
package com.mi.global.shopcomponents.advertisement.bean;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class ImageAdData extends BaseAdData {
    public String imageUrl;
    public String webUrl;

    /**
     * Wraps the bytes in an okio Buffer and delegates; an empty array yields an object with every
     * field null.
     */
    public static ImageAdData decode(byte[] message) throws java.io.IOException {
        Buffer messageBuffer = new Buffer();
        messageBuffer.write(message);
        return decode(new ProtoReader(messageBuffer));
    }

    public static ImageAdData decode(ProtoReader reader) throws java.io.IOException {
        ImageAdData result = new ImageAdData();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                reader.endMessage(token);
                return result;
            }
            // If a tag repeats, the later value overwrites the earlier one.
            if (tag == 1) {
                result.startTime = ProtoAdapter.STRING.decode(reader);
            } else if (tag != 2) {
                if (tag != 3) {
                    if (tag != 4) {
                        if (tag != 5) {
                            // Skip unknown fields
                            reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                        } else {
                            // Version is tag 5 here but tag 4 in the web ad decoder.
                            result.version = ProtoAdapter.STRING.decode(reader);
                        }
                    } else {
                        result.webUrl = ProtoAdapter.STRING.decode(reader);
                    }
                } else {
                    result.imageUrl = ProtoAdapter.STRING.decode(reader);
                }
            } else {
                result.endTime = ProtoAdapter.STRING.decode(reader);
            }
        }
    }
}

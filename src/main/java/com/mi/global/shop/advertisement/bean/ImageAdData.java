/*
 * Decodes an image ad from protobuf wire format. Tags 1 and 2 are the start and end times, tag 3
 * the image address, tag 4 the jump address, and tag 5 the version. Fields that are absent stay
 * null, and the handler treats a null time or an empty image address as nothing to show. Tags map
 * differently from the web ad, where the version is 4.
 */
package com.mi.global.shop.advertisement.bean;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import i.c_2;

import java.io.IOException;

public class ImageAdData extends BaseAdData {
    // 资源地址
    public String imageUrl;
    // 跳转地址
    public String webUrl;

    public ImageAdData() {
    }

    /**
     * Wraps the bytes in a reader and delegates; a decoding error propagates as IOException.
     */
    public static ImageAdData decode(byte[] bytes)
            throws IOException {
        c_2 source = new c_2().b(bytes);
        ProtoReader reader = new ProtoReader(source);
        return decode(reader);
    }

    public static ImageAdData decode(ProtoReader reader)
            throws IOException {
        ImageAdData message = new ImageAdData();
        // beginMessage and endMessage must be paired by this token.
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            // nextTag returns -1 at the end of this message, which ends the loop.
            if (tag == -1) break;
            switch (tag) {
                case 1:
                    message.startTime = ProtoAdapter.STRING.decode(reader);
                    break;

                case 2:
                    message.endTime = ProtoAdapter.STRING.decode(reader);
                    break;

                case 3:
                    message.imageUrl = ProtoAdapter.STRING.decode(reader);
                    break;

                case 4:
                    message.webUrl = ProtoAdapter.STRING.decode(reader);
                    break;

                case 5:
                    message.version = ProtoAdapter.STRING.decode(reader);
                    break;

                default:
                    // Reads and drops an unknown field according to its wire encoding.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return message;
    }
}

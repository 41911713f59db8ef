/*
 * Decodes the advertisement payload from protobuf wire format. Tag 1 is the version string, tag 2
 * a nested web ad, and tag 3 a nested image ad. Any other tag is read and discarded. A repeated
 * tag replaces the earlier value, and nested messages are not merged.
 */
package com.mi.global.shop.advertisement.bean;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import i.c_2;

import java.io.IOException;

public class AdvertisementData {
    // 广告版本信息
    public String version;
    public WebAdData webAd;
    public ImageAdData imageAd;

    public AdvertisementData() {
    }

    /**
     * Builds a reader over the bytes and delegates to the reader overload. Malformed input
     * surfaces as an IOException.
     */
    public static AdvertisementData decode(byte[] bytes)
            throws IOException {
        c_2 source = new c_2().b(bytes);
        ProtoReader reader = new ProtoReader(source);
        return decode(reader);
    }

    public static AdvertisementData decode(ProtoReader reader)
            throws IOException {
        AdvertisementData message = new AdvertisementData();
        // The token from beginMessage must be passed back to endMessage so the reader closes this
        // nested message.
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) break;
            switch (tag) {
                case 1:
                    message.version = ProtoAdapter.STRING.decode(reader);
                    break;

                case 2:
                    message.webAd = WebAdData.decode(reader);
                    break;

                case 3:
                    message.imageAd = ImageAdData.decode(reader);
                    break;

                default:
                    // Skips an unknown field by decoding it with its own wire encoding, so extra
                    // fields do not break parsing.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return message;
    }
}

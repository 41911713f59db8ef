/*
 * Decodes a protobuf advertisement message into public fields. Tag 1 is the version string, tag 2
 * a nested web ad and tag 3 a nested image ad, and each nested ad is handed to its own type's
 * decoder on the same reader. Fields absent from the input stay null.
 */
package com.mi.global.shopcomponents.advertisement.bean;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class AdvertisementData {
    public ImageAdData imageAd;
    public String version;
    public WebAdData webAd;

    public static AdvertisementData decode(byte[] message) throws java.io.IOException {
        Buffer messageBuffer = new Buffer();
        messageBuffer.write(message);
        return decode(new ProtoReader(messageBuffer));
    }

    public static AdvertisementData decode(ProtoReader reader) throws java.io.IOException {
        AdvertisementData result = new AdvertisementData();
        // The token marks this message's bounds, and each nested decoder opens its own, so this
        // loop ends at the end of this message rather than at the end of a child message.
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                reader.endMessage(token);
                return result;
            }
            if (tag == 1) {
                result.version = ProtoAdapter.STRING.decode(reader);
            } else if (tag != 2) {
                if (tag != 3) {
                    // Skip unknown fields
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                } else {
                    result.imageAd = ImageAdData.decode(reader);
                }
            } else {
                result.webAd = WebAdData.decode(reader);
            }
        }
    }
}

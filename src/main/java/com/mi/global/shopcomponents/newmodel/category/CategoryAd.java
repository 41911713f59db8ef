/*
 * Holds an ad's image and link URL, decoded from a protobuf message where tag 1 is the image and
 * tag 2 the url, the reverse of the field order.
 */
package com.mi.global.shopcomponents.newmodel.category;


import java.io.IOException;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class CategoryAd {

    public String url;
    public String image;

    public CategoryAd() {
    }

    public static CategoryAd decode(byte[] bytes) throws IOException {
        return decode(new ProtoReader(new Buffer().write(bytes)));
    }

    public static CategoryAd decode(ProtoReader reader) throws IOException {
        CategoryAd result = new CategoryAd();
        long token = reader.beginMessage();

        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                reader.endMessage(token);
                return result;
            }
            switch(nextTag) {
                case 1:
                    result.image = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    result.url = ProtoAdapter.STRING.decode(reader);
                    break;
                // The peeked wire encoding picks an adapter that reads the unknown value whole,
                // leaving the reader at the next tag.
                default:
                    // skip unknown fields
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
    }
}

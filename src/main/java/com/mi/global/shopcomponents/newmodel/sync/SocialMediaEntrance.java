/*
 * Decodes a media entry of three strings (name, app link and web link), from JSON through the
 * capitalised Gson keys or from protobuf tags 1 to 3. The byte-array overload wraps the input in
 * an okio Buffer and delegates to the reader overload, which loops until nextTag returns -1.
 */
package com.mi.global.shopcomponents.newmodel.sync;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class SocialMediaEntrance {
    @SerializedName("MediaName")
    public String mediaName;
    @SerializedName("AppURL")
    public String appURL;
    @SerializedName("WebURL")
    public String webURL;

    public static SocialMediaEntrance decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static SocialMediaEntrance decode(ProtoReader reader) throws IOException {
        SocialMediaEntrance result = new SocialMediaEntrance();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    result.mediaName = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    result.appURL = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    result.webURL = ProtoAdapter.STRING.decode(reader);
                    break;

                // Other tags are read with the adapter for their wire encoding and then discarded.
                // Fields whose tag never appears stay null.
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return result;
    }
}

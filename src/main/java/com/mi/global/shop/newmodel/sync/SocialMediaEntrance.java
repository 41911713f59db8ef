/*
 * Decodes one social media link entry from protobuf: a media name, an app URL and a web URL in
 * tags 1 to 3. The byte-array decode wraps the bytes and hands a ProtoReader to the reader decode.
 * The reader decode assigns the string for each recognized tag and skips the others until the
 * message ends.
 */
package com.mi.global.shop.newmodel.sync;

import com.google.gson.a.c_2;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class SocialMediaEntrance {
    @c_2(a = "MediaName")
    public String mediaName;
    
    @c_2(a = "AppURL")
    public String appURL;
    
    @c_2(a = "WebURL")
    public String webURL;
    
    public SocialMediaEntrance() {
    }
    
    public static SocialMediaEntrance decode(byte[] bytes) throws IOException {
        i.c_2 buffer = new i.c_2().b(bytes);
        return decode(new ProtoReader(buffer));
    }
    
    public static SocialMediaEntrance decode(ProtoReader reader) throws IOException {
        SocialMediaEntrance entrance = new SocialMediaEntrance();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    entrance.mediaName = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    entrance.appURL = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    // An absent tag leaves its URL null, so appURL and webURL can both be missing
                    // in one decoded entry.
                    entrance.webURL = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    // Unknown tags are skipped using their own encoding, which keeps the loop
                    // aligned for any tags 1 to 3 that follow them.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return entrance;
    }
}

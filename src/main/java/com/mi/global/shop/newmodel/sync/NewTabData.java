/*
 * Holds one tab's settings (version, direct URL, selected and default image URLs, and name) and
 * decodes them from protobuf. The byte-array decode wraps the bytes and delegates to the
 * ProtoReader decode. That decode maps tags 1 through 5 to the five string fields in declaration
 * order and skips every other tag. Fields whose tag never appears stay null.
 */
package com.mi.global.shop.newmodel.sync;

import com.google.gson.a.c_2;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class NewTabData {
    @c_2(a = "version")
    public String version;
    
    @c_2(a = "directURL")
    public String directURL;
    
    @c_2(a = "selectImgURL")
    public String selectImgURL;
    
    @c_2(a = "defaultImgURL")
    public String defaultImgURL;
    
    @c_2(a = "tabName")
    public String tabName;
    
    public NewTabData() {
    }
    
    public static NewTabData decode(byte[] bytes) throws IOException {
        i.c_2 buffer = new i.c_2().b(bytes);
        return decode(new ProtoReader(buffer));
    }
    
    public static NewTabData decode(ProtoReader reader) throws IOException {
        NewTabData data = new NewTabData();
        long token = reader.beginMessage();
        while (true) {
            // nextTag returns -1 once the enclosing message's bytes are used up, and that is the
            // only way out of this loop.
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    data.version = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    data.directURL = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    data.selectImgURL = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    data.defaultImgURL = ProtoAdapter.STRING.decode(reader);
                    break;
                case 5:
                    data.tabName = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    // An unrecognized tag, for example a tag 6, is consumed and dropped instead of
                    // throwing, so the loop moves on to the next tag.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return data;
    }
}

/*
 * Describes one bundle update: a name, a version, a forceWeb flag, and md5 and url pairs for the
 * full bundle and for a patch. The fields carry Gson names for JSON, and parse reads the same data
 * from a protobuf message with Wire's ProtoReader, mapping field numbers 1 to 7 in declaration
 * order.
 */
package com.mi.global.shop.react.update;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class BundleUpdateInfo {
    @SerializedName("name")
    public String name;
    @SerializedName("version")
    public int version;
    @SerializedName("forceWeb")
    public boolean forceWeb;
    @SerializedName("md5")
    public String md5;
    @SerializedName("url")
    public String url;
    @SerializedName("patch_md5")
    public String patchMd5;
    @SerializedName("patch_url")
    public String patchUrl;

    /**
     * Reads one message field by field; a field that never appears keeps its Java default (null, 0
     * or false), and a repeated tag overwrites the earlier value. Example: a message holding only
     * tags 1 and 2 yields name and version set and every other field unset.
     */
    public static BundleUpdateInfo parse(ProtoReader reader) throws IOException {
        BundleUpdateInfo instance = new BundleUpdateInfo();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            // -1 marks the end of the message.
            if (tag == -1) {
                break;
            }
            // Known tags continue the loop, so only other tags reach the skip step below.
            switch (tag) {
                case 1:
                    instance.name = ProtoAdapter.STRING.decode(reader);
                    continue;
                case 2:
                    instance.version = ProtoAdapter.INT32.decode(reader).intValue();
                    continue;
                case 3:
                    instance.forceWeb = ProtoAdapter.BOOL.decode(reader).booleanValue();
                    continue;
                case 4:
                    instance.md5 = ProtoAdapter.STRING.decode(reader);
                    continue;
                case 5:
                    instance.url = ProtoAdapter.STRING.decode(reader);
                    continue;
                case 6:
                    instance.patchMd5 = ProtoAdapter.STRING.decode(reader);
                    continue;
                case 7:
                    instance.patchUrl = ProtoAdapter.STRING.decode(reader);
                    continue;
            }
            // skip unknown fields
            reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
        }
        // Closes the message opened by beginMessage, using its token.
        reader.endMessage(token);
        return instance;
    }
}

/*
 * Decodes a protobuf message into a model that holds one nested version record of four strings;
 * the Gson annotations also let that record be filled from JSON. The byte-array decode wraps the
 * bytes in an okio Buffer and passes a ProtoReader to the reader-based decode. That decode loops
 * over field tags until the message ends and hands tag 1 to the nested record's own loop, which
 * maps tags 1 to 4 to version, url, notes and md5. Unknown tags are read and dropped.
 */
package com.mi.global.shop.newmodel.virtualview;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

import java.io.IOException;

public class VirtualViewModel {

    public VersionInfo version_info;

    /**
     * Starts with an empty record, so version_info is non-null even when the message has no tag 1.
     */
    public VirtualViewModel() {
        version_info = new VersionInfo();
    }

    public static class VersionInfo {
        @com.google.gson.annotations.SerializedName("version")
        public String version;

        @com.google.gson.annotations.SerializedName("url")
        public String url;

        @com.google.gson.annotations.SerializedName("notes")
        public String notes;

        @com.google.gson.annotations.SerializedName("md5")
        public String md5;

        public static VersionInfo decode(byte[] buff) throws IOException {
            Buffer source = new Buffer().write(buff);
            ProtoReader reader = new ProtoReader(source);
            return VersionInfo.decode(reader);
        }

        public static VersionInfo decode(ProtoReader protoReader) throws IOException {
            VersionInfo info = new VersionInfo();
            // The token must reach endMessage once nextTag returns -1, so that the reader goes
            // back to the enclosing message's bounds; when called from the outer decode, this
            // keeps reading inside the nested field's length.
            long token = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    protoReader.endMessage(token);
                    return info;
                }
                switch (nextTag) {
                    case 1:
                        // If a tag repeats, the later value overwrites the earlier one.
                        info.version = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 2:
                        info.url = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 3:
                        info.notes = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 4:
                        info.md5 = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    default:
                        // Skips an unknown field by decoding it with the adapter for its wire type
                        // and discarding the result, which moves the reader past it.
                        protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
                        break;
                }
            }
        }
    }

    public static  VirtualViewModel decode(byte[] buff) throws IOException {
        Buffer source = new Buffer().write(buff);
        ProtoReader reader = new ProtoReader(source);
        // The cast is redundant, since the reader overload already returns this type.
        return (VirtualViewModel) VirtualViewModel.decode(reader);
    }

    public static VirtualViewModel decode(ProtoReader protoReader) throws IOException {
        VirtualViewModel vvm = new VirtualViewModel();
        long token = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                protoReader.endMessage(token);
                return vvm;
            } else if (nextTag != 1) {
                // Any tag other than 1 is consumed and ignored in the same way as unknown fields
                // in VersionInfo.
                protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
            } else {
                // A repeated tag 1 replaces the whole record rather than merging its fields.
                vvm.version_info = VersionInfo.decode(protoReader);
            }
        }
    }


}

/*
 * Decodes protobuf wire-format bytes into a plain holder of version details using Wire's
 * ProtoReader, while the same public fields carry Gson names for JSON. The outer decode reads only
 * tag 1, as a nested VersionInfo message, and skips every other tag. VersionInfo reads string tags
 * 1 to 4 the same way. Each byte-array overload copies the bytes into an okio Buffer and hands off
 * to the reader overload, so a nested message is read from the same reader position as its parent.
 */
package com.mi.global.shopcomponents.newmodel.virtualview;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class VirtualViewModel {
    /**
     * Starts as an empty VersionInfo rather than null, so a message with no tag 1 still yields a
     * non-null object whose strings are all null.
     */
    public VersionInfo version_info = new VersionInfo();

    public static VirtualViewModel decode(byte[] data) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(data);
        return decode(new ProtoReader(buffer));
    }

    public static VirtualViewModel decode(ProtoReader reader) throws IOException {
        VirtualViewModel messageValue = new VirtualViewModel();
        // The token from beginMessage must be passed back to endMessage once nextTag returns -1,
        // which closes this message's bounds; VersionInfo.decode does the same for its nested
        // message on the same reader.
        long ttl = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                reader.endMessage(ttl);
                return messageValue;
            } else if (nextTag != 1) {
                // Unknown tags are read and discarded rather than ignored, because the reader must
                // move past their bytes to reach the next tag.
                reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            } else {
                messageValue.version_info = VersionInfo.decode(reader);
            }
        }
    }

    /**
     * Maps wire tags 1, 2, 3 and 4 to version, url, notes and md5; a field absent from the bytes
     * stays null, and a repeated tag overwrites the earlier value.
     */
    public static class VersionInfo {
        @SerializedName("version")
        public String version;

        @SerializedName("url")
        public String url;

        @SerializedName("notes")
        public String notes;

        @SerializedName("md5")
        public String md5;

        public VersionInfo() {
        }

        public static VersionInfo decode(byte[] data) throws IOException {
            Buffer buffer = new Buffer();
            buffer.write(data);
            return decode(new ProtoReader(buffer));
        }

        public static VersionInfo decode(ProtoReader reader) throws IOException {
            VersionInfo messageValue = new VersionInfo();
            long ttl = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    reader.endMessage(ttl);
                    return messageValue;
                } else if (nextTag == 1) {
                    messageValue.version = ProtoAdapter.STRING.decode(reader);
                } else if (nextTag == 2) {
                    messageValue.url = ProtoAdapter.STRING.decode(reader);
                } else if (nextTag == 3) {
                    messageValue.notes = ProtoAdapter.STRING.decode(reader);
                } else if (nextTag != 4) {
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                } else {
                    messageValue.md5 = ProtoAdapter.STRING.decode(reader);
                }
            }
        }
    }
}

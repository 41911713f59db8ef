/*
 * A titled group, made of a name and a title, decoded from protobuf tags 1 and 2. UserCenterInfo
 * decodes one of these as its group header.
 */
package com.mi.global.user.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

import okio.Buffer;

public class GroupInfo {
    public static GroupInfo decode(byte[] json) throws IOException {
        Buffer buffer = new Buffer().write(json);
        return GroupInfo.decode(new ProtoReader(buffer));
    }

    public static GroupInfo decode(ProtoReader reader) throws IOException {
        GroupInfo entity = new GroupInfo();

        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    // Both fields stay null when their tag is absent; a repeated tag keeps the
                    // last value.
                    entity.name = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    entity.title = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return entity;
    }

    @SerializedName("name")
    public String name;

    @SerializedName("title")
    public String title;
}

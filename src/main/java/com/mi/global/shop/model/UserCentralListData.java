/*
 * Decodes a user-centre list section, one group header plus its items, from protobuf wire data
 * with Wire's ProtoReader. Each byte-array decode hands its bytes to the reader-based decode,
 * which loops over tags until the message ends: tag 1 becomes the GroupInfo, each tag 2 appends
 * one UserCentralData, and other tags are skipped. GroupInfo decodes its name and title the same
 * way.
 */
package com.mi.global.shop.model;

import com.google.gson.a.JsonName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;
import java.util.ArrayList;

public class UserCentralListData {
    public static final int TYPE_GROUP_ORDER = 10;
    public static final int TYPE_GROUP_TRACK = 20;
    public static final int TYPE_GROUP_ENTRANCE = 30;
    public static final int TYPE_GROUP_WALLET = 40;

    /**
     * Null until a tag 1 arrives; if tag 1 appears twice, the later one wins.
     */
    public GroupInfo groupInfo;
    /**
     * Starts empty so each tag 2 can be appended in wire order; with no tag 2 the list stays
     * empty, not null.
     */
    public ArrayList<UserCentralData> itemInfo = new ArrayList();

    public static class GroupInfo{
        @JsonName(name = "name")
        public String name;

        @JsonName(name = "title")
        public String title;

        public GroupInfo() {

        }

        public GroupInfo(String name, String title) {
            this.name = name;
            this.title = title;
        }

        public static GroupInfo decode(byte[] bytes) throws IOException {
            i.Buffer buffer = new i.Buffer().write(bytes);
            return GroupInfo.decode(new ProtoReader(buffer));
        }

        public static GroupInfo decode(ProtoReader reader) throws IOException {
            GroupInfo result = new GroupInfo();
            // The returned token must be passed to endMessage so the reader leaves this message's
            // bounds correctly.
            long token = reader.beginMessage();
            // nextTag returns -1 once this message's bytes are used up.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        result.name = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        result.title = ProtoAdapter.STRING.decode(reader);
                        break;
                    default:
                        // Unknown tags are read and discarded by their wire encoding, keeping the
                        // reader aligned on the next tag.
                        reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                        break;
                }
            }
            reader.endMessage(token);
            return result;
        }
    }

    public static UserCentralListData decode(byte[] bytes) throws IOException {
        i.Buffer buffer = new i.Buffer().write(bytes);
        return UserCentralListData.decode(new ProtoReader(buffer));
    }

    public static UserCentralListData decode(ProtoReader reader) throws IOException {
        UserCentralListData result = new UserCentralListData();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                case 1:
                    // The nested decode brackets itself with its own beginMessage and endMessage.
                    result.groupInfo = GroupInfo.decode(reader);
                    break;
                case 2:
                    result.itemInfo.add(UserCentralData.decode(reader));
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return result;
    }
}

/*
 * Decodes a protobuf-encoded group with Wire's ProtoReader: an optional group header plus a
 * repeated list of entries. The byte-array overloads wrap the bytes in an okio Buffer and defer to
 * the reader overloads, which loop over tags between beginMessage and endMessage. Field 1 fills
 * the header, field 2 appends one UserCentralData per occurrence, and unknown fields are read and
 * dropped. GroupInfo decodes the same way, with name in field 1 and title in field 2.
 */
package com.mi.global.shopcomponents.model;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

import okio.Buffer;

public class UserCentralListData {

    public static final int TYPE_GROUP_ORDER=10;
    public static final int TYPE_GROUP_TRACK=20;
    public static final int TYPE_GROUP_ENTRANCE=30;
    public static final int TYPE_GROUP_WALLET=40;


    /**
     * Stays null if field 1 is absent; if field 1 repeats, the last one wins.
     */
    public GroupInfo groupInfo;
    /**
     * Starts empty, so a message without field 2 yields an empty list, not null.
     */
    public ArrayList<UserCentralData> itemInfo = new ArrayList<>();

    public static UserCentralListData decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer = buffer.write(bytes);
        return UserCentralListData.decode(new ProtoReader(buffer));
    }

    public static UserCentralListData decode(ProtoReader reader) throws IOException {
        UserCentralListData userCentralListData = new UserCentralListData();
        // This token must be handed back to endMessage to close this nested message's scope.
        long token = reader.beginMessage();

        while (true) {
            int tag = reader.nextTag();
            switch (tag) {
                // nextTag returns -1 at the message end; endMessage lets the reader resume in the
                // enclosing message.
                case -1:
                    reader.endMessage(token);
                    return userCentralListData;
                case 1:
                    userCentralListData.groupInfo = GroupInfo.decode(reader);
                    break;
                case 2:
                    userCentralListData.itemInfo.add(UserCentralData.decode(reader));
                    break;
                default:
                    // Unknown tags are decoded by their wire encoding and discarded, keeping the
                    // reader aligned on the next tag.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
    }

    public static class GroupInfo {
        /**
         * Gson annotations let this class also be filled from JSON keys name and title.
         */
        @SerializedName("name")
        public String name;
        @SerializedName("title")
        public String title;

        public static GroupInfo decode(byte[] bytes) throws IOException {
            Buffer buffer = new Buffer();
            buffer = buffer.write(bytes);
            return GroupInfo.decode(new ProtoReader(buffer));
        }

        public GroupInfo(){}

        public GroupInfo(String name,String title){
            this.name = name;
            this.title = title;
        }

        public static GroupInfo decode(ProtoReader reader) throws IOException {
            GroupInfo groupInfo = new GroupInfo();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                switch (tag) {
                    case -1:
                        reader.endMessage(token);
                        return groupInfo;
                    case 1:
                        // A repeated field overwrites the earlier value; absent fields stay null.
                        groupInfo.name = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        groupInfo.title = ProtoAdapter.STRING.decode(reader);
                        break;
                    default:
                        reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                        break;
                }
            }
        }


    }


}

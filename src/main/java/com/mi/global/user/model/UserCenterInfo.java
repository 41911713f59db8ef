/*
 * A group header with its ordered list of items. The reader decode sends tag 1 to GroupInfo.decode
 * and each tag 2 to ItemInfo.decode on the same reader, so nested messages are read in place.
 */
package com.mi.global.user.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

import java.util.ArrayList;

import okio.Buffer;

public class UserCenterInfo {

    /**
     * The list is created here, so it is empty rather than null when no tag 2 arrives; groupInfo
     * stays null without tag 1.
     */
    public UserCenterInfo(){
        itemInfo = new ArrayList<>();
    }

    public static UserCenterInfo decode(byte[] json) throws IOException {
        Buffer buffer = new Buffer().write(json);
        return UserCenterInfo.decode(new ProtoReader(buffer));
    }

    public static UserCenterInfo decode(ProtoReader reader) throws IOException {
        UserCenterInfo userCenterInfo = new UserCenterInfo();

        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            if (tag == 1) {
                // A second tag 1 replaces the group decoded earlier.
                userCenterInfo.groupInfo = GroupInfo.decode(reader);
            } else if (tag == 2) {
                // Items are appended in wire order, one for each tag 2 field.
                userCenterInfo.itemInfo.add(ItemInfo.decode(reader));
            } else {
                reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return userCenterInfo;
    }

    @SerializedName("groupInfo")
    public GroupInfo groupInfo;
    @SerializedName("itemInfo")
    public ArrayList<ItemInfo> itemInfo;

}

/*
 * One entry of a list, holding its order number, a numeric type, its text, icon, target url, a
 * login flag and a class name and value. It is decoded from protobuf tags 1 to 8, 11 and 12, and
 * UserCenterInfo appends one per occurrence of its own tag 2.
 */
package com.mi.global.user.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

import okio.Buffer;

public class ItemInfo {

    public static ItemInfo decode(byte[] json) throws IOException {
        Buffer buffer = new Buffer().write(json);
        return ItemInfo.decode(new ProtoReader(buffer));
    }

    public static ItemInfo decode(ProtoReader reader) throws IOException {
        ItemInfo entity = new ItemInfo();

        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    // INT32 decode returns an Integer that is unboxed into the primitive fields
                    // sequence and type, which stay 0 when their tags are absent.
                    entity.sequence = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    entity.type = ProtoAdapter.INT32.decode(reader);
                    break;
                case 3:
                    entity.title = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    entity.tips = ProtoAdapter.STRING.decode(reader);
                    break;
                case 5:
                    entity.icon = ProtoAdapter.STRING.decode(reader);
                    break;
                case 6:
                    entity.icon_desc = ProtoAdapter.STRING.decode(reader);
                    break;
                case 7:
                    entity.url = ProtoAdapter.STRING.decode(reader);
                    break;
                case 8:
                    // BOOL decode sets login; without tag 8 it stays false.
                    entity.login = ProtoAdapter.BOOL.decode(reader);
                    break;
                // Tags 9 and 10 have no case, so they fall to the default branch and are skipped
                // like any unknown tag.
                case 11:
                    entity.class_name = ProtoAdapter.STRING.decode(reader);
                    break;
                case 12:
                    entity.class_value = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return entity;
    }

    @SerializedName("sequence")
    public int sequence;
    @SerializedName("type")
    public int type;
    /**
     * Most string fields start as the empty string, so an absent tag leaves "" rather than null.
     * class_value has no initializer and stays null when tag 12 is missing.
     */
    @SerializedName("title")
    public String title = "";
    @SerializedName("tips")
    public String tips = "";
    @SerializedName("icon")
    public String icon = "";
    @SerializedName("icon_desc")
    public String icon_desc = "";
    @SerializedName("url")
    public String url = "";
    @SerializedName("login")
    public boolean login = false;

    @SerializedName("class_name")
    public String class_name = "";
    @SerializedName("class_value")
    public String class_value;

}

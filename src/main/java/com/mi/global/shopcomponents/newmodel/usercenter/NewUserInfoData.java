/*
 * Holds the signed-in user's id, nickname, avatar and e-mail, filled either by Gson from the JSON
 * keys or from protobuf bytes. The byte-array decode wraps the bytes in an okio Buffer and hands
 * them to the ProtoReader decode, which reads tagged fields until the message ends.
 */
package com.mi.global.shopcomponents.newmodel.usercenter;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import java.io.IOException;
import okio.Buffer;

/**
 * The signed-in user's profile as the user info call returns it: id, nickname, avatar and e-mail.
 */
public class NewUserInfoData {
    @SerializedName("userId")
    public String userId;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("icon")
    public String icon;
    @SerializedName("email")
    public String email;

    public static NewUserInfoData decode(byte[] bytes) throws IOException {
        return decode(new ProtoReader(new Buffer().write(bytes)));
    }

    /** Tags: 1 userId, 2 nickName, 3 icon, 4 email; other tags are read and dropped. */
    public static NewUserInfoData decode(ProtoReader reader) throws IOException {
        NewUserInfoData r = new NewUserInfoData();
        // The token from beginMessage must go back to endMessage once every tag is read, so that
        // the reader ends up just past this message.
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1: r.userId = ProtoAdapter.STRING.decode(reader); break;
                case 2: r.nickName = ProtoAdapter.STRING.decode(reader); break;
                case 3: r.icon = ProtoAdapter.STRING.decode(reader); break;
                case 4: r.email = ProtoAdapter.STRING.decode(reader); break;
                // Reading an unlisted field with the adapter for its own wire encoding consumes
                // exactly its bytes, so a message with extra fields still decodes and the loop
                // stays aligned on the next tag.
                default: reader.peekFieldEncoding().rawProtoAdapter().decode(reader); break;
            }
        }
        reader.endMessage(token);
        return r;
    }
}

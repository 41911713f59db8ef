/*
 * Holds a user's account profile, filled either by Gson from JSON keys or by Wire from protobuf.
 * The byte-array decode copies the bytes into an okio Buffer and passes a ProtoReader to the
 * reader-based decode. That decode walks the fields of one message and maps tags 1 to 10 onto the
 * fields in declaration order.
 */
package com.mi.global.shopcomponents.newmodel.usercenter;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewMiAccountData {


    @SerializedName("nickname")
    public String nickname;

    @SerializedName("headimgurl")
    public String headimgurl;

    @SerializedName("sex")
    public String sex;

    @SerializedName("birthdayMonth")
    public int birthdayMonth;

    @SerializedName("birthdayDay")
    public int birthdayDay;

    @SerializedName("uid")
    public long uid;


    @SerializedName("phone")
    public String phone;

    @SerializedName("email")
    public String email;

    @SerializedName("password")
    public String password;

    @SerializedName("showBirthday")
    public boolean showBirthday;

    public static NewMiAccountData decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static NewMiAccountData decode(ProtoReader reader) throws IOException {
        NewMiAccountData message = new NewMiAccountData();
        long token = reader.beginMessage();

        int tag;
        // The loop ends when nextTag returns -1 at the end of the span opened by beginMessage.
        // Fields absent from the bytes keep Java defaults, so a missing tag 4 leaves birthdayMonth
        // 0 and a missing tag 1 leaves nickname null. A tag seen twice keeps its last value.
        while((tag = reader.nextTag()) != -1) {
            switch(tag) {
                case 1:
                    message.nickname = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    message.headimgurl = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    message.sex = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    message.birthdayMonth = (int)ProtoAdapter.INT32.decode(reader);
                    break;
                case 5:
                    message.birthdayDay = (int)ProtoAdapter.INT32.decode(reader);
                    break;
                case 6:
                    // INT64 yields a Long that is unboxed into uid, keeping all 64 bits of the
                    // varint.
                    message.uid = (long)ProtoAdapter.INT64.decode(reader);
                    break;
                case 7:
                    message.phone = ProtoAdapter.STRING.decode(reader);
                    break;
                case 8:
                    message.email = ProtoAdapter.STRING.decode(reader);
                    break;
                case 9:
                    message.password = ProtoAdapter.STRING.decode(reader);
                    break;
                case 10:
                    message.showBirthday = (boolean)ProtoAdapter.BOOL.decode(reader);
                    break;
                default:
                    // An unknown tag is read with the adapter for its wire type and dropped, so
                    // the reader moves past that field and the next nextTag call starts at the
                    // following one.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            }
        }

        reader.endMessage(token);
        return message;
    }
}

/*
 * Holds a user's counters, a loyalty block, a list of user-center entries and a switch block,
 * filled either by Gson from the serialized names or from protobuf bytes. The byte-array decode
 * only builds a reader over the bytes, and the reader-based decode walks the tags, sends each one
 * to its field or to a nested decoder, and skips the rest.
 */
package com.mi.global.user.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;
import java.util.ArrayList;

import okio.Buffer;

public class UserCountData {
    @SerializedName("not_pay_order_count")
    public int not_pay_order_count = 0;
    @SerializedName("not_used_coupon_count")
    public int not_used_coupon_count;
    @SerializedName("ship_count")
    public int ship_count;
    @SerializedName("returns_count")
    public int returns_count;
    @SerializedName("not_comment_item_count")
    public int not_comment_item_count;
    @SerializedName("unread")
    public int unread;
    @SerializedName("loyaltyInfo")
    public LoyaltyInfo loyaltyInfo;
    @SerializedName("userCenterInfo")
    public ArrayList<UserCenterInfo> userCenterInfo = new ArrayList<>();
    @SerializedName("switch_info")
    public UserSwitchInfo switchInfo;
    public static UserCountData decode(byte[] encodeBytes) throws IOException {
        Buffer buffer = new Buffer().write(encodeBytes);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    public static UserCountData decode(ProtoReader reader) throws IOException {
        UserCountData user = new UserCountData();
        // On a fresh reader the message runs to the end of the bytes, while a nested call must
        // come right after nextTag has returned the tag of the enclosing field.
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
                case 1:
                    // Example: the bytes 08 03 are tag 1 with varint 3, so not_pay_order_count
                    // becomes 3; if a scalar tag repeats, the later value overwrites the earlier
                    // one.
                    user.not_pay_order_count = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    user.not_used_coupon_count = ProtoAdapter.INT32.decode(reader);
                    break;
                case 3:
                    user.ship_count = ProtoAdapter.INT32.decode(reader);
                    break;
                case 4:
                    user.returns_count = ProtoAdapter.INT32.decode(reader);
                    break;
                case 5:
                    user.not_comment_item_count = ProtoAdapter.INT32.decode(reader);
                    break;
                case 6:
                    user.unread = ProtoAdapter.INT32.decode(reader);
                    break;
                case 7:
                    user.loyaltyInfo = LoyaltyInfo.decode(reader);
                    break;
                case 8:
                    user.userCenterInfo.add(UserCenterInfo.decode(reader));
                    break;
                case 12:
                    user.switchInfo = UserSwitchInfo.decode(reader);
                    break;
                default: {
                    // Tags 9 to 11 and any other unknown tag are read by wire type and dropped,
                    // which keeps the reader on the next tag.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                }
            }
        }
        reader.endMessage(token);
        return user;
    }
}

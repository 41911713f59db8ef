/*
 * Decodes the user-profile response: an envelope with errno, errmsg and a nested UserInfoData that
 * holds profile strings, birthday parts, a numeric id and several editing flags. Both classes
 * follow the same path: the byte-array decode builds a reader and calls the reader decode, which
 * loops over the tags, assigns the matching fields and skips the rest. Several UserInfoData fields
 * have no proto tag and are set only through Gson or by direct assignment.
 */
package com.mi.global.user.model;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;
import java.util.ArrayList;

import okio.Buffer;

public class UserInfoModel extends BaseResult {

    @SerializedName("data")
    public UserInfoData data;

    public static UserInfoModel decode(byte[] encodeBytes) throws IOException {
        Buffer buffer = new Buffer().write(encodeBytes);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    public static UserInfoModel decode(ProtoReader reader) throws IOException {
        UserInfoModel model = new UserInfoModel();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
                case 1:
                    model.errno = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    model.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    // Reads the nested profile in place; data stays null if tag 3 never appears.
                    model.data = UserInfoData.decode(reader);
                    break;
               default: {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                }
            }
        }
        reader.endMessage(token);
        return model;
    }

    /**
     * Gson fills this payload by the serialized names, while decode fills only the fields with
     * proto tags 1 to 16, 18 and 20.
     */
    public static class UserInfoData  {
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("headimgurl")
        public String headimgurl;
        @SerializedName("sex")
        public String sex;
        /**
         * Month and day are separate ints that default to 0 when absent, so an absent value and a
         * sent 0 look the same.
         */
        @SerializedName("birthdayMonth")
        public int birthdayMonth = 0;
        @SerializedName("birthdayDay")
        public int birthdayDay = 0;
        /**
         * Read as INT64 from tag 6, so an id above the int range keeps its full value.
         */
        @SerializedName("uid")
        public long uid;
        @SerializedName("phone")
        public String phone;
        @SerializedName("email")
        public String email;
        @SerializedName("password")
        public String password;
        @SerializedName("showBirthday")
        public boolean showBirthday = false;
        @SerializedName("security")
        public int security = 0;
        @SerializedName("fbid")
        public String fbid;
        @SerializedName("greeting_message")
        public String greeting_message;
        @SerializedName("is_agreed_tc")
        public boolean is_agreed_tc = false;
        //特殊生日改变频率逻辑
        @SerializedName("isLimitBirthdayUpdateFrequency")
        public boolean isLimitBirthdayUpdateFrequency;
        @SerializedName("nextEditBirthdayTimestamp")
        public long nextEditBirthdayTimestamp;
        @SerializedName("isAllowUpdateBirthInfo")
        public boolean isAllowUpdateBirthInfo;
        /**
         * With no serialized name, Gson matches this field by its own name; decode never sets it,
         * so it stays false after a proto read.
         */
        public boolean showLoyalty;
        @SerializedName("isDisallowEditAvatar")
        public boolean isDisallowEditAvatar;
        //loyalty info
        public LoyaltyInfo loyaltyInfo;
        /**
         * topBanner, loyaltyInfo and the announcement list have no proto tags, so after decode the
         * two objects stay null and the list stays empty.
         */
        public TopBanner topBanner;
        public ArrayList<Announcements> announcement = new ArrayList<>();
        //数量信息
        public int unread = 0;
        /**
         * These two counts default to 0 and are set only through Gson or direct assignment; the
         * proto decoder does not touch them.
         */
        public int not_used_coupon_count = 0;

        public static UserInfoData decode(byte[] encodeBytes) throws IOException {
            Buffer buffer = new Buffer().write(encodeBytes);
            ProtoReader reader = new ProtoReader(buffer);
            return decode(reader);
        }

        /**
         * If a tag repeats, it overwrites its field, so the last occurrence wins; tags 17 and 19
         * and any others fall to the default branch.
         */
        public static UserInfoData decode(ProtoReader reader) throws IOException {
            UserInfoData user = new UserInfoData();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1:
                        user.nickname = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        user.headimgurl = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        user.sex = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 4:
                        user.birthdayMonth = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 5:
                        user.birthdayDay = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 6:
                        user.uid = ProtoAdapter.INT64.decode(reader);
                        break;
                    case 7:
                        user.phone = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 8:
                        user.email = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 9:
                        user.password = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 10:
                        // BOOL decodes a varint, so a sent 1 makes showBirthday true, and an
                        // absent tag leaves the default of false.
                        user.showBirthday = ProtoAdapter.BOOL.decode(reader);
                        break;
                    case 11:
                        user.security = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 12:
                        user.fbid = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 13:
                        user.greeting_message = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 14:
                        user.is_agreed_tc = ProtoAdapter.BOOL.decode(reader);
                        break;
                    case 15:
                        user.isLimitBirthdayUpdateFrequency = ProtoAdapter.BOOL.decode(reader);
                        break;
                    case 16:
                        user.nextEditBirthdayTimestamp = ProtoAdapter.INT64.decode(reader);
                        break;
                    case 18:
                        user.isAllowUpdateBirthInfo = ProtoAdapter.BOOL.decode(reader);
                        break;
                    case 20:
                        user.isDisallowEditAvatar = ProtoAdapter.BOOL.decode(reader);
                        break;
                    default: {
                        // Skipping each unknown field by its wire type keeps the reader on tag
                        // boundaries, so fields this decoder has no case for do not break the
                        // parse.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        fieldEncoding.rawProtoAdapter().decode(reader);
                    }
                }
            }
            // Pairs with the beginMessage above and restores the enclosing limit, so the
            // envelope's loop carries on after this nested payload.
            reader.endMessage(token);
            return user;
        }
    }

}

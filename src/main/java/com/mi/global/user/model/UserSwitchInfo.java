/*
 * Holds two on/off switches, decoded as booleans from protobuf tags 1 and 2 or filled by Gson from
 * their serialized names; UserCountData reads it in place from its tag 12.
 */
package com.mi.global.user.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

import okio.Buffer;

public class UserSwitchInfo {
    @SerializedName("loyalty")
    public boolean loyalty;
    @SerializedName("user_qr_code")
    public boolean userQrCode;
    public static UserSwitchInfo decode(byte[] encodeBytes) throws IOException {
        Buffer buffer = new Buffer().write(encodeBytes);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    /**
     * Both switches default to false, so an empty message or a missing tag reads as off, and any
     * other tag is skipped by wire type.
     */
    public static UserSwitchInfo decode(ProtoReader reader) throws IOException {
        UserSwitchInfo userSwitchInfo = new UserSwitchInfo();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
                case 1:
                    userSwitchInfo.loyalty = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 2:
                    // Example: the bytes 10 01 are tag 2 with varint 1, so userQrCode becomes
                    // true.
                    userSwitchInfo.userQrCode = ProtoAdapter.BOOL.decode(reader);
                    break;
                default: {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                }
            }
        }
        reader.endMessage(token);
        return userSwitchInfo;
    }
}

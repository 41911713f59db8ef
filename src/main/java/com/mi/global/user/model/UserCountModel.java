/*
 * Decodes a response envelope: the inherited errno and errmsg come from tags 1 and 2, and the
 * count payload comes from tag 3 through UserCountData's reader-based decode, which consumes that
 * nested message in place.
 */
package com.mi.global.user.model;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

import okio.Buffer;

public class UserCountModel extends BaseResult {
    @SerializedName("data")
    public UserCountData data;
    public static UserCountModel decode(byte[] encodeBytes) throws IOException {
        Buffer buffer = new Buffer().write(encodeBytes);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    public static UserCountModel decode(ProtoReader reader) throws IOException {
        UserCountModel model = new UserCountModel();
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
                    // Stays null when tag 3 is absent, for example on an empty byte array, so
                    // callers must check data before using it.
                    model.data = UserCountData.decode(reader);
                    break;
                default: {
                    // Unknown tags are read and dropped so that the loop can reach the next tag.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                }
            }
        }
        reader.endMessage(token);
        return model;
    }
}

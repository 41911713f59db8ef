/*
 * Decodes the device response envelope: errno and errmsg come from tags 1 and 2 and the device
 * payload from tag 5, while tags 3 and 4 and any others are skipped.
 */
package com.mi.global.user.model;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

import okio.Buffer;

public class UserDeviceModel extends BaseResult {
    @SerializedName("data")
    public UserDeviceData data;
    /**
     * Drops the decoded payload and leaves data null, so any later reader of data must handle
     * null.
     */
    public void logout() {
        data = null;
    }


    public static UserDeviceModel decode(byte[] encodeBytes) throws IOException {
        Buffer buffer = new Buffer().write(encodeBytes);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    public static UserDeviceModel decode(ProtoReader reader) throws IOException {
        UserDeviceModel model = new UserDeviceModel();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
                case 1:
                    model.errno = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    model.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                // The payload sits at tag 5 here, unlike the count, info and logistics envelopes,
                // which use tag 3.
                case 5:
                    model.data = UserDeviceData.decode(reader);
                    break;
                default: {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                }
            }
        }
        // Closes the message opened above; both top-level and nested reads need this pairing.
        reader.endMessage(token);
        return model;
    }

}

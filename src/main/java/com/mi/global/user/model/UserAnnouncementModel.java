package com.mi.global.user.model;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

import okio.Buffer;

/**
 * Only tag 3 is decoded, into data. Tags 1 and 2 are skipped, so inherited BaseResult fields keep
 * their defaults after decode.
 */
public class UserAnnouncementModel extends BaseResult {

    public static UserAnnouncementModel decode(byte[] json) throws IOException {
        Buffer buffer = new Buffer().write(json);
        return UserAnnouncementModel.decode(new ProtoReader(buffer));
    }

    public static UserAnnouncementModel decode(ProtoReader reader) throws IOException {
        UserAnnouncementModel model = new UserAnnouncementModel();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            if (tag == 3) {
                model.data = DataInfo.decode(reader);
            } else {
                reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return model;
    }

    @SerializedName("data")
    public DataInfo data;

}

package com.mi.global.user.model;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

import okio.Buffer;

/**
 * Tags 1 and 2 are decoded into the inherited errno and errmsg and tag 3 into data; other tags
 * are skipped, so the remaining inherited BaseResult fields keep their defaults after decode.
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
            if (tag == 1) {
                model.errno = ProtoAdapter.INT32.decode(reader);
            } else if (tag == 2) {
                model.errmsg = ProtoAdapter.STRING.decode(reader);
            } else if (tag == 3) {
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

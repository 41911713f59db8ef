/*
 * Result type for daily picks, filled either by Gson from JSON, where "data" maps to dailyPicks,
 * or from protobuf bytes through Wire's ProtoReader. The protobuf path reads only tag 1 into errno
 * and tag 2 into errmsg, so dailyPicks stays null when decoded that way.
 */
package com.mi.global.shopcomponents.dailypicks;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.xiaomi.shopviews.model.item.PageDataBean;

import java.io.IOException;
import java.util.List;

import okio.Buffer;

public class DailyPicksResult extends BaseResult {

    @SerializedName("data")
    public List<PageDataBean.DailyPickBean> dailyPicks;

    public static DailyPicksResult decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    public static DailyPicksResult decode(ProtoReader reader) throws IOException {
        DailyPicksResult data = new DailyPicksResult();
        // The token from beginMessage must be passed back to endMessage once nextTag returns -1 at
        // the end of the message.
        long token = reader.beginMessage();

        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                reader.endMessage(token);
                return data;
            } else {
                switch (tag) {
                    case 1:
                        data.errno = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 2:
                        data.errmsg = ProtoAdapter.STRING.decode(reader);
                        break;

                    default:
                        // Unknown tags are read with the adapter for their wire encoding and
                        // discarded, so extra fields don't stop parsing.
                        reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                        break;
                }
            }
        }
    }
}

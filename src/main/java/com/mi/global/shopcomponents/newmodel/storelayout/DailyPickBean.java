/*
 * Builds a list of daily picks from protobuf bytes. The byte-array decode wraps the input in a
 * Buffer and ProtoReader, and the reader-based decode loops over tags until nextTag returns -1.
 * Tags 1 and 2 fill the inherited errno and errmsg. Tag 3 is repeated: each occurrence is decoded
 * by ElementDailyPickBean and appended.
 */
package com.mi.global.shopcomponents.newmodel.storelayout;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.xiaomi.elementcell.bean.ElementDailyPickBean;

import java.util.ArrayList;
import java.util.List;

import okio.Buffer;

public class DailyPickBean extends BaseResult {

    @SerializedName("data")
    public List<ElementDailyPickBean> dailyPicks = new ArrayList<>();


    public static DailyPickBean decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        ProtoReader protoReader = new ProtoReader(buffer);
        return decode(protoReader);
    }

    public static DailyPickBean decode(ProtoReader reader) throws IOException {
        DailyPickBean bean = new DailyPickBean();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                break;
            }
            switch (nextTag) {
                case 1:
                    bean.errno = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    bean.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    // Three tag-3 fields in a row yield a list of three entries in wire order.
                    bean.dailyPicks.add(ElementDailyPickBean.decode(reader));
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return bean;
    }

}

/*
 * BaseResult filled from protobuf: tag 1 becomes the inherited errno and tag 2 the inherited
 * errmsg. Every other tag is skipped, so any other inherited fields keep whatever BaseResult's
 * constructor gives them.
 */
package com.mi.global.user.model;

import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

import okio.Buffer;

public class PbBaseResult extends BaseResult {
    public static PbBaseResult decode(byte[] json) throws IOException {
        Buffer buffer = new Buffer().write(json);
        return PbBaseResult.decode(new ProtoReader(buffer));
    }

    public static PbBaseResult decode(ProtoReader reader) throws IOException {
        PbBaseResult entity = new PbBaseResult();

        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            // An if chain does the same job as the switch used elsewhere. A repeated tag
            // overwrites the earlier value.
            if (tag == 1) {
                entity.errno = ProtoAdapter.INT32.decode(reader);
            } else if (tag == 2) {
                entity.errmsg = ProtoAdapter.STRING.decode(reader);
            } else {
                reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return entity;
    }
}

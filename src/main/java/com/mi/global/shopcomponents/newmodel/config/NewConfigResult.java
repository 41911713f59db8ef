/*
 * Decodes a protobuf response into the inherited errno and errmsg plus a map from string keys to
 * Config messages. decode(byte[]) wraps the bytes in an Okio buffer and passes the reader on, and
 * decode(ProtoReader) reads tags until -1. Tags other than 1, 2 and 3 are read and thrown away.
 */
package com.mi.global.shopcomponents.newmodel.config;

import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okio.Buffer;

public class NewConfigResult extends BaseResult{

    public static final String KEY_PERMISSION_MANAGE = "permission_manage";

    public Map<String, Config> data = new HashMap<>();

    public static NewConfigResult decode(byte[] data) throws IOException {
        return decode(new ProtoReader(new Buffer().write(data)));
    }

    public static NewConfigResult decode(ProtoReader reader) throws IOException {
        NewConfigResult message = new NewConfigResult();

        long token = reader.beginMessage();
        for (int nextTag; (nextTag = reader.nextTag()) != -1; ) {
            switch (nextTag) {
                case 1:
                    message.errno = ProtoAdapter.INT32.decode(reader);
                    continue;
                case 2:
                    message.errmsg = ProtoAdapter.STRING.decode(reader);
                    continue;
                case 3:
                    // Each tag-3 record is one map entry, decoded with Config's adapter and merged
                    // in, so a repeated key keeps the last Config. A new map adapter is built for
                    // every entry.
                    message.data.putAll(ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, new Config.ProtoAdapter_Config()).decode(reader));
                    continue;
                default:
                    // Skip unknown fields
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }

        reader.endMessage(token);
        return message;
    }
}

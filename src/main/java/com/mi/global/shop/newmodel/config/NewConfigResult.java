/*
 * Decodes a protobuf result into the errno and errmsg fields inherited from BaseResult and into a
 * map from string keys to Config messages. Only decoding is provided, and unknown tags are read
 * and thrown away rather than kept.
 */
package com.mi.global.shop.newmodel.config;

import com.mi.global.shop.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import i.c_2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class NewConfigResult extends BaseResult {

    public static final String KEY_PERMISSION_MANAGE = "permission_manage";

    public Map<String, Config> data = new HashMap<>();

    public static NewConfigResult decode(byte[] bytes) throws IOException {
        c_2 source = new c_2();
        source.b(bytes);
        return decode(new ProtoReader(source));
    }
    public static NewConfigResult decode(ProtoReader reader) throws IOException {
        NewConfigResult result = new NewConfigResult();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
                case 1: result.errno = ProtoAdapter.INT32.decode(reader).intValue(); break;
                case 2: result.errmsg = ProtoAdapter.STRING.decode(reader); break;
                // Each tag 3 record is one map entry merged into data, with a later duplicate key
                // replacing the earlier Config. A new map adapter is built for every such record.
                case 3: result.data.putAll(ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, new Config.ProtoAdapter_Config()).decode(reader)); break;
                default: {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                }
            }
        }
        reader.endMessage(token);
        return result;
    }
}

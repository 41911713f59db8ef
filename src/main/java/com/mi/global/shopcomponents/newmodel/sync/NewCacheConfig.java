/*
 * Reads four flags from protobuf. decode(byte[]) wraps the bytes in a Buffer and ProtoReader, and
 * decode(ProtoReader) sets enable, js, css and html from tags 1 to 4 in that order. Any flag whose
 * tag is absent stays false.
 */
package com.mi.global.shopcomponents.newmodel.sync;


import java.io.IOException;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

/**
 * 描述：加载控制实体类
 */
public class NewCacheConfig {
    public boolean enable;
    public boolean js;
    public boolean css;
    public boolean html;

    public static NewCacheConfig decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        ProtoReader protoReader = new ProtoReader(buffer);
        return decode(protoReader);
    }

    public static NewCacheConfig decode(ProtoReader reader) throws IOException {
        NewCacheConfig newCacheConfig = new NewCacheConfig();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                break;
            }
            // Example: a message with only tag 1 true and tag 3 true gives enable and css true,
            // with js and html left false.
            switch (nextTag) {
                case 1:
                    newCacheConfig.enable = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 2:
                    newCacheConfig.js = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 3:
                    newCacheConfig.css = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 4:
                    newCacheConfig.html = ProtoAdapter.BOOL.decode(reader);
                    break;
                default:
                    // Unknown tags are read and discarded so the loop moves past them.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return newCacheConfig;
    }
}

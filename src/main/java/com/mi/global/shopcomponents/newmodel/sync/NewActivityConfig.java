/*
 * Reads an activity config from protobuf. decode(byte[]) wraps the bytes in a Buffer and
 * ProtoReader, and decode(ProtoReader) maps tag 1 to url. Tags 2, 3 and 4 go to the INT32 values
 * startTime, endTime and duration.
 */
package com.mi.global.shopcomponents.newmodel.sync;


import java.io.IOException;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewActivityConfig {
    public String url;
    public int startTime;
    public int endTime;
    public int duration;


    public static NewActivityConfig decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        ProtoReader protoReader = new ProtoReader(buffer);
        return decode(protoReader);
    }

    public static NewActivityConfig decode(ProtoReader reader) throws IOException {
        NewActivityConfig newActivityConfig = new NewActivityConfig();
        // The token from beginMessage must be passed back to endMessage after the loop, which ends
        // once nextTag returns -1.
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                break;
            }
            switch (nextTag) {
                case 1:
                    newActivityConfig.url = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    newActivityConfig.startTime = ProtoAdapter.INT32.decode(reader);
                    break;
                case 3:
                    newActivityConfig.endTime = ProtoAdapter.INT32.decode(reader);
                    break;
                case 4:
                    newActivityConfig.duration = ProtoAdapter.INT32.decode(reader);
                    break;
                default:
                    // Other tags are decoded by their wire encoding and dropped. A tag seen twice
                    // keeps its last value.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return newActivityConfig;
    }
}

/*
 * Reads a seven-field config message from protobuf. decode(byte[]) wraps the bytes in a Buffer and
 * ProtoReader, and decode(ProtoReader) fills the fields from tags 1 to 7. switch_ is a boolean;
 * starttime, endtime and duration are INT32; url, md5 and theme are strings.
 */
package com.mi.global.shopcomponents.newmodel.sync;


import java.io.IOException;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewResurface {
    /**
     * The trailing underscore is needed because switch is a Java keyword; this field is filled
     * from tag 1.
     */
    public boolean switch_;
    public int starttime;
    public int endtime;
    public String url;
    public String md5;
    public String theme;
    public int duration;


    public static NewResurface decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        ProtoReader protoReader = new ProtoReader(buffer);
        return decode(protoReader);
    }

    public static NewResurface decode(ProtoReader reader) throws IOException {
        NewResurface newResurface = new NewResurface();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                break;
            }
            // Example: a message with tags 1, 4 and 7 sets switch_, url and duration. It leaves
            // starttime and endtime 0, and md5 and theme null.
            switch (nextTag) {
                case 1:
                    newResurface.switch_ = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 2:
                    newResurface.starttime = ProtoAdapter.INT32.decode(reader);
                    break;
                case 3:
                    newResurface.endtime = ProtoAdapter.INT32.decode(reader);
                    break;
                case 4:
                    newResurface.url = ProtoAdapter.STRING.decode(reader);
                    break;
                case 5:
                    newResurface.md5 = ProtoAdapter.STRING.decode(reader);
                    break;
                case 6:
                    newResurface.theme = ProtoAdapter.STRING.decode(reader);
                    break;
                case 7:
                    newResurface.duration = ProtoAdapter.INT32.decode(reader);
                    break;
                default:
                    // Other tags are read and dropped.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return newResurface;
    }
}

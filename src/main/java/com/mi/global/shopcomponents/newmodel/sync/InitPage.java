/*
 * Reads a page entry from protobuf. decode(byte[]) wraps the bytes in an okio Buffer and
 * ProtoReader, and decode(ProtoReader) walks the tags in order. It fills the three INT32 values
 * from tags 1 to 3 and the five strings from tags 4 to 8. A field whose tag never appears keeps 0
 * or null.
 */
package com.mi.global.shopcomponents.newmodel.sync;


import java.io.IOException;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class InitPage {
    public int startTime;
    public int endTime;
    public int duration;
    public String url;
    public String img;
    public String gif;
    public String video;
    public String title;


    public static InitPage decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    public static InitPage decode(ProtoReader reader) throws IOException {
        InitPage initPage = new InitPage();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                break;
            }
            // Example: tag 5 sets img and tag 8 sets title, while tag 9 or any other number falls
            // to default and is skipped.
            switch (nextTag) {
                case 1:
                    initPage.startTime = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    initPage.endTime = ProtoAdapter.INT32.decode(reader);
                    break;
                case 3:
                    initPage.duration = ProtoAdapter.INT32.decode(reader);
                    break;
                case 4:
                    initPage.url = ProtoAdapter.STRING.decode(reader);
                    break;
                case 5:
                    initPage.img = ProtoAdapter.STRING.decode(reader);
                    break;
                case 6:
                    initPage.gif = ProtoAdapter.STRING.decode(reader);
                    break;
                case 7:
                    initPage.video = ProtoAdapter.STRING.decode(reader);
                    break;
                case 8:
                    initPage.title = ProtoAdapter.STRING.decode(reader);
                    break;

                default:
                    // Skipping reads the unknown value with the adapter for its wire encoding.
                    // This moves the reader past it so the loop can reach the next tag.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return initPage;
    }
}

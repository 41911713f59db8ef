/*
 * Reads a page entry from protobuf. decode(byte[]) wraps the bytes in a Buffer and ProtoReader,
 * and decode(ProtoReader) fills nine fields from tags 1 to 9 until nextTag returns -1. Tags 1, 2
 * and 5 are INT32 (startTime, endTime, duration), and the other six are strings.
 */
package com.mi.global.shopcomponents.newmodel.sync;


import java.io.IOException;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewStartPage {
    public int startTime;
    public int endTime;
    public String url;
    public String img;
    public int duration;
    public String openType;
    public String gif;
    public String selectionLogo;
    public String title;


    public static NewStartPage decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    public static NewStartPage decode(ProtoReader reader) throws IOException {
        NewStartPage newStartPage = new NewStartPage();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                break;
            }
            // Tag types are interleaved: duration is tag 5, between the string tags 4 and 6. A new
            // case must check both its number and its adapter against the message layout.
            switch (nextTag) {
                case 1:
                    newStartPage.startTime = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    newStartPage.endTime = ProtoAdapter.INT32.decode(reader);
                    break;
                case 3:
                    newStartPage.url = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    newStartPage.img = ProtoAdapter.STRING.decode(reader);
                    break;
                case 5:
                    newStartPage.duration = ProtoAdapter.INT32.decode(reader);
                    break;
                case 6:
                    newStartPage.openType = ProtoAdapter.STRING.decode(reader);
                    break;
                case 7:
                    newStartPage.gif = ProtoAdapter.STRING.decode(reader);
                    break;
                // Example: a message with tags 3, 8 and 9 sets url, selectionLogo and title. The
                // INT32 fields stay 0 and the other strings stay null.
                case 8:
                    newStartPage.selectionLogo = ProtoAdapter.STRING.decode(reader);
                    break;
                case 9:
                    newStartPage.title = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    // Any tag above 9, or any other unknown tag, is read with the adapter for its
                    // encoding and dropped.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return newStartPage;
    }
}

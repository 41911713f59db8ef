/*
 * Decodes the same shape as NewUpResult: errno at tag 1, errmsg at tag 2, and a NewUpData payload.
 * The payload sits at tag 5 instead of 3. The byte-array entry point wraps the bytes and delegates
 * to the reader loop.
 */
package com.mi.global.shopcomponents.newmodel.discover;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewUpResult2 extends BaseResult {
    @SerializedName("data")
    public NewUpData data;

    public NewUpResult2(){}

    public static NewUpResult2 decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static NewUpResult2 decode(ProtoReader reader) throws IOException {
        NewUpResult2  message = new NewUpResult2();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    message.errno = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    message.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                // A payload sent at tag 3 falls to the default branch and is skipped, leaving data
                // null.
                case 5:
                    message.data = NewUpData.decode(reader);
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }

        }
        // endMessage pairs with the beginMessage token. Every tag must be consumed first, which
        // the default branch ensures by skipping unknown fields.
        reader.endMessage(token);
        return message;
    }
}

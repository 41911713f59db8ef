/*
 * Decodes the newcomer response from protobuf wire format. Tag 1 is an int32 error number and tag
 * 2 the error message, both stored in fields inherited from BaseResult. Tag 3 is the nested
 * newcomer data, and unknown tags are skipped. NewComerHandler rejects the response unless errno
 * is 0 and data is present.
 */
package com.mi.global.shop.advertisement.bean;

import com.mi.global.shop.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import i.c_2;

import java.io.IOException;

public class NewComerBean extends BaseResult {

    public NewComerData data;

    public NewComerBean() {
    }

    /**
     * Wraps the bytes in a reader and delegates to the reader overload.
     */
    public static NewComerBean decode(byte[] bytes) throws IOException {
        c_2 source = new c_2().b(bytes);
        ProtoReader reader = new ProtoReader(source);
        return decode(reader);
    }

    public static NewComerBean decode(ProtoReader reader)
            throws IOException {
        NewComerBean message = new NewComerBean();
        // The token ties this message's end to its start in the reader.
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) break;
            switch (tag) {
                case 1:
                    message.errno = ProtoAdapter.INT32.decode(reader);
                    break;

                case 2:
                    message.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;

                case 3:
                    message.data = NewComerData.decode(reader);
                    break;

                default:
                    // Discards an unknown field's value by its own encoding.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return message;
    }


}

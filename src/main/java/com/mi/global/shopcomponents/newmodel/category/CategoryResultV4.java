/*
 * Decodes a versioned category response from protobuf bytes with Wire: tags 1 and 2 fill the errno
 * and errmsg fields inherited from BaseResult, and tag 4 is handed to CategoryItemV4.decode on the
 * same reader to build the single data object. Other tags are read and discarded.
 */
package com.mi.global.shopcomponents.newmodel.category;


import java.io.IOException;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class CategoryResultV4 extends BaseResult {
    public CategoryItemV4 data;

    public static CategoryResultV4 decode(byte byteArray[]) throws IOException {
        Buffer buffer = new Buffer().write(byteArray);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    public static CategoryResultV4 decode(ProtoReader reader) throws IOException {
        CategoryResultV4 result = new CategoryResultV4();
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1:
                    result.errno = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    result.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    // A later tag 4 replaces the earlier object rather than merging, and data
                    // stays null if tag 4 is absent.
                    result.data = CategoryItemV4.decode(reader);
                    break;
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return result;
    }
}

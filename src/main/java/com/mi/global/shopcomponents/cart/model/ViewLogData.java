/*
 * Holds a view id and a page id, filled from JSON by Gson or from protobuf by decode. The
 * byte-array form buffers the bytes and calls the reader form, which returns when nextTag reports
 * the message end.
 */
package com.mi.global.shopcomponents.cart.model;

import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class ViewLogData {
    @SerializedName("viewId")
    public String viewId;
    @SerializedName("pageId")
    public String pageId;

    public static ViewLogData decode(byte[] data) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(data);
        return decode(new ProtoReader(buffer));
}

    public static ViewLogData decode(ProtoReader reader) throws IOException {
        ViewLogData viewLogData = new ViewLogData();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                reader.endMessage(token);
                return viewLogData;
            } else if (tag == 1) {
                viewLogData.viewId = ProtoAdapter.STRING.decode(reader);
            } else if (tag != 2) {
                // Tag 1 sets viewId and tag 2, through the final else, sets pageId. Any other tag
                // is skipped here, and a field that never appears stays null.
                reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            } else {
                viewLogData.pageId = ProtoAdapter.STRING.decode(reader);
            }
        }
    }
}

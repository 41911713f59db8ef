package com.mi.global.shopcomponents.newmodel.notice;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

/**
 * A notice of the home page: its text, the page a tap opens, and its type ("0" and "2" are not
 * shown, "1" can be closed for the day).
 */
public class NewNoticeData {
    @SerializedName("content")
    public String content;
    @SerializedName("url")
    public String url;
    @SerializedName("type")
    public String type;

    public static NewNoticeData decode(byte[] bytes) throws IOException {
        return decode(new ProtoReader(new Buffer().write(bytes)));
    }

    /** Tags: 1 content, 2 url, 3 type; other tags are read and dropped. */
    public static NewNoticeData decode(ProtoReader reader) throws IOException {
        NewNoticeData r = new NewNoticeData();
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1: r.content = ProtoAdapter.STRING.decode(reader); break;
                case 2: r.url = ProtoAdapter.STRING.decode(reader); break;
                case 3: r.type = ProtoAdapter.STRING.decode(reader); break;
                default: reader.peekFieldEncoding().rawProtoAdapter().decode(reader); break;
            }
        }
        reader.endMessage(token);
        return r;
    }

    @Override
    public String toString() {
        return "NewNoticeData{type=" + type + ", content=" + content + ", url=" + url + "}";
    }
}

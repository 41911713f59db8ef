/*
 * Groups a top banner, an encourage-comment message and a list of announcements. Its reader decode
 * delegates nested fields to TopBanner.decode and Announcements.decode on the same reader. It is
 * itself decoded as the data field of UserAnnouncementModel.
 */
package com.mi.global.user.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

import java.util.ArrayList;

import okio.Buffer;

public class DataInfo {

    public static DataInfo decode(byte[] json) throws IOException {
        Buffer buffer = new Buffer().write(json);
        return DataInfo.decode(new ProtoReader(buffer));
    }

    public static DataInfo decode(ProtoReader reader) throws IOException {
        DataInfo entity = new DataInfo();

        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    // If tag 1 appears more than once, the last banner decoded replaces the
                    // earlier ones.
                    entity.top_banner = TopBanner.decode(reader);
                    break;
                case 2:
                    entity.encourage_comment_message = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    // Each occurrence of tag 3 appends one announcement, so the list keeps wire
                    // order. Because the field is initialized when declared, it is empty rather
                    // than null when no tag 3 arrives.
                    entity.announcements.add(Announcements.decode(reader));
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return entity;
    }

    @SerializedName("top_banner")
    public TopBanner top_banner;

    @SerializedName("encourage_comment_message")
    public String encourage_comment_message;

    @SerializedName("announcements")
    public ArrayList<Announcements> announcements = new ArrayList<>();

}

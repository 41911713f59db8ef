/*
 * Media for a banner, with a preview image, a video and a GIF, each in a pc_ and an m_ variant.
 * The six strings are decoded from protobuf tags 1 to 6, and DataInfo decodes it as a nested
 * message.
 */
package com.mi.global.user.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

import okio.Buffer;

public class TopBanner {

    public static TopBanner decode(byte[] json) throws IOException {
        Buffer buffer = new Buffer().write(json);
        return TopBanner.decode(new ProtoReader(buffer));
    }

    public static TopBanner decode(ProtoReader reader) throws IOException {
        TopBanner entity = new TopBanner();

        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            // Odd tags 1, 3 and 5 fill the pc_ variants and even tags 2, 4 and 6 fill the m_
            // variants. Tag 7 and above are skipped.
            switch (tag) {
                case 1:
                    entity.pc_preview_img = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    entity.m_preview_img = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    entity.pc_video = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    entity.m_video = ProtoAdapter.STRING.decode(reader);
                    break;
                case 5:
                    entity.pc_gif = ProtoAdapter.STRING.decode(reader);
                    break;
                case 6:
                    entity.m_gif = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return entity;
    }

    /**
     * Every media field defaults to null, so a missing tag leaves null rather than an empty
     * string.
     */
    @SerializedName("pc_preview_img")
    public String pc_preview_img;
    @SerializedName("m_preview_img")
    public String m_preview_img;

    @SerializedName("pc_video")
    public String pc_video;
    @SerializedName("m_video")
    public String m_video;

    @SerializedName("pc_gif")
    public String pc_gif;
    @SerializedName("m_gif")
    public String m_gif;
}

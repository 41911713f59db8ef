/*
 * A single announcement holding its text and two jump URLs, decoded from protobuf wire bytes
 * through Wire's ProtoReader, with each field also given a Gson name. The byte-array overload
 * wraps the bytes in an okio Buffer and passes them to the reader overload, which DataInfo also
 * calls for each nested announcement.
 */
package com.mi.global.user.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

import okio.Buffer;

public class Announcements {

    /**
     * The bytes are parsed as protobuf, not as JSON text, whatever the parameter is called.
     */
    public static Announcements decode(byte[] json) throws IOException {
        Buffer buffer = new Buffer().write(json);
        return Announcements.decode(new ProtoReader(buffer));
    }

    public static Announcements decode(ProtoReader reader) throws IOException {
        Announcements entity = new Announcements();

        // beginMessage and endMessage bracket the message, so when this is called for a nested
        // field it reads only that field's length-delimited bytes.
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            // nextTag returns -1 once the current message is used up.
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    entity.content = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    entity.pc_jump_url = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    entity.m_jump_url = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    // Unknown tags are read with the adapter for their wire encoding and
                    // discarded. This keeps the reader positioned correctly, so unexpected fields
                    // are skipped and decoding does not fail.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return entity;
    }

    @SerializedName("content")
    public String content;
    @SerializedName("pc_jump_url")
    public String pc_jump_url;
    @SerializedName("m_jump_url")
    public String m_jump_url;
}

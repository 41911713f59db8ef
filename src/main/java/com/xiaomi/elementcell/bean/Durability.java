/*
 * Holds a durability score image, a score document and a description as strings, filled through
 * setters or decoded from a protobuf message. The byte-array decode wraps the data in an okio
 * Buffer and hands it to the reader decode, which maps tags 1 to 3 onto the three fields.
 */
package com.xiaomi.elementcell.bean;

import java.io.IOException;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.Serializable;

import okio.Buffer;

public class Durability implements Serializable {
    private String durabilityScoreImg;
    private String durabilityScoreDoc;
    private String description;

    public String getDescription() {
        return description;
    }

    public String getDurabilityScoreDoc() {
        return durabilityScoreDoc;
    }

    public String getDurabilityScoreImg() {
        return durabilityScoreImg;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDurabilityScoreDoc(String durabilityScoreDoc) {
        this.durabilityScoreDoc = durabilityScoreDoc;
    }

    public void setDurabilityScoreImg(String durabilityScoreImg) {
        this.durabilityScoreImg = durabilityScoreImg;
    }
    public static Durability decode(byte[] data) throws IOException {
        return decode(new ProtoReader(new Buffer().write(data)));
    }
    /**
     * Reads tags until nextTag gives -1; a repeated tag overwrites the earlier value, and absent
     * tags leave their field null.
     */
    public static Durability decode(ProtoReader reader) throws IOException {
        Durability info = new Durability();
        long mLong = reader.beginMessage();
        while (true) {
            int t = reader.nextTag();
            if (t == -1) {
                break;
            }
            switch (t) {
                case 1:
                    info.durabilityScoreImg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    info.durabilityScoreDoc = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    info.description = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    // Unknown tags are read by their wire type and dropped so the remaining fields
                    // still decode.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        // Ends the message with the token from beginMessage, which the reader checks against its
        // position.
        reader.endMessage(mLong);
        return info;
    }
}

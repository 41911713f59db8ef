/*
 * Holds a loyalty entry's description, two icon strings and an integer score, filled either by
 * Gson through the serialized names or from a protobuf message. The byte-array decode copies the
 * bytes into an okio buffer and passes a reader over it to the reader-based decode, which reads
 * field tags until the message ends.
 */
package com.mi.global.shopcomponents.newmodel.usercenter;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

public class LoyaltyInfoData {
    @SerializedName("desc")
    public String desc;
    @SerializedName("micon")
    public String micon;
    @SerializedName("pcicon")
    public String pcicon;
    @SerializedName("score")
    public int score;

    public static LoyaltyInfoData decode(byte[] bytes) throws IOException {
        okio.Buffer buffer = new okio.Buffer();
        buffer.write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static LoyaltyInfoData decode(ProtoReader reader) throws IOException {
        LoyaltyInfoData loyaltyInfoData = new LoyaltyInfoData();
        // The token from beginMessage must be handed back to endMessage once every field has been
        // read.
        long beginMessage = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            // A tag of -1 means no fields remain in this message.
            if (nextTag != -1) {
                if (nextTag != 1) {
                    if (nextTag != 2) {
                        if (nextTag != 3) {
                            if (nextTag != 4) {
                                // Unknown tags are decoded by their wire encoding and discarded,
                                // so the reader moves past them.
                                reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                            } else {
                                loyaltyInfoData.pcicon = com.squareup.wire.ProtoAdapter.STRING.decode(reader);
                            }
                        } else {
                            loyaltyInfoData.micon = com.squareup.wire.ProtoAdapter.STRING.decode(reader);
                        }
                    } else {
                        loyaltyInfoData.desc = com.squareup.wire.ProtoAdapter.STRING.decode(reader);
                    }
                } else {
                    // Tag 1 is score; absent fields keep their defaults, 0 here and null for the
                    // strings.
                    loyaltyInfoData.score = com.squareup.wire.ProtoAdapter.INT32.decode(reader).intValue();
                }
            } else {
                reader.endMessage(beginMessage);
                return loyaltyInfoData;
            }
        }
    }
}

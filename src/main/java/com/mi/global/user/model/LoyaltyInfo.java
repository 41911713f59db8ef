/*
 * Holds a loyalty record that can be filled either by Gson, using the serialized names, or from
 * protobuf wire bytes. The byte-array decode wraps the bytes in an okio Buffer and passes a
 * ProtoReader to the reader-based decode, which reads tags until the message ends.
 */
package com.mi.global.user.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

import okio.Buffer;

@Keep
public class LoyaltyInfo {
    @SerializedName("score")
    public int score;
    @SerializedName("desc")
    public String desc;
    @SerializedName("micon")
    public String micon;
    @SerializedName("pcicon")
    public String pcicon;
    @SerializedName("is_support_double_score")
    public boolean is_support_double_score;

    public static LoyaltyInfo decode(final byte[] bytes) throws IOException {
        Buffer source = new Buffer().write(bytes);
        final ProtoReader reader = new ProtoReader(source);
        return decode(reader);
    }
    public static LoyaltyInfo decode(final ProtoReader reader) throws IOException{
        LoyaltyInfo model = new LoyaltyInfo();
        final long token = reader.beginMessage();
        int tag;
        // nextTag returns -1 at the end of the message. Fields missing from the bytes keep their
        // Java defaults (0, null, false), and a repeated tag overwrites the earlier value.
        while((tag = reader.nextTag()) != -1){
            switch (tag){
                case 1:
                    model.score = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    model.desc = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    model.micon = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    model.pcicon = ProtoAdapter.STRING.decode(reader);
                    break;
                case 5:
                    model.is_support_double_score = ProtoAdapter.BOOL.decode(reader);
                    break;
                default:
                    // Unknown tags are read with the adapter for their wire encoding and the value
                    // is discarded, so unrecognised fields do not stop decoding.
                    FieldEncoding enc = reader.peekFieldEncoding();
                    enc.rawProtoAdapter().decode(reader);
                    break;
            }
        }
        // endMessage takes the token from beginMessage to close this message's scope.
        reader.endMessage(token);
        return model;
    }
}

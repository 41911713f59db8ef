/*
 * Holds a boolean result and a 64-bit count, decoded from the nested message that
 * NewDiscoverGalleryLikeData reads under tag 5.
 */
package com.mi.global.shop.newmodel.discover;

import com.google.gson.a.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class NewDiscoverLikedCountData {
    @SerializedName(value = "res")
    public boolean res;
    @SerializedName(value = "num")
    public long num;

    public static NewDiscoverLikedCountData decode(byte[] bytes) throws IOException{
        final i.Buffer source = new i.Buffer().write(bytes);

        return decode(new ProtoReader(source));
    }

    public static NewDiscoverLikedCountData decode(ProtoReader reader) throws IOException{
        NewDiscoverLikedCountData obj = new NewDiscoverLikedCountData();

        long token = reader.beginMessage();

        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                // res takes tag 1 as BOOL, where a varint of 1 gives true, and num takes tag 2 as
                // INT64. Both keep their defaults, false and 0, when their tags are absent.
                case 1: obj.res = ProtoAdapter.BOOL.decode(reader); break;
                case 2: obj.num = ProtoAdapter.INT64.decode(reader); break;
                default: reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return obj;
    }
}

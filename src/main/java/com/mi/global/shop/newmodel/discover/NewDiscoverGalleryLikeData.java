/*
 * Carries the reply to a gallery like action. decode fills errno and errmsg, inherited from
 * BaseResult, from tags 1 and 2. It builds data from tag 5 through
 * NewDiscoverLikedCountData.decode.
 */
package com.mi.global.shop.newmodel.discover;

import com.google.gson.a.SerializedName;
import com.mi.global.shop.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class NewDiscoverGalleryLikeData extends BaseResult{
    @SerializedName(value = "data")
    public NewDiscoverLikedCountData data;
    @SerializedName(value = "common")
    public Object common;
    @SerializedName(value = "security")
    public boolean security;

    public static NewDiscoverGalleryLikeData decode(byte[] bytes) throws IOException{
        final i.Buffer source = new i.Buffer().write(bytes);

        return decode(new ProtoReader(source));
    }

    public static NewDiscoverGalleryLikeData decode(ProtoReader reader) throws IOException{
        NewDiscoverGalleryLikeData obj = new NewDiscoverGalleryLikeData();

        long token = reader.beginMessage();

        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1: obj.errno = ProtoAdapter.INT32.decode(reader);break;
                case 2: obj.errmsg = ProtoAdapter.STRING.decode(reader); break;
                // Tag 5, not 3, carries data. Tags 3 and 4 fall to the default branch and are
                // discarded, so data stays null if only those arrive.
                case 5:obj.data = NewDiscoverLikedCountData.decode(reader);break;
                default: reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return obj;
    }
}

/*
 * Holds a page of NewDiscoverListItem entries along with the total and current page values,
 * decoded from a protobuf message. Tag 1 is a 64-bit total, tag 2 is the current page, and each
 * tag 3 is one item decoded by NewDiscoverListItem.decode.
 */
package com.mi.global.shop.newmodel.discover;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;
import java.util.ArrayList;

public class NewDiscoverData {
    //    long	totalpages		总条数
    //    int		currentpage		当前页
    @SerializedName(value = "totalpages")
    public long totalpages = 0;
    @SerializedName(value = "currentpage")
    public int currentpage = 0;
    @SerializedName(value = "items")
    public ArrayList<NewDiscoverListItem> items = new ArrayList<NewDiscoverListItem>();

    public static NewDiscoverData decode(byte[] bytes) throws IOException{
        final i.Buffer source = new i.Buffer().write(bytes);

        return decode(new ProtoReader(source));
    }

    public static NewDiscoverData decode(ProtoReader reader) throws IOException{
        NewDiscoverData obj = new NewDiscoverData();

        long token = reader.beginMessage();

        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                // totalpages uses INT64 and currentpage uses INT32, matching the long and int
                // fields. Unknown tags are read and dropped by the default branch.
                case 1: obj.totalpages = ProtoAdapter.INT64.decode(reader); break;
                case 2: obj.currentpage = ProtoAdapter.INT32.decode(reader); break;
                // Items accumulate in wire order, starting from the empty list created by the
                // field initializer.
                case 3: obj.items.add(NewDiscoverListItem.decode(reader)); break;
                default: reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return obj;
    }
}

/*
 * Describes one EMI choice with its rate table and display texts, decoded by Gson from JSON or by
 * Wire from protobuf. decode loops over the tags, assigning scalars directly and appending each
 * tag 6 entry through NewEmiRate.decode on the shared reader. NewPayList reads these for its emi
 * list and NewEmiDebit for its bank list.
 */
package com.mi.global.shopcomponents.newmodel.pay.payinfo;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

import okio.Buffer;

public class NewEmi {
    /**
     * Read as INT32 from tag 1; stays 0 when the tag is absent.
     */
    @SerializedName("min")
    public int min;
    @SerializedName("key")
    public String key;
    @SerializedName("name")
    public String name;
    @SerializedName("enable")
    public boolean enable;
    @SerializedName("img")
    public String img;
    /**
     * Starts as an empty ArrayList so tag 6 entries can be appended directly.
     */
    @SerializedName("rate")
    public ArrayList<NewEmiRate> rate = new ArrayList<>();
    @SerializedName("tips")
    public String tips;
    @SerializedName("gateway")
    public String gateway;
    @SerializedName("reason")
    public String reason;
    @SerializedName("ncemi_text")
    public String ncemi_text;

    public static NewEmi decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    /**
     * Scalar tags overwrite, so if tag 3 appears twice the second name wins; the repeated rate tag
     * accumulates instead.
     */
    public static NewEmi decode(ProtoReader reader) throws IOException {
        NewEmi newEmi = new NewEmi();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    newEmi.min = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    newEmi.key = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    newEmi.name = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    newEmi.enable = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 5:
                    newEmi.img = ProtoAdapter.STRING.decode(reader);
                    break;
                case 6:
                    // Each NewEmiRate message adds one element, in the order the sender wrote
                    // them.
                    newEmi.rate.add(NewEmiRate.decode(reader));
                    break;
                case 7:
                    newEmi.tips = ProtoAdapter.STRING.decode(reader);
                    break;
                case 8:
                    newEmi.gateway = ProtoAdapter.STRING.decode(reader);
                    break;
                case 9:
                    newEmi.reason = ProtoAdapter.STRING.decode(reader);
                    break;
                // Tag 11 fills ncemi_text; tag 10 has no case, so the default branch drops it like
                // any unknown tag.
                case 11:
                    newEmi.ncemi_text = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    // Reading the unknown field by its encoding moves past it, so the next nextTag
                    // lands on a field boundary.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return newEmi;
    }
}

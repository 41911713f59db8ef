/*
 * Describes one buy-now-pay-later provider and its list of options, read from JSON through Gson or
 * from protobuf through Wire. decode walks the message tags and hands each tag 4 entry to
 * BNPLOptionsInfo.decode on the same reader, appending the result to options. NewPayList calls
 * this decoder for its repeated tag 7.
 */
package com.mi.global.shopcomponents.newmodel.pay.payinfo;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;
import java.util.List;

import okio.Buffer;

public class BNPLInfo {

    @SerializedName("enable")
    public boolean enable;
    @SerializedName("name")
    public String name;
    @SerializedName("img")
    public String img;
    /**
     * Starts as an empty list so decoding can append without a null check; a message with no tag 4
     * leaves it empty.
     */
    @SerializedName("options")
    public List<BNPLOptionsInfo> options = new ArrayList<>();

    public static BNPLInfo decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static BNPLInfo decode(ProtoReader reader) throws IOException {
        BNPLInfo bnplInfo = new BNPLInfo();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    bnplInfo.name = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    // Without tag 2, enable keeps its Java default of false.
                    bnplInfo.enable = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 3:
                    bnplInfo.img = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    // Repeated field: each occurrence adds one option in stream order, so three
                    // tag 4 entries give a list of size three.
                    bnplInfo.options.add(BNPLOptionsInfo.decode(reader));
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return bnplInfo;
    }

}

/*
 * Groups a page message, an app config and a text value, filled from JSON by Gson or from
 * protobuf. In protobuf, tags 1 and 2 are nested messages, decoded by passing the same reader to
 * NewPageMessage.decode and AppConfigData.decode.
 */
package com.mi.global.shopcomponents.cart.model;

import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.NewPageMessage;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class CartSiteData {
    @SerializedName("pageMsg")
    public NewPageMessage pageMsg;
    @SerializedName("appCfg")
    public AppConfigData appCfg;
    @SerializedName("vatContent")
    public String vatContent;

    public static CartSiteData decode(byte[] data) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(data);
        return decode(new ProtoReader(buffer));
}

    public static CartSiteData decode(ProtoReader reader) throws IOException {
        CartSiteData cartSiteData = new CartSiteData();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                reader.endMessage(token);
                return cartSiteData;
            } else if (tag == 1) {
                cartSiteData.pageMsg = NewPageMessage.decode(reader);
            } else if (tag == 2) {
                cartSiteData.appCfg = AppConfigData.decode(reader);
            } else if (tag != 3) {
                // Tags other than 1, 2 and 3 are skipped here. Tag 3 falls to the final else as a
                // string, and fields never seen stay null.
                reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            } else {
                cartSiteData.vatContent = ProtoAdapter.STRING.decode(reader);
            }
        }
    }
}

/*
 * Holds tracking data for the cart page: a page message and an app configuration, each a nested
 * protobuf message decoded by its own class's decode. Tag 1 goes to NewPageMessage and tag 2 to
 * AppConfigData. Any other tag is read and discarded.
 */
package com.mi.global.shop.cart.model;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shop.newmodel.NewPageMessage;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

/**
 * 埋点信息
 */
public class CartSiteData{
    @SerializedName(value = "pageMsg")    //进入购物车是卖点埋点
    public NewPageMessage pageMsg;

    @SerializedName(value = "appCfg")
    public AppConfigData appCfg;

    // Decode the bytes into a CartSiteData
    public static CartSiteData decode(byte[] bytes) throws java.io.IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    // Read a CartSiteData from the given ProtoReader
    public static CartSiteData decode(ProtoReader reader) throws java.io.IOException {
        CartSiteData CartSiteData = new CartSiteData();
        long token = reader.beginMessage();
        // Each nested decode is given this same reader, so it must consume its whole field before
        // this loop reads the next tag. A missing tag leaves its field null.
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
                case 1: {
                    CartSiteData.pageMsg = NewPageMessage.decode(reader);
                    break;
                }
                case 2: {
                    CartSiteData.appCfg = AppConfigData.decode(reader);
                    break;
                }
                default: {
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                }
            }
        }
        reader.endMessage(token);
        return CartSiteData;
    }

}

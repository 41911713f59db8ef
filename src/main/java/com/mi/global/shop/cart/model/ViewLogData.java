/*
 * Holds the tracking ids for a recommended item, a view position id and a page id, read as strings
 * from protobuf tags 1 and 2. The byte-array decode wraps the bytes in an okio Buffer for the
 * reader-based decode. RecommendItemData also calls the reader-based decode directly for its
 * nested tag 10.
 */
package com.mi.global.shop.cart.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

/**
 * 埋点信息
 */
public class ViewLogData{
    @SerializedName(value = "viewId")    //推荐位曝光位置id
    public String viewId;

    @SerializedName(value = "pageId")    //页面ID
    public String pageId;

    // Decode the bytes into a ViewLogData
    public static ViewLogData decode(byte[] bytes) throws java.io.IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    // Read a ViewLogData from the given ProtoReader
    public static ViewLogData decode(ProtoReader reader) throws java.io.IOException {
        ViewLogData ViewLogData = new ViewLogData();
        long token = reader.beginMessage();
        // Either id stays null when its tag is missing, and any other tag is skipped.
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
                case 1: {
                    ViewLogData.viewId = ProtoAdapter.STRING.decode(reader);
                    break;
                }
                case 2: {
                    ViewLogData.pageId = ProtoAdapter.STRING.decode(reader);
                    break;
                }
                default: {
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                }
            }
        }
        reader.endMessage(token);
        return ViewLogData;
    }

}

/*
 * Shipment and order details for one order: carrier, tracking number, delivery text, links, image,
 * status and last change time. The protobuf decode fills only nine of the fields, tags 1 to 9. The
 * rest are reachable only through the Gson names or direct assignment, so which source built an
 * instance decides which fields can hold values.
 */
package com.mi.global.user.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

import okio.Buffer;

public class ExpressServiceInfo {

    /**
     * The byte-array overload buffers the whole array and delegates to the reader overload below.
     */
    public static ExpressServiceInfo decode(byte[] json) throws IOException {
        Buffer buffer = new Buffer().write(json);
        return ExpressServiceInfo.decode(new ProtoReader(buffer));
    }

    public static ExpressServiceInfo decode(ProtoReader reader) throws IOException {
        ExpressServiceInfo entity = new ExpressServiceInfo();

        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            // For example, a field with tag 4 is read as a string into order_id, and tag 9 goes to
            // last_express_change_time. Any tag from 10 upward falls through to the skip.
            switch (tag) {
                case 1:
                    entity.express_company = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    entity.express_number = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    entity.delivery_desc = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    entity.order_id = ProtoAdapter.STRING.decode(reader);
                    break;
                case 5:
                    entity.support_link = ProtoAdapter.STRING.decode(reader);
                    break;
                case 6:
                    entity.jump_link = ProtoAdapter.STRING.decode(reader);
                    break;
                case 7:
                    entity.img = ProtoAdapter.STRING.decode(reader);
                    break;
                case 8:
                    entity.order_status = ProtoAdapter.STRING.decode(reader);
                    break;
                case 9:
                    entity.last_express_change_time = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return entity;
    }

    @SerializedName("express_company")
    public String express_company;
    @SerializedName("express_number")
    public String express_number;
    @SerializedName("delivery_desc")
    public String delivery_desc;
    /**
     * can_be_comment, content, title, delivery_status and delivery_time have no protobuf tag here.
     * After decode they keep their Java defaults: false for the boolean, null for the strings.
     */
    @SerializedName("can_be_comment")
    public boolean can_be_comment;
    @SerializedName("content")
    public String content;
    @SerializedName("title")
    public String title;
    @SerializedName("order_id")
    public String order_id;
    @SerializedName("delivery_status")
    public String delivery_status;
    @SerializedName("delivery_time")
    public String delivery_time;
    @SerializedName("support_link")
    public String support_link;
    @SerializedName("jump_link")
    public String jump_link;
    @SerializedName("img")
    public String img;
    @SerializedName("order_status")
    public String order_status;
    @SerializedName("last_express_change_time")
    public String last_express_change_time;
    /**
     * With no SerializedName, Gson matches this field by its Java name "type". The protobuf decode
     * never sets it.
     */
    public String type;

}

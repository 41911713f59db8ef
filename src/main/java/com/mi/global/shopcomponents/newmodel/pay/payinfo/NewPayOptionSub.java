/*
 * Holds one payment option, filled either by Gson from the annotated JSON keys or by the static
 * decode methods from protobuf bytes read with Wire's ProtoReader. The byte-array decode wraps the
 * bytes in an okio Buffer and passes a reader to the reader-based decode. That decode walks the
 * field tags, assigns each known tag to a field, and recurses for nested options. getItemType
 * gives every option the same view type in a multi-item list adapter.
 */
package com.mi.global.shopcomponents.newmodel.pay.payinfo;


import java.io.IOException;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

import okio.Buffer;

public class NewPayOptionSub implements MultiItemEntity {

    @SerializedName("title")
    public String title;

    @SerializedName("subtitle")
    public String subtitle;

    @SerializedName("enable")
    public boolean enable;

    @SerializedName("infotitle")
    public String infotitle;

    @SerializedName("info")
    public String info;

    @SerializedName("image")
    public String image;

    @SerializedName("key")
    public String key;

    @SerializedName("upitype")
    public int upitype = 1; //不用0再度 作为默认值

    @SerializedName("upioptions")
    public String upioptions;

    @SerializedName("gateway")
    public String gateway;

    @SerializedName("offer")
    public String upiOffer;

    @SerializedName("ot_module_id")
    public int moduleId;

    /**
     * No decode tag writes this, so each decoded option starts unselected.
     */
    public boolean isSelected = false;

    public static NewPayOptionSub decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    public static NewPayOptionSub decode(ProtoReader reader) throws IOException {
        NewPayOptionSub sub = new NewPayOptionSub();
        // endMessage needs this token to close the message; for a nested option it also limits
        // reading to that option's length.
        long beginMessage = reader.beginMessage();

        while (true) {
            while (true) {
                // -1 means no fields remain. A message with no fields yields only the defaults:
                // enable false, upitype 1, moduleId 0 and an empty subOptions.
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    reader.endMessage(beginMessage);
                    return sub;
                }

                // Scalar tags overwrite, so when a tag repeats, the last value wins.
                switch (nextTag) {
                    case 1:
                        sub.title = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        sub.subtitle = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        sub.enable = ProtoAdapter.BOOL.decode(reader).booleanValue();
                        break;
                    case 4:
                        sub.infotitle = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 5:
                        sub.info = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 6:
                        sub.image = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 7:
                        sub.key = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 8:
                        // Each tag 8 is a nested option decoded recursively on the same reader and
                        // appended, so repeated tags build the list in wire order.
                        sub.subOptions.add(NewPayOptionSub.decode(reader));
                        break;
                    case 9:
                        sub.upioptions = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 10:
                        sub.upitype = ProtoAdapter.INT32.decode(reader).intValue();
                        break;
                    case 11:
                        sub.gateway = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 12:
                        sub.upiOffer = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 13:
                        sub.moduleId = ProtoAdapter.INT32.decode(reader).intValue();
                        break;
                    default:
                        // skip unknown fields
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        ProtoAdapter<?> adapter = fieldEncoding.rawProtoAdapter();
                        adapter.decode(reader);
                }
            }
        }
    }
    public static final int NEW_PAY_OPTION_SUB_TYPE = 1;
    /**
     * Built at construction, so tag 8 can append to it without a null check.
     */
    @SerializedName("subOptions")
    public ArrayList<NewPayOptionSub> subOptions = new ArrayList<>();

    /**
     * Every instance, nested ones included, reports the same type, so the adapter renders all
     * options with one view type.
     */
    @Override
    public int getItemType() {
        return NEW_PAY_OPTION_SUB_TYPE;
    }
}

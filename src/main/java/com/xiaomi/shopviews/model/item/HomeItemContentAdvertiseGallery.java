/*
 * Holds an image gallery block: a list of Item entries (thumb, url, viewId) plus a display height
 * and a text flag, readable from JSON through the Gson names or from protobuf bytes through
 * decode. decode starts from the no-argument constructor, so height begins at 200 and isShowTxt at
 * false, then overwrites fields as tags arrive. Each nested Item is read from the same reader as
 * the outer message.
 */
package com.xiaomi.shopviews.model.item;

import java.io.IOException;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

import okio.Buffer;

public class HomeItemContentAdvertiseGallery extends HomeItemContentBase {
    /**
     * Initialized at declaration, so every constructor, the two-argument one included, leaves an
     * empty, non-null list that decode can append to.
     */
    @SerializedName("items")
    public ArrayList<Item> items = new ArrayList<>();
    @SerializedName("height")
    public int height;
    @SerializedName("isShowTxt")
    public boolean isShowTxt;

    public HomeItemContentAdvertiseGallery(int height, boolean isShowTxt) {
        this.height = height;
        this.isShowTxt = isShowTxt;
    }

    public static HomeItemContentAdvertiseGallery decode(byte[] bytes) throws IOException {
        Buffer dataSource = new Buffer().write(bytes);
        return decode(new ProtoReader(dataSource));
    }

    public static HomeItemContentAdvertiseGallery decode(ProtoReader reader) throws IOException {
        HomeItemContentAdvertiseGallery message = new HomeItemContentAdvertiseGallery();
        final long token = reader.beginMessage();
        while (true) {
            final int tag = reader.nextTag();
            if (tag == -1) break;
            switch (tag) {
                case 1:
                    // Each occurrence of tag 1 appends one Item, so the list keeps the wire order.
                    message.items.add(Item.decode(reader));
                    break;

                case 2:
                    // Height arrives as a fixed 32-bit field rather than a varint; without tag 2
                    // the constructor's 200 stays. No tag sets isShowTxt, so a decoded gallery
                    // keeps false.
                    message.height = ProtoAdapter.FIXED32.decode(reader);
                    break;

                default:
                    // Unknown tags are consumed by their wire type so parsing can continue past
                    // them.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return message;
    }

    public HomeItemContentAdvertiseGallery() {
        height = 200;
        isShowTxt = false;
    }

    public static class Item {
        @SerializedName("thumb")
        public String thumb;
        @SerializedName("url")
        public String url;
        @SerializedName("viewId")
        public String viewId;

        public Item() {
        }

        /**
         * Called by the outer decode with the shared reader; endMessage hands control back to the
         * outer loop.
         */
        public static Item decode(ProtoReader reader) throws IOException {
            Item message = new Item();
            final long token = reader.beginMessage();
            while (true) {
                final int tag = reader.nextTag();
                if (tag == -1) break;
                switch (tag) {
                    case 1:
                        message.thumb = ProtoAdapter.STRING.decode(reader);
                        break;

                    case 2:
                        message.url = ProtoAdapter.STRING.decode(reader);
                        break;

                    case 3:
                        message.viewId = ProtoAdapter.STRING.decode(reader);
                        break;

                    default:
                        reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                        break;
                }
            }
            reader.endMessage(token);
            return message;
        }

        /**
         * Leaves url null.
         */
        public Item(String thumb, String viewId) {
            this.thumb = thumb;
            this.viewId = viewId;
        }

        public Item(String thumb, String url, String viewId) {
            this.thumb = thumb;
            this.url = url;
            this.viewId = viewId;
        }
    }
}

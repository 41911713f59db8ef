/*
 * Holds a single header image entry with thumbnail, link and product name, readable from JSON via
 * the Gson names or from protobuf via decode. The outer decode starts from the no-argument
 * constructor, which already places an empty Item, and replaces it when tag 1 is read, using the
 * nested Item.decode on the same reader.
 */
package com.xiaomi.shopviews.model.item;

import java.io.IOException;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class HomeItemContentAdvertiseHeadImage extends HomeItemContentBase {
    @SerializedName("item")
    public Item item;

    public static HomeItemContentAdvertiseHeadImage decode(byte[] bytes) throws IOException {
        // Copies the bytes into an okio Buffer that backs a fresh ProtoReader for the overload
        // below.
        Buffer dataSource = new Buffer().write(bytes);
        return decode(new ProtoReader(dataSource));
    }

    public static HomeItemContentAdvertiseHeadImage decode(ProtoReader reader) throws IOException {
        HomeItemContentAdvertiseHeadImage message = new HomeItemContentAdvertiseHeadImage();
        final long token = reader.beginMessage();
        while (true) {
            final int tag = reader.nextTag();
            if (tag == -1) break;
            switch (tag) {
                case 1:
                    // If tag 1 appears more than once, the last occurrence replaces the earlier
                    // ones.
                    message.item = Item.decode(reader);
                    break;

                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return message;
    }

    public HomeItemContentAdvertiseHeadImage() {
        // Gives item a non-null starting value, so a message without tag 1 still yields an Item
        // whose strings are all null.
        item = new HomeItemContentAdvertiseHeadImage.Item();
    }

    public static class Item {
        @SerializedName("thumb")
        public String thumb;
        @SerializedName("url")
        public String url;
        @SerializedName("productName")
        public String productName;

        public Item() {
        }

        public static Item decode(ProtoReader reader) throws IOException {
            Item message = new Item();
            final long token = reader.beginMessage();
            while (true) {
                final int tag = reader.nextTag();
                if (tag == -1) break;
                // Fields 1 to 3 map to thumb, url and productName; other tags are read by their
                // wire type and dropped, and endMessage returns the reader to the outer message.
                switch (tag) {
                    case 1:
                        message.thumb = ProtoAdapter.STRING.decode(reader);
                        break;

                    case 2:
                        message.url = ProtoAdapter.STRING.decode(reader);
                        break;

                    case 3:
                        message.productName = ProtoAdapter.STRING.decode(reader);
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
        public Item(String thumb, String productName) {
            this.thumb = thumb;
            this.productName = productName;
        }

        public Item(String thumb, String url, String productName) {
            this.thumb = thumb;
            this.url = url;
            this.productName = productName;
        }
    }
}

/*
 * Holds a row of product entries, each with thumbnail, link, product name, title and new and old
 * prices kept as strings, readable from JSON via the Gson names or from protobuf via decode.
 * decode builds on the no-argument constructor, which creates the empty list, and appends one
 * nested Item per tag 1, each parsed from the same reader.
 */
package com.xiaomi.shopviews.model.item;

import java.io.IOException;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

import okio.Buffer;

public class HomeItemContentAdvertiseThreeImage extends HomeItemContentBase {
    /**
     * Set by the no-argument constructor, not at declaration; decode relies on that constructor,
     * since adding to a null list would throw.
     */
    @SerializedName("items")
    public ArrayList<Item> items;

    public static HomeItemContentAdvertiseThreeImage decode(byte[] bytes) throws IOException {
        // Wraps the bytes in an okio Buffer for the reader-based overload.
        Buffer dataSource = new Buffer().write(bytes);
        return decode(new ProtoReader(dataSource));
    }

    public static HomeItemContentAdvertiseThreeImage decode(ProtoReader reader) throws IOException {
        HomeItemContentAdvertiseThreeImage message = new HomeItemContentAdvertiseThreeImage();
        final long token = reader.beginMessage();
        while (true) {
            final int tag = reader.nextTag();
            if (tag == -1) break;
            switch (tag) {
                case 1:
                    // Each tag 1 appends one Item in wire order; no check here caps how many are
                    // kept.
                    message.items.add(HomeItemContentAdvertiseThreeImage.Item.decode(reader));
                    break;

                default:
                    // Unrecognized tags are read by their own wire type and discarded so later
                    // fields still parse.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return message;
    }

    public HomeItemContentAdvertiseThreeImage() {
        items = new ArrayList<>();
    }

    public static class Item {
        @SerializedName("thumb")
        public String thumb;
        @SerializedName("url")
        public String url;
        @SerializedName("productName")
        public String productName;
        @SerializedName("title")
        public String title;
        @SerializedName("newPrice")
        public String newPrice;
        @SerializedName("oldPrice")
        public String oldPrice;

        public Item() {
        }

        public static Item decode(ProtoReader reader) throws IOException {
            Item message = new Item();
            final long token = reader.beginMessage();
            while (true) {
                final int tag = reader.nextTag();
                if (tag == -1) break;
                // Tags 1 to 6 map in order to thumb, url, productName, title, newPrice and
                // oldPrice; both prices are decoded as strings, not numbers.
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

                    case 4:
                        message.title = ProtoAdapter.STRING.decode(reader);
                        break;

                    case 5:
                        message.newPrice = ProtoAdapter.STRING.decode(reader);
                        break;

                    case 6:
                        message.oldPrice = ProtoAdapter.STRING.decode(reader);
                        break;

                    default:
                        reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                        break;
                }
            }
            // Closes the nested message and returns the reader to the outer decode loop.
            reader.endMessage(token);
            return message;
        }

        /**
         * Leaves url, title and both prices null.
         */
        public Item(String thumb, String productName) {
            this.thumb = thumb;
            this.productName = productName;
        }

        /**
         * Leaves title and both prices null.
         */
        public Item(String thumb, String url, String productName) {
            this.thumb = thumb;
            this.url = url;
            this.productName = productName;
        }

        public Item(String thumb, String url, String productName, String title, String newPrice, String oldPrice) {
            this.thumb = thumb;
            this.url = url;
            this.productName = productName;
            this.title = title;
            this.newPrice = newPrice;
            this.oldPrice = oldPrice;
        }
    }
}

/*
 * Holds a list of entries, each with thumbnail, link and product name, readable from JSON via the
 * Gson names or from protobuf via decode. decode starts from the no-argument constructor, which
 * creates the empty list, then appends one nested Item per tag 1, each parsed from the same reader
 * until its own end marker.
 */
package com.xiaomi.shopviews.model.item;

import java.io.IOException;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

import okio.Buffer;

public class HomeItemContentComment extends HomeItemContentBase {
    /**
     * Created only in the no-argument constructor; decode depends on that, since it adds to this
     * list without a null check.
     */
    @SerializedName("items")
    public ArrayList<Item> items;

    public static HomeItemContentComment decode(byte[] bytes) throws IOException {
        // Copies the bytes into an okio Buffer.
        Buffer dataSource = new Buffer().write(bytes);
        return decode(new ProtoReader(dataSource));
    }

    public static HomeItemContentComment decode(ProtoReader reader) throws IOException {
        HomeItemContentComment message = new HomeItemContentComment();
        final long token = reader.beginMessage();
        while (true) {
            final int tag = reader.nextTag();
            // nextTag returns -1 at the end of the current message, which ends the loop.
            if (tag == -1) break;
            switch (tag) {
                case 1:
                    message.items.add(Item.decode(reader));
                    break;

                default:
                    // Tags other than 1 are read by their wire type and discarded, keeping the
                    // reader aligned on the next field.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return message;
    }

    public HomeItemContentComment() {
        items = new ArrayList<>();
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
                // Tags 1 to 3 set thumb, url and productName; a repeated tag overwrites the
                // earlier value.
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

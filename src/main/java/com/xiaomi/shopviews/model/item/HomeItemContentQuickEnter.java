/*
 * Holds a block of entries, each with an image, a link and a name, filled from JSON via Gson or
 * from protobuf via Wire. The byte-array decode buffers its input and defers to the reader-based
 * decode. That method turns every tag-1 field into an Item through Item.decode and appends it to
 * items. Unknown tags are read and discarded at both the outer and the item level.
 */
package com.xiaomi.shopviews.model.item;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoReader;

import java.io.IOException;
import java.util.ArrayList;

import okio.Buffer;

import static com.squareup.wire.ProtoAdapter.STRING;

public class HomeItemContentQuickEnter extends HomeItemContentBase {

    @SerializedName("items")
    public ArrayList<Item> items = new ArrayList<>();

    public static class Item {

        @SerializedName("thumb")
        public String thumb;

        @SerializedName("url")
        public String url;

        @SerializedName("productName")
        public String productName;

        public Item() {

        }

        public Item(String thumb, String productName) {
            this.thumb = thumb;
            this.productName = productName;
        }

        public Item(String thumb, String url, String productName) {
            this.thumb = thumb;
            this.url = url;
            this.productName = productName;
        }

        /**
         * Expects the reader to sit on a tag-1 field of the outer message, which beginMessage
         * opens. Tags 1, 2 and 3 set thumb, url and productName. Later duplicates overwrite
         * earlier ones, and unset fields stay null.
         */
        public static Item decode(ProtoReader reader) throws IOException {
            Item quickEnterItem = new Item();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        quickEnterItem.thumb = STRING.decode(reader);
                        break;
                    case 2:
                        quickEnterItem.url = STRING.decode(reader);
                        break;
                    case 3:
                        quickEnterItem.productName = STRING.decode(reader);
                        break;

                    default:
                        reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                }
            }
            // Passing back the token from beginMessage ends the nested message and lets the outer
            // loop read past it.
            reader.endMessage(token);
            return quickEnterItem;
        }
    }

    /**
     * Empty input produces an instance whose items list is empty.
     */
    public static HomeItemContentQuickEnter decode(byte[] proto) throws IOException {
        Buffer buf = new Buffer().write(proto);
        return decode(new ProtoReader(buf));
    }

    public static HomeItemContentQuickEnter decode(ProtoReader reader) throws IOException {
        HomeItemContentQuickEnter quickEnter= new HomeItemContentQuickEnter();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                case 1:
                    Item item = com.xiaomi.shopviews.model.item.HomeItemContentQuickEnter.Item.decode(reader);
                    quickEnter.items.add(item);
                    break;

                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return quickEnter;
    }




}

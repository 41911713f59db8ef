/*
 * Models a product-show block whose entries hold an image, a link and a product name, loaded by
 * Gson from the annotated JSON keys or by Wire from protobuf bytes. decode(byte[]) wraps the bytes
 * in an okio Buffer and calls decode(ProtoReader). That method passes each tag-1 field to
 * Item.decode and adds the resulting Item to items in input order, skipping any other tag.
 */
package com.xiaomi.shopviews.model.item;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoReader;

import java.io.IOException;
import java.util.ArrayList;

import okio.Buffer;

import static com.squareup.wire.ProtoAdapter.STRING;

public class HomeItemContentProductShow1 extends HomeItemContentBase {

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
         * Tag 1 fills thumb, 2 fills url and 3 fills productName. A duplicated tag keeps its last
         * value, and an absent one leaves its field null. beginMessage limits reading to the
         * nested field, so the loop stops at its end.
         */
        public static Item decode(ProtoReader reader) throws IOException {
            Item product = new Item();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        product.thumb = STRING.decode(reader);
                        break;
                    case 2:
                        product.url = STRING.decode(reader);
                        break;
                    case 3:
                        product.productName = STRING.decode(reader);
                        break;

                    default:
                        // Discards an unknown field's value so parsing continues at the next tag.
                        reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                }
            }
            reader.endMessage(token);
            return product;
        }
    }


    public static HomeItemContentProductShow1 decode(byte[] proto) throws IOException {
        Buffer buf = new Buffer().write(proto);
        return decode(new ProtoReader(buf));
    }

    public static HomeItemContentProductShow1 decode(ProtoReader reader) throws IOException {
        HomeItemContentProductShow1 productShow1= new HomeItemContentProductShow1();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                case 1:
                    // Item here resolves to the nested HomeItemContentProductShow1.Item.
                    Item item = Item.decode(reader);
                    productShow1.items.add(item);
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return productShow1;
    }


}

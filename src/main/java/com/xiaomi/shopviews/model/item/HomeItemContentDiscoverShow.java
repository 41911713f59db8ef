/*
 * Holds a home-page block of product entries, each with an image, a link, a name, a title and two
 * price strings. Gson fills it from the JSON keys in the annotations, or Wire reads it from
 * protobuf bytes. The byte-array decode wraps its input in an okio Buffer and passes a ProtoReader
 * to the reader-based decode. That decode calls Item.decode once for each tag-1 field and appends
 * each result to items in the order read. Unknown tags are read and dropped at both levels, so
 * extra fields in the data do not stop parsing.
 */
package com.xiaomi.shopviews.model.item;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoReader;

import java.io.IOException;
import java.util.ArrayList;

import okio.Buffer;

import static com.squareup.wire.ProtoAdapter.STRING;

public class HomeItemContentDiscoverShow extends HomeItemContentBase {


    @SerializedName("items")
    public ArrayList<Item> items = new ArrayList<>();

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

        public Item(String thumb, String productName) {
            this.thumb = thumb;
            this.productName = productName;
        }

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

        /**
         * The reader must sit on a tag-1 field of the outer message, and beginMessage then limits
         * reading to that nested message, so the loop ends at its last field and the outer loop
         * resumes after it. Tags 1 to 6 fill the six strings in declaration order, a repeated tag
         * overwrites the earlier value, and absent tags leave their field null.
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
                    case 4:
                        product.title = STRING.decode(reader);
                        break;
                    case 5:
                        product.newPrice = STRING.decode(reader);
                        break;
                    case 6:
                        product.oldPrice = STRING.decode(reader);
                        break;

                    default:
                        // Consumes the value of an unrecognised tag according to its wire
                        // encoding, so the next nextTag call starts on a field boundary.
                        reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                }
            }
            // Closes the nested message opened by beginMessage and needs the token returned there.
            reader.endMessage(token);
            return product;
        }
    }



    /**
     * An empty array yields an instance with an empty items list.
     */
    public static HomeItemContentDiscoverShow decode(byte[] proto) throws IOException {
        Buffer buf = new Buffer().write(proto);
        return decode(new ProtoReader(buf));
    }

    public static HomeItemContentDiscoverShow decode(ProtoReader reader) throws IOException {
        HomeItemContentDiscoverShow discoverShow= new HomeItemContentDiscoverShow();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                case 1:
                    Item item = com.xiaomi.shopviews.model.item.HomeItemContentDiscoverShow.Item.decode(reader);
                    discoverShow.items.add(item);
                    break;

                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return discoverShow;
    }




}

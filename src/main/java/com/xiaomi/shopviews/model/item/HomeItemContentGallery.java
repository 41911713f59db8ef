/*
 * Models a gallery block whose entries carry an image, a link and a view id, read from JSON
 * through the Gson annotations or from protobuf bytes through Wire. decode(byte[]) buffers the
 * bytes and delegates to decode(ProtoReader). That method builds one Item per tag-1 field via
 * Item.decode and appends it to items in the order read, skipping any other tag.
 */
package com.xiaomi.shopviews.model.item;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoReader;

import java.io.IOException;
import java.util.ArrayList;

import okio.Buffer;

import static com.squareup.wire.ProtoAdapter.STRING;

public class HomeItemContentGallery extends HomeItemContentBase {

    @SerializedName("items")
    public ArrayList<Item> items = new ArrayList<>();

    public static class Item {

        @SerializedName("thumb")
        public String thumb;

        @SerializedName("url")
        public String url;

        @SerializedName("viewId")
        public String viewId;

        public Item() {

        }

        public Item(String thumb, String viewId) {
            this.thumb = thumb;
            this.viewId = viewId;
        }

        public Item(String thumb, String url, String viewId) {
            this.thumb = thumb;
            this.url = url;
            this.viewId = viewId;
        }

        /**
         * Reads one nested message: tag 1 is thumb, 2 is url and 3 is viewId. A later copy of a
         * tag replaces the earlier value, and missing tags stay null.
         */
        public static Item decode(ProtoReader reader) throws IOException {
            Item galleryItem = new Item();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        galleryItem.thumb = STRING.decode(reader);
                        break;
                    case 2:
                        galleryItem.url = STRING.decode(reader);
                        break;
                    case 3:
                        galleryItem.viewId = STRING.decode(reader);
                        break;

                    default:
                        // Reads and discards a field this model does not know, so data with extra
                        // fields still parses.
                        reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                }
            }
            reader.endMessage(token);
            return galleryItem;
        }
    }



    public static HomeItemContentGallery decode(byte[] proto) throws IOException {
        Buffer buf = new Buffer().write(proto);
        return decode(new ProtoReader(buf));
    }

    /**
     * Loops until nextTag returns -1 at the end of the message, so the result holds every tag-1
     * item in the input.
     */
    public static HomeItemContentGallery decode(ProtoReader reader) throws IOException {
        HomeItemContentGallery gallery= new HomeItemContentGallery();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                case 1:
                    Item item = com.xiaomi.shopviews.model.item.HomeItemContentGallery.Item.decode(reader);
                    gallery.items.add(item);
                    break;

                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return gallery;
    }




}

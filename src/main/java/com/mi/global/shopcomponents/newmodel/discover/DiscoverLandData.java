/*
 * Protobuf-only model for one discover entry: scalar strings, a like flag, repeated image URLs, an
 * optional video URL, a nested Ad and a repeated list of ProductItem. Each class has a
 * decode(byte[]) that wraps the bytes in an okio Buffer, and a decode(ProtoReader) that loops over
 * tags until nextTag returns -1 and then calls endMessage with the token from beginMessage. The
 * top-level decode calls Ad.decode for tag 10 and ProductItem.decode for each tag 12, so the
 * nested decoders share the reader and advance it past their own message.
 * DiscoverListData.DiscoverList calls this decode once per list entry.
 */
package com.mi.global.shopcomponents.newmodel.discover;


import java.io.IOException;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.xiaomi.elementcell.bean.EnergyInfo;

import java.util.ArrayList;
import java.util.List;

import okio.Buffer;

public class DiscoverLandData {
    public String id;
    public String title;
    public String desc;
    public String view_cnt;
    public String like_cnt;
    public String add_time;
    public boolean haslike;
    public String shareCnt;
    /**
     * Both lists start empty, so repeated tags 8 and 12 can be appended without a null check.
     */
    public List<String> image_url = new ArrayList<>();
    public String video_url;
    public Ad ad;
    public String content;
    public List<ProductItem> productList = new ArrayList<>();

    /**
     * Ad's wire tags follow the order title, link, image_url, not the field order below, so tag 3
     * is the image.
     */
    public static class Ad {
        public String image_url;
        public String title;
        public String link;

        public static Ad decode(byte[] bytes) throws IOException {
            return decode(new ProtoReader(new Buffer().write(bytes)));
        }

        public static Ad decode(ProtoReader reader) throws IOException {
            Ad message = new Ad();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        message.title = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        message.link = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        message.image_url = ProtoAdapter.STRING.decode(reader);
                        break;
                    default:
                        // Any other tag has its value read with the adapter for its wire encoding
                        // and then dropped, so an unknown field is consumed and the loop moves on.
                        reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                        break;
                }
            }
            reader.endMessage(token);
            return message;
        }
    }

    public static class ProductItem {
        public String title;
        public String imageUrl;
        public String price;
        public String gotoUrl;
        public String productId;
        public String viewId;
        private List<EnergyInfo> energy;

        public static ProductItem decode(byte[] bytes) throws IOException {
            return decode(new ProtoReader(new Buffer().write(bytes)));
        }

        /**
         * Returns the list reference held by the item, not a copy.
         */
        public List<EnergyInfo> getEnergy() {
            return energy;
        }

        public static ProductItem decode(ProtoReader reader) throws IOException {
            ProductItem message = new ProductItem();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        message.title = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        message.imageUrl = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        message.price = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 4:
                        message.gotoUrl = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 5:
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
    }

    public static DiscoverLandData decode(byte[] bytes) throws IOException {
        return decode(new ProtoReader(new Buffer().write(bytes)));
    }

    public static DiscoverLandData decode(ProtoReader reader) throws IOException {
        DiscoverLandData message = new DiscoverLandData();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    message.id = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    message.title = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    message.desc = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    message.view_cnt = ProtoAdapter.STRING.decode(reader);
                    break;
                case 5:
                    message.like_cnt = ProtoAdapter.STRING.decode(reader);
                    break;
                case 6:
                    message.add_time = ProtoAdapter.STRING.decode(reader);
                    break;
                case 7:
                    // Read as a boolean varint; haslike stays false when tag 7 is absent.
                    message.haslike = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 8:
                    // Each tag-8 field adds one URL, so a message carrying tag 8 twice yields an
                    // image_url list of size 2 in wire order.
                    message.image_url.add(ProtoAdapter.STRING.decode(reader));
                    break;
                case 9:
                    message.video_url = ProtoAdapter.STRING.decode(reader);
                    break;
                case 10:
                    // If tag 10 appears more than once, the later Ad replaces the earlier one
                    // instead of being merged.
                    message.ad = Ad.decode(reader);
                    break;
                case 11:
                    message.content = ProtoAdapter.STRING.decode(reader);
                    break;
                case 12:
                    // Each tag-12 field is a whole nested ProductItem message, decoded by
                    // ProductItem.decode on the same reader.
                    message.productList.add(ProductItem.decode(reader));
                    break;
                case 13:
                    // shareCnt is declared near haslike but arrives as the highest tag, 13.
                    message.shareCnt = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        // Must pair with the beginMessage token; when this message is nested inside DiscoverList,
        // returning here lets the outer loop read its next tag.
        reader.endMessage(token);
        return message;
    }
}

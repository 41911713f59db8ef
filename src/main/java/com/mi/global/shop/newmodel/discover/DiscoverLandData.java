/*
 * Holds one discover post: text fields, counts kept as strings, a like flag, image URLs, a video
 * URL, an optional Ad and a product list, all decoded from a protobuf message with Wire's
 * ProtoReader. The outer decode maps tags 1 to 13 onto fields and hands tag 10 to Ad.decode and
 * each tag 12 to ProductItem.decode. It also appends each tag-8 string to image_url. Both nested
 * classes follow the same loop: beginMessage, read tags until nextTag returns -1, drop unknown
 * ones, then endMessage with the saved token. DiscoverListData.DiscoverList.decode calls the
 * reader overload once per list entry.
 */
package com.mi.global.shop.newmodel.discover;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DiscoverLandData {
    /**
     * Starts empty so decode can append one URL per tag-8 field. Two tag-8 fields give a
     * two-element list in wire order.
     */
    public List<String> image_url = new ArrayList<>();//内容图
    public String content;
    /**
     * 发现ID
     */
    public String id;
    /**
     * 阅读量
     */
    public String view_cnt;
    /**
     * 点赞数
     */
    public String like_cnt;
    public String title;
    public String video_url;
    /**
     * 1-已赞,0-未赞
     */
    public boolean haslike;
    public String desc;
    public String add_time;

    /**
     * Stays null when the message has no tag 10.
     */
    public Ad ad;//广告

    /**
     * Filled by appending one ProductItem per tag-12 field, in wire order.
     */
    public List<ProductItem> productList = new ArrayList<>();
    public String shareCnt;//分享数

    /**
     * Decoded from the tag-10 submessage. Tags 1 to 3 give title, link and image_url, and any
     * other tag is read and dropped.
     */
    public static class Ad {
        public String title;
        public String link;
        public String image_url;

        /**
         * Entry point for a standalone Ad byte array. A nested Ad goes through the reader overload
         * instead, as the outer decode does for tag 10.
         */
        public static Ad decode(byte[] bytes) throws IOException {
            final i.Buffer source = new i.Buffer().write(bytes);
            return decode(new ProtoReader(source));
        }

        public static Ad decode(ProtoReader reader) throws IOException {
            Ad obj = new Ad();

            long token = reader.beginMessage();

            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        obj.title = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        obj.link = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        obj.image_url = ProtoAdapter.STRING.decode(reader);
                        break;
                    default:
                        reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                }
            }
            reader.endMessage(token);
            return obj;
        }
    }

    /**
     * Product card decoded from one tag-12 submessage. All five fields, price included, are kept
     * as strings exactly as decoded.
     */
    public static class ProductItem {
        public String title;
        public String imageUrl;
        public String price;
        public String gotoUrl;
        public String viewId;

        public static ProductItem decode(byte[] bytes) throws IOException {
            final i.Buffer source = new i.Buffer().write(bytes);
            return decode(new ProtoReader(source));
        }

        public static ProductItem decode(ProtoReader reader) throws IOException {
            ProductItem obj = new ProductItem();

            long token = reader.beginMessage();

            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        obj.title = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        obj.imageUrl = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        obj.price = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 4:
                        obj.gotoUrl = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 5:
                        obj.viewId = ProtoAdapter.STRING.decode(reader);
                        break;
                    default:
                        reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                }
            }
            reader.endMessage(token);
            return obj;
        }
    }

    public static DiscoverLandData decode(byte[] bytes) throws IOException {
        final i.Buffer source = new i.Buffer().write(bytes);
        return decode(new ProtoReader(source));
    }

    /**
     * When a tag repeats, a single-value field keeps the last value read, while tags 8 and 12
     * accumulate entries.
     */
    public static DiscoverLandData decode(ProtoReader reader) throws IOException {
        DiscoverLandData obj = new DiscoverLandData();

        long token = reader.beginMessage();

        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1:
                    obj.id = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    obj.title = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    obj.desc = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    obj.view_cnt = ProtoAdapter.STRING.decode(reader);
                    break;
                case 5:
                    obj.like_cnt = ProtoAdapter.STRING.decode(reader);
                    break;
                case 6:
                    obj.add_time = ProtoAdapter.STRING.decode(reader);
                    break;
                case 7:
                    // BOOL decodes the varint, so 1 sets haslike to true and 0 to false, matching
                    // the 1/0 convention noted on the field. With no tag 7 it stays false.
                    obj.haslike = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 8:
                    obj.image_url.add(ProtoAdapter.STRING.decode(reader));
                    break;
                case 9:
                    obj.video_url = ProtoAdapter.STRING.decode(reader);
                    break;
                case 10:
                    obj.ad = Ad.decode(reader);
                    break;
                case 11:
                    obj.content = ProtoAdapter.STRING.decode(reader);
                    break;
                case 12:
                    obj.productList.add(ProductItem.decode(reader));
                    break;
                case 13:
                    obj.shareCnt = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    // Any tag outside 1 to 13 is consumed and discarded.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return obj;
    }
}

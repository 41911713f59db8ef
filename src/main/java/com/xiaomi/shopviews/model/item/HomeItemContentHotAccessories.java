/*
 * Describes a block of accessory products with fifteen string attributes each, covering name,
 * link, image, several price strings, icon settings, a view id and a tag. In JSON, Gson maps the
 * keys given in the annotations onto the m-prefixed fields; in protobuf, Item.decode maps tags 1
 * to 15 onto the fields in declaration order. The outer decode collects one Item per tag-1 field
 * into items. getImageUrl adds a scheme to image values stored without one.
 */
package com.xiaomi.shopviews.model.item;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoReader;

import java.io.IOException;
import java.util.ArrayList;

import okio.Buffer;

import static com.squareup.wire.ProtoAdapter.STRING;

public class HomeItemContentHotAccessories extends HomeItemContentBase {


    @SerializedName("items")
    public ArrayList<Item> items = new ArrayList<>();

    public static class Item {

        /**
         * The JSON key and field name differ on several members: "title" fills mProductName, "url"
         * fills mPath, "thumb" fills mImageUrl and "desc" fills mProductMore.
         */
        @SerializedName("title")
        public String mProductName;

        @SerializedName("url")
        public String mPath;

        @SerializedName("thumb")
        public String mImageUrl;

        @SerializedName("product_price")
        public String mProductPrice;

        @SerializedName("desc")
        public String mProductMore;

        @SerializedName("t_product_price")
        public String mTProductPrice;

        @SerializedName("height")
        public String mImageHeight;

        @SerializedName("full_price")
        public String mFullPrice;

        @SerializedName("t_full_price")
        public String mTFullPrice;

        @SerializedName("target")
        public String target;

        @SerializedName("icon_type")
        public String mIconType;

        @SerializedName("icon_content")
        public String mIconContent;

        @SerializedName("icon_img")
        public String mIconImg;

        @SerializedName("viewId")
        public String mViewId;

        @SerializedName("product_tag")
        public String mProductTag;

        public Item() {

        }

        public Item(String mProductName, String mImageUrl, String mProductPrice) {
            this.mProductName = mProductName;
            this.mImageUrl = mImageUrl;
            this.mProductPrice = mProductPrice;
        }


        /**
         * Parameters follow the order of protobuf tags 1 to 15 in decode, so argument n
         * corresponds to tag n.
         */
        public Item(String mProductName, String mPath, String mImageUrl, String mProductPrice, String mProductMore, String mTProductPrice, String mImageHeight, String mFullPrice, String mTFullPrice, String target, String mIconType, String mIconContent, String mIconImg, String mViewId, String mProductTag) {
            this.mProductName = mProductName;
            this.mPath = mPath;
            this.mImageUrl = mImageUrl;
            this.mProductPrice = mProductPrice;
            this.mProductMore = mProductMore;
            this.mTProductPrice = mTProductPrice;
            this.mImageHeight = mImageHeight;
            this.mFullPrice = mFullPrice;
            this.mTFullPrice = mTFullPrice;
            this.target = target;
            this.mIconType = mIconType;
            this.mIconContent = mIconContent;
            this.mIconImg = mIconImg;
            this.mViewId = mViewId;
            this.mProductTag = mProductTag;
        }

        /**
         * Returns null or empty values unchanged and leaves values starting with "http:" or
         * "https:" as they are. Any other value gets "http:" put in front, so a value beginning
         * with two slashes becomes an http address.
         */
        public String getImageUrl() {
            final String prefix = "http:";
            // TextUtils.isEmpty covers both null and the empty string, so the startsWith calls
            // below never run on null.
            if (TextUtils.isEmpty(mImageUrl)) {
                return mImageUrl;
            } else if (!mImageUrl.startsWith("http:") && !mImageUrl.startsWith("https:")) {
                return prefix + mImageUrl;
            }
            return mImageUrl;
        }

        /**
         * Parses a standalone serialized Item rather than one embedded in a list message.
         */
        public static Item decode(byte[] proto) throws IOException {
            Buffer buf = new Buffer().write(proto);
            return decode(new ProtoReader(buf));
        }

        /**
         * Tags follow declaration order, 1 for mProductName through 15 for mProductTag. A repeated
         * tag overwrites the earlier value, and absent tags leave their field null. When called
         * from the outer decode, beginMessage confines the loop to the current nested field.
         */
        public static Item decode(ProtoReader reader) throws IOException {
            Item item = new Item();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        item.mProductName = STRING.decode(reader);
                        break;
                    case 2:
                        item.mPath = STRING.decode(reader);
                        break;
                    case 3:
                        item.mImageUrl = STRING.decode(reader);
                        break;
                    case 4:
                        item.mProductPrice = STRING.decode(reader);
                        break;
                    case 5:
                        item.mProductMore = STRING.decode(reader);
                        break;
                    case 6:
                        item.mTProductPrice = STRING.decode(reader);
                        break;
                    case 7:
                        item.mImageHeight = STRING.decode(reader);
                        break;
                    case 8:
                        item.mFullPrice = STRING.decode(reader);
                        break;
                    case 9:
                        item.mTFullPrice = STRING.decode(reader);
                        break;
                    case 10:
                        item.target = STRING.decode(reader);
                        break;
                    case 11:
                        item.mIconType = STRING.decode(reader);
                        break;
                    case 12:
                        item.mIconContent = STRING.decode(reader);
                        break;
                    case 13:
                        item.mIconImg = STRING.decode(reader);
                        break;
                    case 14:
                        item.mViewId = STRING.decode(reader);
                        break;
                    case 15:
                        item.mProductTag = STRING.decode(reader);
                        break;
                    default:
                        // Skips an unrecognised tag by reading its value with the adapter that
                        // matches its wire encoding.
                        reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                }
            }
            reader.endMessage(token);
            return item;
        }
    }


    public static HomeItemContentHotAccessories decode(byte[] proto) throws IOException {
        Buffer buf = new Buffer().write(proto);
        return decode(new ProtoReader(buf));
    }

    /**
     * Each tag-1 field becomes one Item, appended in the order read. An input without tag-1 fields
     * returns an empty items list.
     */
    public static HomeItemContentHotAccessories decode(ProtoReader reader) throws IOException {
        HomeItemContentHotAccessories hotAccessories= new HomeItemContentHotAccessories();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                case 1:
                    Item item = com.xiaomi.shopviews.model.item.HomeItemContentHotAccessories.Item.decode(reader);
                    hotAccessories.items.add(item);
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return hotAccessories;
    }


}

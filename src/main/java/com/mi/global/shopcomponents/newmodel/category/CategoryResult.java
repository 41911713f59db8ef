/*
 * Models a category listing response that can be filled three ways: Gson maps JSON keys through
 * the @SerializedName annotations, the static decode methods read a protobuf message with Wire's
 * ProtoReader, and the nested item types round-trip through Android Parcels. The data forms a
 * tree: CategoryResult holds CategoryItem entries, each CategoryItem holds Product entries, and
 * each Product holds ProductItem entries. Each level's decode(ProtoReader) calls the next level's
 * decode(ProtoReader) on the same reader, so one pass over the bytes builds the whole tree.
 * Parceling is defined only on the nested types, and each Parcel constructor must read fields in
 * the order its writeToParcel writes them.
 */
package com.mi.global.shopcomponents.newmodel.category;


import java.io.IOException;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

import okio.Buffer;

public class CategoryResult extends BaseResult {

    /**
     * Values for CategoryItem.type; of these, only CATEGORY_GROUP is referenced in this file, as
     * the default type of every new CategoryItem.
     */
    public static final String CATEGORY_IMG = "ad";
    public static final String CATEGORY_PROMOTION = "promotion";
    public static final String CATEGORY_GROUP ="products";

    /**
     * Starts as an empty list rather than null, so callers can iterate it even when the input has
     * no data entries, and the proto decode can append to it directly.
     */
    @SerializedName("data")
    public ArrayList<CategoryItem> data = new ArrayList<>();

    /**
     * Wraps the raw bytes in an okio Buffer and hands a fresh ProtoReader to the reader-based
     * overload, which treats the whole buffer as one top-level message.
     */
    public static CategoryResult decode(byte byteArray[]) throws IOException {
        Buffer buffer = new Buffer().write(byteArray);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    /**
     * Reads fields until nextTag returns -1, which marks the end of the current message; tag 1
     * sets errno and tag 2 sets errmsg. Each occurrence of tag 3 decodes one nested CategoryItem
     * and appends it, so three tag-3 fields in the input yield data.size() == 3, in input order.
     */
    public static CategoryResult decode(ProtoReader reader) throws IOException {
        CategoryResult result = new CategoryResult();
        // beginMessage limits reading to this message and returns a token that endMessage needs to
        // restore the enclosing limit; the pair must match, which is what lets nested decodes
        // share one reader.
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1:
                    result.errno = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    result.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    // CategoryItem.decode runs its own beginMessage/endMessage pair on the shared
                    // reader, so on return the reader is positioned just after this nested field.
                    result.data.add(CategoryItem.decode(reader));
                    break;
                // The field's value has to be consumed before nextTag can move on, so the raw
                // adapter for its wire encoding reads it and the result is dropped.
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                    break;
            }
        }
        // Pops the limit pushed by beginMessage; it is reached only after nextTag has returned -1
        // for this message.
        reader.endMessage(token);
        return result;
    }


    /**
     * One category entry holding the Product groups under it; the same class is filled from JSON,
     * from proto tags 1, 2, 3 and 5, or from a Parcel.
     */
    public static class CategoryItem  implements Parcelable{

        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("ot_module_id")
        public String moduleId;
        @SerializedName("childs")
        public ArrayList<Product> childs = new ArrayList<>();

        /**
         * Neither decode nor the Parcel constructor sets this field, so it keeps CATEGORY_GROUP
         * unless assigned elsewhere.
         */
        public String type = CATEGORY_GROUP;

        /**
         * Used by decode to start from an empty item whose childs list is already allocated.
         */
        public CategoryItem() {
        }

        public static CategoryItem decode(byte byteArray[]) throws IOException {
            Buffer buffer = new Buffer().write(byteArray);
            ProtoReader reader = new ProtoReader(buffer);
            return decode(reader);
        }

        /**
         * Same loop as CategoryResult.decode: tags 1 and 2 set id and name, each tag 3 appends one
         * Product decoded from the same reader, tag 5 sets moduleId, and any other tag is skipped.
         */
        public static CategoryItem decode(ProtoReader reader) throws IOException {
            CategoryItem result = new CategoryItem();
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        result.id = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        result.name = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        result.childs.add(Product.decode(reader));
                        break;
                    case 5:
                        result.moduleId = ProtoAdapter.STRING.decode(reader);
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        fieldEncoding.rawProtoAdapter().decode(reader);
                        break;
                }
            }
            reader.endMessage(token);
            return result;
        }


        /**
         * Looked up by the Parcel framework to rebuild instances; newArray supplies typed arrays
         * when an array of items is read.
         */
        public static final Creator<CategoryItem> CREATOR = new Creator<CategoryItem>() {
            @Override
            public CategoryItem createFromParcel(Parcel source) {
                return new CategoryItem(source);
            }

            @Override
            public CategoryItem[] newArray(int size) {
                return new CategoryItem[size];
            }
        };

        /**
         * Fields must be read in exactly the order writeToParcel writes them: id, name, childs,
         * moduleId.
         * childs is rebuilt with Product's class loader so its CREATOR can be found.
         */
        protected CategoryItem(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            // Replaces the list made by the field initializer; readList appends into it, so
            // starting empty keeps the count equal to what was written.
            childs = new ArrayList();
            in.readList(childs, Product.class.getClassLoader());
            this.moduleId = in.readString();
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            // writeList writes the element count, then each Product through writeValue, which
            // calls Product.writeToParcel.
            dest.writeList(this.childs);
            dest.writeString(this.moduleId);
        }

        /**
         * A group within a category, with its own display fields and a list of ProductItem
         * entries; like CategoryItem it can come from JSON, from proto tags 1 to 7, or from a
         * Parcel.
         */
        public static class Product implements Parcelable {

            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;
            @SerializedName("type")
            public String type;
            @SerializedName("image_url")
            public String image_url;
            @SerializedName("link")
            public String link;
            @SerializedName("ot_module_id")
            public String moduleId;
            /**
             * Kept non-null so the proto decode can append tag-6 entries directly and the Parcel
             * constructor has a target type.
             */
            @SerializedName("list")
            public ArrayList<ProductItem> list = new ArrayList<>();

            public Product() {
            }

            public static Product decode(byte byteArray[]) throws IOException {
                Buffer buffer = new Buffer().write(byteArray);
                ProtoReader reader = new ProtoReader(buffer);
                return decode(reader);
            }

            /**
             * Tags 1 to 5 and 7 set the string fields; each tag 6 decodes one ProductItem and
             * appends it, so list order follows wire order; any other tag is skipped.
             */
            public static Product decode(ProtoReader reader) throws IOException {
                Product result = new Product();
                long token = reader.beginMessage();
                int tag;
                while ((tag = reader.nextTag()) != -1) {
                    switch (tag) {
                        case 1:
                            result.id = ProtoAdapter.STRING.decode(reader);
                            break;
                        case 2:
                            result.name = ProtoAdapter.STRING.decode(reader);
                            break;
                        case 3:
                            result.type = ProtoAdapter.STRING.decode(reader);
                            break;
                        case 4:
                            result.image_url = ProtoAdapter.STRING.decode(reader);
                            break;
                        case 5:
                            result.link = ProtoAdapter.STRING.decode(reader);
                            break;
                        case 6:
                            result.list.add(ProductItem.decode(reader));
                            break;
                        case 7:
                            result.moduleId = ProtoAdapter.STRING.decode(reader);
                            break;
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            fieldEncoding.rawProtoAdapter().decode(reader);
                            break;
                    }
                }
                reader.endMessage(token);
                return result;
            }

            public static final Creator<Product> CREATOR = new Creator<Product>() {
                @Override
                public Product createFromParcel(Parcel source) {
                    return new Product(source);
                }

                @Override
                public Product[] newArray(int size) {
                    return new Product[size];
                }
            };

            /**
             * Read order must mirror writeToParcel: id, name, type, image_url, link, list, moduleId.
             */
            protected Product(Parcel in) {
                this.id = in.readString();
                this.name = in.readString();
                this.type = in.readString();
                this.image_url = in.readString();
                this.link = in.readString();
                // Fresh list for readList to append into; elements are rebuilt through
                // ProductItem.CREATOR, found via ProductItem's class loader.
                list = new ArrayList();
                in.readList(list, ProductItem.class.getClassLoader());
                this.moduleId = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.name);
                dest.writeString(this.type);
                dest.writeString(this.image_url);
                dest.writeString(this.link);
                dest.writeList(this.list);
                dest.writeString(this.moduleId);
            }
        }

        /**
         * A single product entry whose eight string fields map to proto tags 1 to 8; isVirtual is
         * not read by decode or by the Parcel constructor, so both leave it false.
         */
        public static class ProductItem implements Parcelable {

            @SerializedName("group_id")
            public String group_id;
            @SerializedName("product_id")
            public String product_id;
            @SerializedName("name")
            public String name;
            @SerializedName("link")
            public String link;
            @SerializedName("image")
            public String image;
            @SerializedName("custom_name")
            public String custom_name;
            @SerializedName("highlight")
            public String highlight;
            @SerializedName("goods_id")
            public String goodsId;
            public boolean isVirtual;

            public ProductItem() {
            }

            public static ProductItem decode(byte byteArray[]) throws IOException {
                Buffer buffer = new Buffer().write(byteArray);
                ProtoReader reader = new ProtoReader(buffer);
                return decode(reader);
            }

            /**
             * Each tag from 1 to 8 sets one string field; a repeated tag overwrites the earlier
             * value rather than accumulating, unlike the list fields of the outer types.
             */
            public static ProductItem decode(ProtoReader reader) throws IOException {
                ProductItem result = new ProductItem();
                long token = reader.beginMessage();
                int tag;
                while ((tag = reader.nextTag()) != -1) {
                    switch (tag) {
                        case 1:
                            result.group_id = ProtoAdapter.STRING.decode(reader);
                            break;
                        case 2:
                            result.product_id = ProtoAdapter.STRING.decode(reader);
                            break;
                        case 3:
                            result.name = ProtoAdapter.STRING.decode(reader);
                            break;
                        case 4:
                            result.link = ProtoAdapter.STRING.decode(reader);
                            break;
                        case 5:
                            result.image = ProtoAdapter.STRING.decode(reader);
                            break;
                        case 6:
                            result.custom_name = ProtoAdapter.STRING.decode(reader);
                            break;
                        case 7:
                            result.highlight = ProtoAdapter.STRING.decode(reader);
                            break;
                        case 8:
                            result.goodsId = ProtoAdapter.STRING.decode(reader);
                            break;
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            fieldEncoding.rawProtoAdapter().decode(reader);
                            break;
                    }
                }
                reader.endMessage(token);
                return result;
            }

            public static final Creator<ProductItem> CREATOR = new Creator<ProductItem>() {
                @Override
                public ProductItem createFromParcel(Parcel source) {
                    return new ProductItem(source);
                }

                @Override
                public ProductItem[] newArray(int size) {
                    return new ProductItem[size];
                }
            };

            /**
             * Read order must mirror writeToParcel, from group_id through goodsId.
             */
            protected ProductItem(Parcel in) {
                this.group_id = in.readString();
                this.product_id = in.readString();
                this.name = in.readString();
                this.link = in.readString();
                this.image = in.readString();
                this.custom_name = in.readString();
                this.highlight = in.readString();
                this.goodsId = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.group_id);
                dest.writeString(this.product_id);
                dest.writeString(this.name);
                dest.writeString(this.link);
                dest.writeString(this.image);
                dest.writeString(this.custom_name);
                dest.writeString(this.highlight);
                dest.writeString(this.goodsId);
            }
        }
    }
}

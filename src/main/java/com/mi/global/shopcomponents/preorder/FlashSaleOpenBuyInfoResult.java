/*
 * Gson response model for flash-sale open-buy information, nesting from the result's data down
 * through OpenBuyData to config, description cards, and four Product lists. Each Product in turn
 * holds its variants, each with optional insurance, and its recommended goods. Each mapped field
 * carries @Expose, which matters when Gson is built to skip fields lacking that annotation.
 * RecommandGood is the only Parcelable class here, so it is the one piece that can be written into
 * an Android Parcel, for example to pass it between components.
 */
package com.mi.global.shopcomponents.preorder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

import java.util.ArrayList;

public class FlashSaleOpenBuyInfoResult extends BaseResult{
    @Expose
    @SerializedName("data")
    public OpenBuyData data;

    /**
     * Payload under the "data" key; any member stays null when its key is absent from the JSON.
     */
    public static class OpenBuyData {
        @Expose
        @SerializedName("config")
        public PreorderConfig config;
        @Expose
        @SerializedName("preorder_description")
        public ArrayList<PreorderDescription> preorderDescription;
        @Expose
        @SerializedName("groups")
        public Groups groups;
        @Expose
        @SerializedName("guideline_link_m")
        public String guidelineLinkM;
    }

    /**
     * Four lists of the same Product type, one per JSON key; a missing key leaves that list null
     * rather than empty, so each needs its own null check.
     */
    public static class Groups {
        @Expose
        @SerializedName("openbuy")
        public ArrayList<Product> openbuy;
        @Expose
        @SerializedName("book")
        public ArrayList<Product> book;
        @Expose
        @SerializedName("fb")
        public ArrayList<Product> fb;
        @Expose
        @SerializedName("ps")
        public ArrayList<Product> ps;
    }

    public static class PreorderConfig {
        @Expose
        @SerializedName("id")
        public String id;
        @Expose
        @SerializedName("book_end_time")
        public long bookEndTime;
        @Expose
        @SerializedName("shipping_notice")
        public String shippingNotice;
        @Expose
        @SerializedName("pb_start_time")
        public long pbStartTime;
        @Expose
        @SerializedName("pb_start_time_str")
        public String pbStartTimeStr;
    }

    public static class PreorderDescription {
        @Expose
        @SerializedName("title")
        public String title;
        @Expose
        @SerializedName("desc")
        public String desc;
        @Expose
        @SerializedName("image_url")
        public String imageUrl;

    }

    public static class Product {
        @Expose
        @SerializedName("product_name")
        public String productName;
        @Expose
        @SerializedName("vercat_data")
        public ArrayList<VariantGood> verCatData = null;
        @Expose
        @SerializedName("extend")
        public Extend extend;
        @Expose
        @SerializedName("recommand_goods")
        public ArrayList<RecommandGood> recommandGoods = null;
    }


    public static class Extend {
        @Expose
        @SerializedName("price")
        public String price;
        @Expose
        @SerializedName("mo_cm_desc")
        public String moCmDesc;
    }

    public static class VariantGood {
        @Expose
        @SerializedName("ver_name")
        public String verName;
        @Expose
        @SerializedName("goods_id")
        public String goodsId;
        @Expose
        @SerializedName("expiretime")
        public long expireTime;
        @Expose
        @SerializedName("price")
        public String price;
        /**
         * VariantGood has a no-arg constructor, so Gson runs this initializer and status stays 5
         * whenever the JSON omits "status".
         */
        @Expose
        @SerializedName("status")
        public int status = 5;
        @Expose
        @SerializedName("goods_image")
        public String goodsImage;
        @Expose
        @SerializedName("progress")
        public int progress;
        /**
         * Primitive boolean, so an absent key reads as false; absence cannot be told apart from an
         * explicit false.
         */
        @Expose
        @SerializedName("has_wait_cnt")
        public boolean hasWaitCnt;
        @Expose
        @SerializedName("insurance")
        public Insurance insurance;
    }

    public static class Insurance {
        @Expose
        @SerializedName("title")
        public String title;
        @Expose
        @SerializedName("m_title")
        public String mTitle;
        @Expose
        @SerializedName("mo_link")
        public String moLink;
        @Expose
        @SerializedName("mo_desc")
        public String moDesc;
        @Expose
        @SerializedName("goods_id")
        public String goodsId;
        @Expose
        @SerializedName("mo_policy_desc")
        public String moPolicyDesc;
        /**
         * Primitive like hasWaitCnt, so a missing key means unchecked.
         */
        @Expose
        @SerializedName("isCheckInsurance")
        public boolean isCheckInsurance;
    }

    /**
     * With no no-arg constructor, Gson builds instances without running a constructor; only the
     * Parcel constructor below runs code.
     */
    public static class RecommandGood implements Parcelable {
        @Expose
        @SerializedName("goods_id")
        public String goodsId;
        @Expose
        @SerializedName("commodity_id")
        public String commodityId;
        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("short_name")
        public String shortName;
        @Expose
        @SerializedName("market_price")
        public String marketPrice;
        @Expose
        @SerializedName("price")
        public String price;
        @Expose
        @SerializedName("reserve_price")
        public String reservePrice;
        @Expose
        @SerializedName("mi_store_price")
        public String miStorePrice;
        @Expose
        @SerializedName("buy_limit")
        public String buyLimit;
        @Expose
        @SerializedName("limited_availability")
        public String limitedAvailability;
        /**
         * Boxed Boolean stays null when the key is absent, unlike the primitive flags in
         * VariantGood.
         */
        @Expose
        @SerializedName("is_sale")
        public Boolean isSale;
        @Expose
        @SerializedName("promotion_price")
        public String promotionPrice;
        @Expose
        @SerializedName("address_type")
        public String addressType;
        @Expose
        @SerializedName("image")
        public String image;
        @Expose
        @SerializedName("is_cos")
        public Boolean isCos;
        @Expose
        @SerializedName("mo_link")
        public String moLink;

        /**
         * Reads values in exactly the order writeToParcel writes them: ten strings, a byte, three
         * strings, a byte, a string. Moving one read without the matching write shifts every later
         * field.
         */
        protected RecommandGood(Parcel in) {
            goodsId = in.readString();
            commodityId = in.readString();
            name = in.readString();
            shortName = in.readString();
            marketPrice = in.readString();
            price = in.readString();
            reservePrice = in.readString();
            miStorePrice = in.readString();
            buyLimit = in.readString();
            limitedAvailability = in.readString();
            // Any nonzero byte is true; since a null isSale was written as 0, it comes back as
            // false, not null, after a round trip.
            isSale =  in.readByte() != 0;
            promotionPrice = in.readString();
            addressType = in.readString();
            image = in.readString();
            isCos =  in.readByte() != 0;
            moLink = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(goodsId);
            dest.writeString(commodityId);
            dest.writeString(name);
            dest.writeString(shortName);
            dest.writeString(marketPrice);
            dest.writeString(price);
            dest.writeString(reservePrice);
            dest.writeString(miStorePrice);
            dest.writeString(buyLimit);
            dest.writeString(limitedAvailability);
            // Boolean.TRUE.equals avoids the NullPointerException that unboxing a null isSale
            // would throw, and writes 0 for both null and false.
            dest.writeByte((byte) (Boolean.TRUE.equals(isSale) ? 1 : 0));
            dest.writeString(promotionPrice);
            dest.writeString(addressType);
            dest.writeString(image);
            dest.writeByte((byte) (Boolean.TRUE.equals(isCos) ? 1 : 0));
            dest.writeString(moLink);
        }

        @Override
        public int describeContents() {
            // Zero says the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Android looks up this static field by name to rebuild RecommandGood objects from a
         * Parcel.
         */
        public static final Creator<RecommandGood> CREATOR = new Creator<RecommandGood>() {
            @Override
            public RecommandGood createFromParcel(Parcel in) {
                return new RecommandGood(in);
            }

            @Override
            public RecommandGood[] newArray(int size) {
                // Returns an array of the requested size whose slots are all null.
                return new RecommandGood[size];
            }
        };
    }
}

/*
 * Describes the JSON body of the flash-sale open-buy response as Gson-mapped classes, with Parcel
 * support on one of them. The root holds a data object with product groups, a config and
 * description entries. Each group is a list of product entries, and each entry can carry an extend
 * block, variant goods (each with an optional insurance block) and recommended goods. Every field
 * maps a JSON key through @SerializedName, and @Expose keeps it when the Gson instance reads only
 * annotated fields.
 */
package com.mi.global.shop.preorder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shop.newmodel.BaseResult;

import java.util.ArrayList;

/**
 * Response root. Its fields come on top of those BaseResult declares, and data stays null when the
 * key is missing.
 */
public class FlashSaleOpenBuyInfoResult extends BaseResult {

    @Expose
    @SerializedName("data")
    public PreorderData data;

    /**
     * Any of these three members is null if the server omits its key, so readers check before use.
     */
    public static class PreorderData {

        @Expose
        @SerializedName("groups")
        public ProductGroups groups;

        @Expose
        @SerializedName("config")
        public PreorderConfig config;

        @Expose
        @SerializedName("preorder_description")
        public ArrayList<PreorderDescription> preorderDescription;
    }

    /**
     * Four independent product lists keyed fb, ps, book and openbuy; a missing key leaves its list
     * null rather than empty.
     */
    public static class ProductGroups {

        @Expose
        @SerializedName("fb")
        public ArrayList<ProductInfo> fbList;

        @Expose
        @SerializedName("ps")
        public ArrayList<ProductInfo> psList;

        @Expose
        @SerializedName("book")
        public ArrayList<ProductInfo> bookList;

        @Expose
        @SerializedName("openbuy")
        public ArrayList<ProductInfo> openBuyList;
    }

    /**
     * Sale configuration. The footer adapter appends id to its tracking prefix. Both long times
     * read as 0 when their keys are missing, and pbStartTimeStr is a separate server value, not
     * derived from pbStartTime here.
     */
    public static class PreorderConfig {

        @Expose
        @SerializedName("id")
        public String id;

        @Expose
        @SerializedName("shipping_notice")
        public String shippingNotice;

        @Expose
        @SerializedName("pb_start_time")
        public long pbStartTime;

        @Expose
        @SerializedName("pb_start_time_str")
        public String pbStartTimeStr;

        @Expose
        @SerializedName("book_end_time")
        public long bookEndTime;
    }

    public static class PreorderDescription {

        @Expose
        @SerializedName("desc")
        public String desc;

        @Expose
        @SerializedName("image_url")
        public String imageUrl;

        @Expose
        @SerializedName("title")
        public String title;
    }


    /**
     * One product entry. productType reads as 0 when absent. Both lists start as null, so an entry
     * without vercat_data or recommand_goods keeps null, not an empty list.
     */
    public static class ProductInfo {

        @Expose
        @SerializedName("product_name")
        public String productName;

        @Expose
        @SerializedName("product_type")
        public int productType;

        @Expose
        @SerializedName("extend")
        public ExtendInfo extend;

        @Expose
        @SerializedName("vercat_data")
        public ArrayList<VerCatGood> verCatData = null;

        @Expose
        @SerializedName("recommand_goods")
        public ArrayList<RecommandGood> recommandGoods = null;

    }


    public static class ExtendInfo {

        @Expose
        @SerializedName("mo_cm_desc")
        public String moCmDesc;

        @Expose
        @SerializedName("price")
        public String price;
    }


    public static class VerCatGood {

        @Expose
        @SerializedName("goods_id")
        public String goodsId;

        @Expose
        @SerializedName("ver_name")
        public String verName;

        @Expose
        @SerializedName("goods_image")
        public String goodsImage;

        @Expose
        @SerializedName("price")
        public String price;

        @Expose
        @SerializedName("expiretime")
        public long expireTime;

        @Expose
        @SerializedName("progress")
        public int progress;

        /**
         * Gson runs this class's implicit no-argument constructor, so a JSON object without a
         * status key keeps 5 instead of 0; a status present in the JSON overwrites it.
         */
        @Expose
        @SerializedName("status")
        public int status = 5;

        @Expose
        @SerializedName("has_wait_cnt")
        public boolean hasWaitCount;

        @Expose
        @SerializedName("insurance")
        public InsuranceInfo insurance;

    }

    /**
     * Recommended accessory that Gson reads from JSON and that can also travel as a Parcelable.
     * The footer adapter binds image, marketPrice, price, name, goodsId and moLink.
     */
    public static class RecommandGood  implements Parcelable {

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
         * Boxed, so it can be null after parsing; the Parcel form cannot keep that null.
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
         * The Parcelable contract requires this; the framework uses it to rebuild single objects
         * and arrays from a Parcel.
         */
        public static final Creator<RecommandGood> CREATOR = new Creator<RecommandGood>() {
            @Override
            public RecommandGood createFromParcel(Parcel source) {
                return new RecommandGood(source);
            }

            @Override
            public RecommandGood[] newArray(int size) {
                return new RecommandGood[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields go out in a fixed order that the Parcel constructor reads back in exactly the
            // same order. Adding, removing or reordering a field needs the same change in both
            // places, or every later value lands in the wrong field.
            dest.writeString(this.goodsId);
            dest.writeString(this.commodityId);
            dest.writeString(this.name);
            dest.writeString(this.shortName);
            dest.writeString(this.marketPrice);
            dest.writeString(this.price);
            dest.writeString(this.reservePrice);
            dest.writeString(this.miStorePrice);
            dest.writeString(this.buyLimit);
            dest.writeString(this.limitedAvailability);
            // Only Boolean.TRUE writes 1, so false and null both write 0. Example: isSale == null
            // is written as 0 and read back as Boolean.FALSE.
            dest.writeByte(Boolean.TRUE.equals(this.isSale) ? (byte) 1 : (byte) 0);
            dest.writeString(this.promotionPrice);
            dest.writeString(this.addressType);
            dest.writeString(this.image);
            dest.writeByte(Boolean.TRUE.equals(this.isCos) ? (byte) 1 : (byte) 0);
            dest.writeString(this.moLink);
        }

        protected RecommandGood(Parcel in) {
            this.goodsId = in.readString();
            this.commodityId = in.readString();
            this.name = in.readString();
            this.shortName = in.readString();
            this.marketPrice = in.readString();
            this.price = in.readString();
            this.reservePrice = in.readString();
            this.miStorePrice = in.readString();
            this.buyLimit = in.readString();
            this.limitedAvailability = in.readString();
            this.isSale = in.readByte() != 0;
            this.promotionPrice = in.readString();
            this.addressType = in.readString();
            this.image = in.readString();
            this.isCos = in.readByte() != 0;
            this.moLink = in.readString();
        }
    }

    /**
     * checkInsurance is primitive, so it reads as false when isCheckInsurance is absent; that key
     * is camel-case, unlike the others.
     */
    public static class InsuranceInfo {

        @Expose
        @SerializedName("goods_id")
        public String goodsId;

        @Expose
        @SerializedName("title")
        public String title;

        @Expose
        @SerializedName("mo_link")
        public String moLink;

        @Expose
        @SerializedName("mo_desc")
        public String moDesc;
        
        @Expose
        @SerializedName("isCheckInsurance")
        public boolean checkInsurance;
    }


}

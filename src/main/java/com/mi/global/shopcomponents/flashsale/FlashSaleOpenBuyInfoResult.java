/*
 * Models the JSON response for an open-buy flash sale as a tree of plain Gson-mapped classes. The
 * top-level data holds a buy config, four named lists of product groups and a guideline link. Each
 * product group carries variant items and recommended goods, and a variant item may nest insurance
 * details. Each field is bound to its @SerializedName key, so renaming a Java field leaves parsing
 * intact while changing a key string breaks it. Only RecommandGood is Parcelable, so recommended
 * goods can be passed between Android components on their own.
 */
package com.mi.global.shopcomponents.flashsale;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

import java.util.ArrayList;

public class FlashSaleOpenBuyInfoResult extends BaseResult {

    /**
     * Stays null when the response has no data key, so readers must check it before descending
     * into config or groups.
     */
    @SerializedName("data")
    @Expose
    public FlashSaleData data;

    public static class FlashSaleData {
        @SerializedName("config")
        @Expose
        public BuyConfig config;

        @SerializedName("groups")
        @Expose
        public Groups groups;

        @SerializedName("guideline_link_m")
        @Expose
        public String guidelineLinkM;
    }


    /**
     * The time fields are raw longs whose unit is not fixed here; pbStartTimeStr carries a
     * separate text form next to pbStartTime.
     */
    public static class BuyConfig {
        @SerializedName("id")
        @Expose
        public String id;

        @SerializedName("pb_start_time")
        @Expose
        public long pbStartTime;

        @SerializedName("pb_start_time_str")
        @Expose
        public String pbStartTimeStr;

        @SerializedName("book_end_time")
        @Expose
        public long bookEndTime;

        @SerializedName("shipping_notice")
        @Expose
        public String shippingNotice;

    }

    /**
     * Each list stays null, not empty, when its key is missing from the JSON, so code that
     * iterates a group must guard for null first.
     */
    public static class Groups {
        @SerializedName("book")
        @Expose
        public ArrayList<ProductGroup> book;

        @SerializedName("fb")
        @Expose
        public ArrayList<ProductGroup> fb;

        @SerializedName("openbuy")
        @Expose
        public ArrayList<ProductGroup> openbuy;

        @SerializedName("ps")
        @Expose
        public ArrayList<ProductGroup> ps;
    }

    public static class ProductGroup {

        @SerializedName("product_name")
        @Expose
        public String productName;

        @SerializedName("extend")
        @Expose
        public ExtendInfo extend;

        /**
         * The explicit null initializers mean an absent key leaves both lists null rather than
         * empty.
         */
        @SerializedName("vercat_data")
        @Expose
        public ArrayList<VerCatItem> verCatData = null;
        @SerializedName("recommand_goods")
        @Expose
        public ArrayList<RecommandGood> recommandGoods = null;

    }

    public static class VerCatItem {
        @SerializedName("status")
        @Expose
        public int status = 5;

        @SerializedName("ver_name")
        @Expose
        public String verName;

        @SerializedName("goods_id")
        @Expose
        public String goodsId;

        @SerializedName("price")
        @Expose
        public String price;

        @SerializedName("goods_image")
        @Expose
        public String goodsImage;

        @SerializedName("has_wait_cnt")
        @Expose
        public boolean hasWaitCnt;

        @SerializedName("progress")
        @Expose
        public int progress;

        @SerializedName("insurance")
        @Expose
        public InsuranceInfo insurance;

        @SerializedName("expiretime")
        @Expose
        public long expireTime;
    }

    /**
     * Besides Gson mapping, it writes and reads itself field by field through a Parcel. The read
     * constructor and writeToParcel must keep exactly the same field order and types, or every
     * later field is read from the wrong position.
     */
    public static class RecommandGood implements Parcelable {
        @SerializedName("goods_id")
        @Expose
        public String goodsId;

        @SerializedName("commodity_id")
        @Expose
        public String commodityId;

        @SerializedName("name")
        @Expose
        public String name;

        @SerializedName("short_name")
        @Expose
        public String shortName;

        @SerializedName("market_price")
        @Expose
        public String marketPrice;

        @SerializedName("price")
        @Expose
        public String price;

        @SerializedName("reserve_price")
        @Expose
        public String reservePrice;

        @SerializedName("mi_store_price")
        @Expose
        public String miStorePrice;

        @SerializedName("buy_limit")
        @Expose
        public String buyLimit;

        @SerializedName("limited_availability")
        @Expose
        public String limitedAvailability;

        @SerializedName("is_sale")
        @Expose
        public Boolean isSale;

        @SerializedName("promotion_price")
        @Expose
        public String promotionPrice;

        @SerializedName("address_type")
        @Expose
        public String addressType;

        @SerializedName("image")
        @Expose
        public String image;

        @SerializedName("is_cos")
        @Expose
        public Boolean isCos;

        @SerializedName("mo_link")
        @Expose
        public String moLink;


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
            // A null isSale was written as byte 0, so after a parcel round trip it comes back
            // false and never null; isCos below behaves the same way.
            this.isSale = in.readByte() != 0;
            this.promotionPrice = in.readString();
            this.addressType = in.readString();
            this.image = in.readString();
            this.isCos = in.readByte() != 0;
            this.moLink = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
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
            // Boolean.TRUE.equals avoids unboxing a null Boolean; both null and false are written
            // as byte 0.
            dest.writeByte((byte) (Boolean.TRUE.equals(this.isSale) ? 1 : 0));
            dest.writeString(this.promotionPrice);
            dest.writeString(this.addressType);
            dest.writeString(this.image);
            dest.writeByte((byte) (Boolean.TRUE.equals(this.isCos) ? 1 : 0));
            dest.writeString(this.moLink);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        /**
         * Parcelable requires this static field; Android uses it to rebuild single instances and
         * typed arrays when reading a Parcel.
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
    }

    public static class InsuranceInfo {
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("mo_desc")
        @Expose
        public String moDesc;
        @SerializedName("mo_link")
        @Expose
        public String moLink;
        @SerializedName("goods_id")
        @Expose
        public String goodsId;
        /**
         * A primitive, so it reads false when the key is absent, unlike the String fields, which
         * stay null.
         */
        @SerializedName("isCheckInsurance")
        @Expose
        public boolean isCheckInsurance;
        @SerializedName("m_title")
        @Expose
        public String mTitle;
        @SerializedName("mo_policy_desc")
        @Expose
        public String moPolicyDesc;
    }

    public static class ExtendInfo {
        @SerializedName("mo_cm_desc")
        @Expose
        public String moCmDesc;
        @SerializedName("price")
        @Expose
        public String price;
    }

}

/*
 * Gson model of a flash-sale open-buy response. The data field holds a config block, with the
 * sale's id, timing and shipping notice, and product groups split into four lists by JSON key.
 * Each group carries its versions, with goods ids, images, prices, progress and status, plus
 * recommended goods and extra price text. Fields marked @Expose are included when the Gson
 * instance is built to require that annotation. Only RecommandGood implements Parcelable; it
 * writes and reads its fields in one fixed order.
 */
package com.mi.global.shop.flashsale;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shop.newmodel.BaseResult;

import java.util.ArrayList;

/**
 * The shared response fields come from BaseResult. If the response has no data key, data is left
 * null.
 */
public class FlashSaleOpenBuyInfoResult extends BaseResult {

    @Expose
    @SerializedName(value = "data")
    public OpenBuyData data;

    public static class OpenBuyData {

        @Expose
        @SerializedName(value = "config")
        public FlashSaleConfig config;

        @Expose
        @SerializedName(value = "groups")
        public FlashSaleGroups groups;

    }

    public static class FlashSaleConfig {
        @Expose
        @SerializedName(value = "id")
        public String id;

        /**
         * Both times are plain longs parsed as sent, and a missing key leaves them at 0.
         * pbStartTimeStr carries a separate text form of the start time.
         */
        @Expose
        @SerializedName(value = "book_end_time")
        public long bookEndTime;

        @Expose
        @SerializedName(value = "pb_start_time")
        public long pbStartTime;

        @Expose
        @SerializedName(value = "pb_start_time_str")
        public String pbStartTimeStr;

        @Expose
        @SerializedName(value = "shipping_notice")
        public String shippingNotice;

    }

    /**
     * Each JSON key maps to its own list. A key absent from the response leaves that list null
     * rather than empty.
     */
    public static class  FlashSaleGroups{
        @Expose
        @SerializedName(value = "fb")
        public ArrayList<ProductGroup> facebook;

        @Expose
        @SerializedName(value = "openbuy")
        public ArrayList<ProductGroup> openbuy;

        @Expose
        @SerializedName(value = "book")
        public ArrayList<ProductGroup> book;

        @Expose
        @SerializedName(value = "ps")
        public ArrayList<ProductGroup> promotionSale;
    }

    public static class ProductGroup{
        @Expose
        @SerializedName(value = "product_name")
        public String productName;


        @Expose
        @SerializedName(value = "product_type")
        public int productType;


        /**
         * The explicit null matches the default; Gson replaces it only when the key is present.
         */
        @Expose
        @SerializedName(value = "vercat_data")
        public ArrayList<VercatItem> vercatData = null;

        @Expose
        @SerializedName(value = "recommand_goods")
        public ArrayList<RecommandGood> recommandGoods = null;

        @Expose
        @SerializedName(value = "extend")
        public ExtendInfo extend;
    }

    public static class ExtendInfo{
        @Expose
        @SerializedName(value = "price")
        public String price;

        @Expose
        @SerializedName(value = "mo_cm_desc")
        public String moCmDesc;

    }

    public static class VercatItem {
        @Expose
        @SerializedName(value = "ver_name")
        public String verName;

        @Expose
        @SerializedName(value = "goods_id")
        public String goodsId;

        @Expose
        @SerializedName(value = "goods_image")
        public String goodsImage;

        @Expose
        @SerializedName(value = "price")
        public String price;

        @Expose
        @SerializedName(value = "progress")
        public int progress;

        /**
         * Defaults to 5 when the response omits status. Gson keeps field initializers for classes
         * it builds through a no-arg constructor.
         */
        @Expose
        @SerializedName(value = "status")
        public int status = 5;

        @Expose
        @SerializedName(value = "expiretime")
        public long expireTime;

        /**
         * Parsed from a JSON boolean; an absent key leaves it false.
         */
        @Expose
        @SerializedName(value = "has_wait_cnt")
        public boolean hasWaitCnt;

        @Expose
        @SerializedName(value = "insurance")
        public InsuranceInfo insurance;


    }

    /**
     * The Boolean fields are boxed, so an absent isSale or isCos stays null after Gson parsing.
     * Parcelling writes null as 0, so the value reads back as false rather than null.
     */
    public static class RecommandGood implements Parcelable {


        @Expose
        @SerializedName(value = "goods_id")
        public String goodsId;

        @Expose
        @SerializedName(value = "commodity_id")
        public String commodityId;

        @Expose
        @SerializedName(value = "name")
        public String name;

        @Expose
        @SerializedName(value = "short_name")
        public String shortName;

        @Expose
        @SerializedName(value = "market_price")
        public String marketPrice;

        @Expose
        @SerializedName(value = "price")
        public String price;

        @Expose
        @SerializedName(value = "reserve_price")
        public String reservePrice;

        @Expose
        @SerializedName(value = "mi_store_price")
        public String miStorePrice;

        @Expose
        @SerializedName(value = "buy_limit")
        public String buyLimit;

        @Expose
        @SerializedName(value = "limited_availability")
        public String limitedAvailability;

        @Expose
        @SerializedName(value = "is_sale")
        public Boolean isSale;

        @Expose
        @SerializedName(value = "promotion_price")
        public String promotionPrice;

        @Expose
        @SerializedName(value = "address_type")
        public String addressType;

        @Expose
        @SerializedName(value = "image")
        public String image;

        @Expose
        @SerializedName(value = "is_cos")
        public Boolean isCos;

        @Expose
        @SerializedName(value = "mo_link")
        public String moLink;

        /**
         * Android uses this to recreate instances from a Parcel; it delegates to the protected
         * constructor.
         */
        public static final Creator<RecommandGood> CREATOR = new Creator<RecommandGood>() {
            @Override
            public RecommandGood createFromParcel(Parcel in) {
                return new RecommandGood(in);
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

        /**
         * The write order here must match the read order in the Parcel constructor exactly. Adding
         * a field in only one of the two places shifts every later value. For example, isSale TRUE
         * is written as byte 1, and null or FALSE as 0.
         */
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
            dest.writeByte((byte) (Boolean.TRUE.equals(isSale) ? 1 : 0));
            dest.writeString(promotionPrice);
            dest.writeString(addressType);
            dest.writeString(image);
            dest.writeByte((byte) (Boolean.TRUE.equals(isCos) ? 1 : 0));
            dest.writeString(moLink);
        }

        /**
         * Reads the fields in the same order writeToParcel wrote them.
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
            // Any nonzero byte becomes true, so after unparcelling this field is never null.
            isSale = in.readByte() != 0;
            promotionPrice = in.readString();
            addressType = in.readString();
            image = in.readString();
            isCos = in.readByte() != 0;
            moLink = in.readString();
        }
    }


    /**
     * checkInsurance maps from the camel-case key isCheckInsurance, unlike the snake-case keys
     * used elsewhere.
     */
    public static class InsuranceInfo{
        @Expose
        @SerializedName(value = "goods_id")
        public String goodsId;

        @Expose
        @SerializedName(value = "title")
        public String title;

        @Expose
        @SerializedName(value = "mo_desc")
        public String moDesc;

        @Expose
        @SerializedName(value = "mo_link")
        public String moLink;

        @Expose
        @SerializedName(value = "isCheckInsurance")
        public boolean checkInsurance;
    }


}

/*
 * A Gson model of a nested sale-info response. Data holds a Config of schedule fields, a Groups
 * object with four lists of Group, and a list of Description entries. Each Group carries an Extend
 * of display values, a list of RecommandGood and a list of VercatDatum, and each VercatDatum may
 * hold an Insurance. Every field binds to the JSON key in its @SerializedName, so the Java names
 * can change freely but the key strings cannot. RecommandGood alone also implements Parcelable, so
 * it can be written to and rebuilt from an Android Parcel.
 */
package com.mi.global.shopcomponents.model.flash;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class FlashSaleOpenBuyInfoResult extends BaseResult {

    /**
     * Null when the response lacks the key. Every nested object and list below is also null when
     * its key is absent, so callers must check each level before reading deeper.
     */
    @SerializedName("data")
    @Expose
    public Data data;

    /**
     * Boxed Integer fields stay null when their key is missing. The long time fields fall back to
     * 0, so a missing time cannot be told apart from a time sent as 0.
     */
    public static class Config {

        @SerializedName("cat_num")
        @Expose
        public Integer catNum;
        @SerializedName("next_activity")
        @Expose
        public Integer nextActivity;
        @SerializedName("show_style")
        @Expose
        public Integer showStyle;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("jump_page")
        @Expose
        public String jumpPage;
        @SerializedName("jump_start_time")
        @Expose
        public long jumpStartTime;
        @SerializedName("jump_end_time")
        @Expose
        public long jumpEndTime;
        @SerializedName("book_start_time")
        @Expose
        public long bookStartTime;
        @SerializedName("book_end_time")
        @Expose
        public long bookEndTime;
        @SerializedName("pb_start_time")
        @Expose
        public long pbStartTime;
        /**
         * Arrives under a separate key from pbStartTime. Nothing here derives one from the other,
         * so the two values can disagree.
         */
        @SerializedName("pb_start_time_str")
        @Expose
        public String pbStartTimeStr;
        @SerializedName("fail_text")
        @Expose
        public String failText;
        @SerializedName("shipping_notice")
        @Expose
        public String shippingNotice;

    }

    public static class Data {

        @SerializedName("interval_time")
        @Expose
        public long intervalTime;
        /**
         * Binds to the key guideline_link_m, not guideline_link. Renaming the Java field is
         * harmless, but editing the annotation breaks parsing.
         */
        @SerializedName("guideline_link_m")
        @Expose
        public String guidelineLink;
        @SerializedName("config")
        @Expose
        public Config config;
        @SerializedName("group_key")
        @Expose
        public String groupKey;
        @SerializedName("groups")
        @Expose
        public Groups groups;
        @SerializedName("preorder_description")
        @Expose
        public ArrayList<Description> preorderDescription;

    }

    /**
     * One element of preorderDescription. The ArrayList keeps the elements in the order the JSON
     * sends them.
     */
    public static class Description {

        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("desc")
        @Expose
        public String desc;
        @SerializedName("image_url")
        @Expose
        public String imageUrl;

    }

    /**
     * All values are raw strings or string lists; colors and URLs are not checked here. The two
     * list fields start null and stay null when their keys are missing.
     */
    public static class Extend {

        @SerializedName("bg_img")
        @Expose
        public String bgImg;
        @SerializedName("bg_color")
        @Expose
        public String bgColor;
        @SerializedName("top_title")
        @Expose
        public String topTitle;
        @SerializedName("top_black_img")
        @Expose
        public String topBlackImg;
        @SerializedName("top_white_img")
        @Expose
        public String topWhiteImg;
        @SerializedName("more_url")
        @Expose
        public String moreUrl;
        @SerializedName("more_title")
        @Expose
        public String moreTitle;
        @SerializedName("price")
        @Expose
        public String price;
        @SerializedName("cm_title")
        @Expose
        public String cmTitle;
        @SerializedName("cm_desc")
        @Expose
        public List<String> cmDesc = null;
        @SerializedName("mo_cm_desc")
        @Expose
        public String moCmDesc;
        @SerializedName("site_url")
        @Expose
        public String siteUrl;
        @SerializedName("m_site_url")
        @Expose
        public String mSiteUrl;
        @SerializedName("focus_urls")
        @Expose
        public List<String> focusUrls = null;
        @SerializedName("m_mention")
        @Expose
        public String mMention;
        @SerializedName("pc_mention")
        @Expose
        public String pcMention;
        @SerializedName("bottom_title")
        @Expose
        public String bottomTitle;
        @SerializedName("bottom_url")
        @Expose
        public String bottomUrl;
        @SerializedName("text_color")
        @Expose
        public String textColor;

    }

    /**
     * productType is a primitive int, so an absent key reads as 0. recommandGoods has no
     * initializer and vercatData is set to null, so both lists are null unless the JSON supplies
     * them.
     */
    public static class Group {

        @SerializedName("book_tag")
        @Expose
        public String bookTag;

        @SerializedName("product_type")
        @Expose
        public int productType;

        @SerializedName("recommand_goods")
        @Expose
        public ArrayList<RecommandGood> recommandGoods;

        @SerializedName("vercat_data")
        @Expose
        public ArrayList<VercatDatum> vercatData = null;

        @SerializedName("product_name")
        @Expose
        public String productName;

        @SerializedName("product_en")
        @Expose
        public String productEn;

        @SerializedName("extend")
        @Expose
        public Extend extend;
    }

    /**
     * Four independent lists of Group under the keys openbuy, ps, book and fb. Any of them can be
     * null while the others are filled, so each needs its own null check before iterating.
     */
    public static class Groups {

        @SerializedName("openbuy")
        @Expose
        public ArrayList<Group> openbuy = null;

        @SerializedName("ps")
        @Expose
        public ArrayList<Group> ps = null;

        @SerializedName("book")
        @Expose
        public ArrayList<Group> book = null;

        @SerializedName("fb")
        @Expose
        public ArrayList<Group> fb = null;
    }

    /**
     * Key styles are mixed (m_title, mo_desc, pcPolicyDesc, isCheckInsurance), so every annotation
     * must be matched to the exact server key.
     */
    public static class Insurance {

        @SerializedName("m_title")
        @Expose
        public String mTitle;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("image")
        @Expose
        public String image;
        @SerializedName("price")
        @Expose
        public String price;
        @SerializedName("pc_title")
        @Expose
        public String pcTitle;
        @SerializedName("mo_desc")
        @Expose
        public String mo_desc;
        @SerializedName("mo_policy")
        @Expose
        public String mo_policy;
        @SerializedName("pc_desc")
        @Expose
        public String pc_desc;
        @SerializedName("pc_policy")
        @Expose
        public String pc_policy;
        @SerializedName("pc_link")
        @Expose
        public String pc_link;
        @SerializedName("mo_link")
        @Expose
        public String mo_link;

        @SerializedName("pc_policy_desc")
        @Expose
        public String pcPolicyDesc;
        @SerializedName("mo_policy_desc")
        @Expose
        public String moPolicyDesc;
        @SerializedName("pc_learnmore")
        @Expose
        public String pcLearnmore;
        @SerializedName("goods_id")
        @Expose
        public String goods_id;

        /**
         * Unlike the other fields here it has an initializer. Gson runs the implicit no-arg
         * constructor, so an absent key leaves it false, and it is written back out if the object
         * is serialized again.
         */
        @SerializedName("isCheckInsurance")
        @Expose
        public boolean isCheckInsurance = false;

    }

    public static class RecommandGood implements Parcelable {

        /**
         * Must read in exactly the order writeToParcel writes: ten strings, a byte, three strings,
         * a byte, then a string. Adding a field means inserting it at the same position in both
         * methods, or every later value shifts. This is the only constructor, so Gson cannot call
         * it and creates instances without running any constructor; field initializers would not
         * apply to parsed objects.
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
            // Any non-zero byte becomes true. Because writeToParcel turns null into 0, a null flag
            // comes back as false after a round trip, for example isSale null, then 0 written,
            // then false read.
            isSale = in.readByte() != 0;
            promotionPrice = in.readString();
            addressType = in.readString();
            image = in.readString();
            isCos = in.readByte() != 0;
            moLink = in.readString();
        }

        /**
         * The static field Android looks up to rebuild instances from a Parcel. newArray returns
         * an array of the requested size filled with nulls.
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

        @Override
        public int describeContents() {
            // Zero tells Android the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(goodsId);
            parcel.writeString(commodityId);
            parcel.writeString(name);
            parcel.writeString(shortName);
            parcel.writeString(marketPrice);
            parcel.writeString(price);
            parcel.writeString(reservePrice);
            parcel.writeString(miStorePrice);
            parcel.writeString(buyLimit);
            parcel.writeString(limitedAvailability);
            // Null and false both write 0, so the boxed null is lost here and cannot be rebuilt on
            // the reading side.
            parcel.writeByte((byte) (isSale != null && isSale ? 1 : 0));
            parcel.writeString(promotionPrice);
            parcel.writeString(addressType);
            parcel.writeString(image);
            parcel.writeByte((byte) (isCos != null && isCos ? 1 : 0));
            parcel.writeString(moLink);
        }
    }

    /**
     * Gson runs the implicit no-arg constructor, so when the status key is absent the initializer
     * value 5 survives. The other primitive fields fall back to 0 or false.
     */
    public static class VercatDatum {

        @SerializedName("goods_id")
        @Expose
        public String goodsId;
        @SerializedName("insurance")
        @Expose
        public Insurance insurance;
        @SerializedName("status")
        @Expose
        public int status = 5;
        @SerializedName("has_wait_cnt")
        @Expose
        public boolean hasWaitCnt;
        @SerializedName("expiretime")
        @Expose
        public long expiretime;
        @SerializedName("goods_image")
        @Expose
        public String goodsImage;
        @SerializedName("progress")
        @Expose
        public int progress;
        @SerializedName("ver_name")
        @Expose
        public String verName;
        @SerializedName("price")
        @Expose
        public String price;
        /**
         * waitCnt is text while hasWaitCnt is a separate boolean key. Nothing here links the two,
         * so one can be set without the other.
         */
        @SerializedName("wait_cnt")
        @Expose
        public String waitCnt;

    }

}

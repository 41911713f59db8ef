/*
 * Carries one product of the week module as Gson reads it. The SerializedName annotations map the
 * server's snake_case keys to these fields, and the class exposes only getters.
 */
package com.xiaomi.elementcell.bean.week;

import com.google.gson.annotations.SerializedName;
import com.xiaomi.elementcell.bean.CategoryInfo;
import com.xiaomi.elementcell.bean.EnergyBundle;
import com.xiaomi.elementcell.bean.EnergyInfo;
import com.xiaomi.elementcell.bean.MarketingTag;

import java.io.Serializable;
import java.util.List;

/**
 * One product of the week module; prices are texts as the server formats them.
 */
public class ProductInfo implements Serializable {
    /**
     * productId and goodsId come from separate keys and are kept apart; either stays null when the
     * answer leaves its key out.
     */
    @SerializedName("product_id")
    private String productId;
    @SerializedName("goods_id")
    private String goodsId;
    @SerializedName("product_title")
    private String productTitle;
    @SerializedName("product_desc")
    private String productDesc;
    @SerializedName("product_img")
    private String productImg;
    @SerializedName("current_price")
    private String currentPrice;
    @SerializedName("origin_price")
    private String originPrice;
    @SerializedName("detail_link")
    private String detailLink;
    /**
     * Has no SerializedName, so Gson reads the key named energy, as it does for categories below.
     */
    private List<EnergyInfo> energy;
    /**
     * Filled from the JSON key bundle_compliance_label. Renaming the field keeps parsing working,
     * but changing the annotation's value does not.
     */
    @SerializedName("bundle_compliance_label")
    private List<EnergyBundle> energyBundleList;
    @SerializedName("marketing_tags")
    private List<MarketingTag> marketingTags;
    private List<CategoryInfo> categories;

    public String getProductId() {
        return productId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductImg() {
        return productImg;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getDetailLink() {
        return detailLink;
    }

    public List<EnergyInfo> getEnergy() {
        return energy;
    }

    public List<EnergyBundle> getEnergyBundleList() {
        return energyBundleList;
    }

    public List<MarketingTag> getMarketingTags() {
        return marketingTags;
    }

    public List<CategoryInfo> getCategories() {
        return categories;
    }

    /**
     * Prints only the id, title and current price; the lists and the other texts are left out.
     */
    @Override
    public String toString() {
        return "ProductInfo{productId='" + productId + "', productTitle='" + productTitle
                + "', currentPrice='" + currentPrice + "'}";
    }
}

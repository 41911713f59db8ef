/*
 * Describes one recommended product shown in the cart: ids, names, link, location, discount,
 * categories, energy labels, marketing tags and three price pairs, each pair holding a price and
 * its text form. Everything is plain storage: accessors return and store references without
 * copying, and nothing is formatted or validated here. Accessor names are camelCase while the
 * fields stay snake_case, so the field names are what a reflective JSON mapper would match.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import com.xiaomi.elementcell.bean.EnergyBundle;
import com.xiaomi.elementcell.bean.EnergyInfo;
import com.xiaomi.elementcell.bean.MarketingTag;

import java.util.List;

public class CartRecommendItemInfo {
    private List<CartUnitsCategoriesInfo> categories;
    /**
     * Ids use mixed types: commodity_id and item_id are longs, while product_id is a String.
     */
    private long commodity_id;
    /**
     * The discount is a double, unlike the price fields, which are strings.
     */
    private double discount;
    private List<EnergyInfo> energy;
    /**
     * The accessor names differ from this field: getEnergyBundleList and setEnergyBundles both
     * target bundle_compliance_label.
     */
    private List<EnergyBundle> bundle_compliance_label;
    /**
     * The energy, bundle label and marketing tag lists take their element types from the
     * elementcell bean package.
     */
    private List<MarketingTag> marketing_tags;
    private String go_to_url;
    private long item_id;
    private String location;
    private String name;
    /**
     * Prices come in three pairs (origin, reference and sale), each a raw value with a _txt
     * companion. Both halves are strings and are never combined here.
     */
    private String origin_price;
    private String origin_price_txt;
    private String product_id;
    private String reference_price;
    private String reference_price_txt;
    private String sale_price;
    private String sale_price_txt;
    private String short_name;


    /**
     * Returns the stored list, so changes a caller makes show up in this bean.
     */
    public List<CartUnitsCategoriesInfo> getCategories() {
        return categories;
    }

    public long getCommodityId() {
        return commodity_id;
    }

    public double getDiscount() {
        return discount;
    }

    public List<EnergyInfo> getEnergy() {
        return energy;
    }

    /**
     * Returns bundle_compliance_label directly, or null when it is absent.
     */
    public List<EnergyBundle> getEnergyBundleList() {
        return bundle_compliance_label;
    }

    public String getGoToUrl() {
        return go_to_url;
    }

    public long getItemId() {
        return item_id;
    }

    public String getLocation() {
        return location;
    }

    public List<MarketingTag> getMarketingTags() {
        return marketing_tags;
    }

    public String getName() {
        return name;
    }

    public String getOriginPrice() {
        return origin_price;
    }

    public String getOriginPriceTxt() {
        return origin_price_txt;
    }

    public String getProductId() {
        return product_id;
    }

    public String getReferencePrice() {
        return reference_price;
    }

    public String getReferencePriceTxt() {
        return reference_price_txt;
    }

    public String getSalePrice() {
        return sale_price;
    }

    public String getSalePriceTxt() {
        return sale_price_txt;
    }

    public String getShortName() {
        return short_name;
    }


    public void setCategories(List<CartUnitsCategoriesInfo> categories) {
        this.categories = categories;
    }


    public void setCommodityId(long commodityId) {
        this.commodity_id = commodityId;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setEnergy(List<EnergyInfo> energy) {
        this.energy = energy;
    }

    public void setEnergyBundles(List<EnergyBundle> energyBundles) {
        this.bundle_compliance_label = energyBundles;
    }

    public void setGoToUrl(String goToUrl) {
        this.go_to_url = goToUrl;
    }

    public void setItemId(long itemId) {
        this.item_id = itemId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMarketingTags(List<MarketingTag> marketingTags) {
        this.marketing_tags = marketingTags;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginPrice(String originPrice) {
        this.origin_price = originPrice;
    }

    public void setOriginPriceTxt(String originPriceTxt) {
        this.origin_price_txt = originPriceTxt;
    }

    public void setProductId(String productId) {
        this.product_id = productId;
    }

    public void setReferencePrice(String referencePrice) {
        this.reference_price = referencePrice;
    }

    public void setReferencePriceTxt(String referencePriceTxt) {
        this.reference_price_txt = referencePriceTxt;
    }

    public void setSalePrice(String salePrice) {
        this.sale_price = salePrice;
    }

    public void setSalePriceTxt(String salePriceTxt) {
        this.sale_price_txt = salePriceTxt;
    }

    public void setShortName(String shortName) {
        this.short_name = shortName;
    }
}

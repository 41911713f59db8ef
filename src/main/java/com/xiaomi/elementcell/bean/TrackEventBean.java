/*
 * Carries the values of one tracking event: algorithm and experiment markers, element titles,
 * names and links, page and referrer details, search terms, promotion data, and item fields such
 * as brand, category, price and stock, most of them plain strings behind getters and setters. The
 * one derived value is the public tag string, built by setMarketTag from marketing tag sub-types,
 * or by setTag(ElementInfo) from the first goods entry of an element; both paths assign tag on
 * every call, falling back to an empty string. A bean may also carry a list of further beans in
 * trackEventList, and several fields start from set defaults rather than Java's zero values.
 */
package com.xiaomi.elementcell.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Because the class is Serializable, every field must stay serializable, including the nested
 * trackEventList of further beans, or writing an instance throws NotSerializableException.
 */
public class TrackEventBean implements Serializable {

    private String alg;
    private String algGroup;
    private String algVer;

    private String assetId;

    //区域链接
    private String asset_link;

    //一级区域标题
    private String elementTitle;

    //一级区域名称
    private String elementName;

    //二级区域名称
    private String creativeName;
    private String creativeSlot;
    private String currency;

    //链接
    private String link;
    private String pageClass;
    private String pageReferrer;
    private String pageType;
    private String promotionId;
    private String promotionName;
    private String quantity;
    private String searchType;
    private String searchWord;
    private String searchResult;
    private String version;
    private String c;
    private String c1;
    private String e;
    private String expId;
    private String ext;
    private String productId;
    /**
     * Starts at 1, not 0, so getIndex returns 1 for a bean whose position was never set.
     */
    private int index = 1;
    /**
     * Starts at -1 instead of 0; toString prints it unquoted, the only numeric field it shows.
     */
    private int d = -1;
    private String gaEventName;
    private String itemBrand;
    private String itemCategory;
    private String itemCategory2;
    private String itemId;
    private String itemListId;
    private String itemListName;
    private String itemName;
    private String itemVariant;
    private String price;
    private String spuId;
    private String stock;
    /**
     * Public and derived: setMarketTag and setTag(ElementInfo) overwrite it on every call, and
     * outside code may also assign it directly; it stays null until one of these happens.
     */
    public String tag;

    /**
     * Defaults to true, so it stays on until setCanChangeRef(false) is called.
     */
    private boolean canChangeRef = true;

    private boolean hasRefTip;

    /**
     * Null until setTrackEventList runs; the setter keeps the caller's list itself, so later
     * changes to that list are seen through getTrackEventList.
     */
    private ArrayList<TrackEventBean> trackEventList ;

    //事件名称
    private String eventName = "click";

    /**
     * Starts as the string "107", so getB returns that rather than null until setB replaces it.
     */
    private String b = "107";
    //商品ID
    private String commodityId;	//商品ID
    private String buttonName;	//按钮名称

    private String goodId;

    /**
     * An int kept apart from the long catId below: each has its own getter and setter, and setting
     * one leaves the other unchanged.
     */
    private int categoryId;	//分类ID
    private long catId;
    private String categoryName;	//分类名称
    private int componentId;	//组件ID
    private int componentType;	//组件类型
    private int parentCategoryId;	//上级分类ID
    private String parentCategoryName;	//上级分类名称

    public String getAlg() {
        return alg;
    }

    public String getAlgGroup() {
        return algGroup;
    }

    public String getAlgVer() {
        return algVer;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getAsset_link() {
        return asset_link;
    }

    public String getB() {
        return b;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getC() {
        return c;
    }
    public String getC1() {
        return c1;
    }
    public long getCatId(){return catId ;}
    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public int getComponentId() {
        return componentId;
    }

    public int getComponentType() {
        return componentType;
    }

    public String getCreativeName() {
        return creativeName;
    }

    public String getCreativeSlot() {
        return creativeSlot;
    }

    public String getCurrency() {
        return currency;
    }

    public int getD() {
        return d;
    }

    public String getE() {
        return e;
    }

    public String getElementName() {
        return elementName;
    }

    public String getElementTitle() {
        return elementTitle;
    }

    /**
     * Returns "click" unless setEventName has replaced the field's initial value.
     */
    public String getEventName() {
        return eventName;
    }

    public String getExpId() {
        return expId;
    }

    public String getExt() {
        return ext;
    }

    public String getGaEventName() {
        return gaEventName;
    }

    public String getGoodId() {
        return goodId;
    }

    public int getIndex() {
        return index;
    }

    public String getItemBrand() {
        return itemBrand;
    }

    public String getItemCategory() {
        return itemCategory;
    }

    public String getItemCategory2() {
        return itemCategory2;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemListId() {
        return itemListId;
    }

    public String getItemListName() {
        return itemListName;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemVariant() {
        return itemVariant;
    }

    public String getLink() {
        return link;
    }

    public String getPageClass() {
        return pageClass;
    }

    public String getPageReferrer() {
        return pageReferrer;
    }

    public String getPageType() {
        return pageType;
    }

    public int getParentCategoryId() {
        return parentCategoryId;
    }

    public String getParentCategoryName() {
        return parentCategoryName;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSearchResult() {
        return searchResult;
    }

    public String getSearchType() {
        return searchType;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getStock() {
        return stock;
    }

    /**
     * Reads the same value as the public tag field: null before any setter or direct assignment,
     * otherwise the joined sub-types or an empty string.
     */
    public String getTag() {
        return tag;
    }


    public ArrayList<TrackEventBean> getTrackEventList() {
        return trackEventList;
    }

    public String getVersion() {
        return version;
    }

    public boolean isCanChangeRef() {
        return canChangeRef;
    }

    public boolean isHasRefTip() {
        return hasRefTip;
    }

    public void setAlg(String alg) {
        this.alg = alg;
    }

    public void setAlgGroup(String algGroup) {
        this.algGroup = algGroup;
    }

    public void setAlgVer(String algVer) {
        this.algVer = algVer;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setAsset_link(String asset_link) {
        this.asset_link = asset_link;
    }

    public void setB(String b) {
        this.b = b;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }


    public void setC(String c) {
        this.c = c;
    }

    public void setC1(String c1) {
        this.c1 = c1;
    }

    public void setCanChangeRef(boolean canChangeRef) {
        this.canChangeRef = canChangeRef;
    }

    public void setCatId(long catId){this.catId=catId;}
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setComponentId(int componentId) {
        this.componentId = componentId;
    }

    public void setComponentType(int componentType) {
        this.componentType = componentType;
    }

    public void setCreativeName(String creativeName) {
        this.creativeName = creativeName;
    }

    public void setCreativeSlot(String creativeSlot) {
        this.creativeSlot = creativeSlot;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setD(int d) {
        this.d = d;
    }

    public void setE(String e) {
        this.e = e;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public void setElementTitle(String elementTitle) {
        this.elementTitle = elementTitle;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setExpId(String expId) {
        this.expId = expId;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setGaEventName(String gaEventName) {
        this.gaEventName = gaEventName;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public void setHasRefTip(boolean hasRefTip) {
        this.hasRefTip = hasRefTip;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItemBrand(String itemBrand) {
        this.itemBrand = itemBrand;
    }

    public void setItemCategory(String itemCategory) {
        this.itemCategory = itemCategory;
    }

    public void setItemCategory2(String itemCategory2) {
        this.itemCategory2 = itemCategory2;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemListId(String itemListId) {
        this.itemListId = itemListId;
    }

    public void setItemListName(String itemListName) {
        this.itemListName = itemListName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemVariant(String itemVariant) {
        this.itemVariant = itemVariant;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Builds tag by joining the non-empty sub-types of the given marketing tags with "::", keeping
     * their list order. Example: sub-types "new", null and "hot" give "new::hot::" in the builder,
     * then "new::hot" after the trim below; a list where every sub-type is empty gives "".
     */
    public void setMarketTag(List<MarketingTag> mt) {
        // A null or empty list skips the loop and sets tag to an empty string, so an older value
        // never survives the call.
        if (mt != null && !mt.isEmpty() && mt.size() > 0 ) {
            StringBuilder tagBuilder = new StringBuilder();
           for (int i = 0; i < mt.size(); i++) {
               // Entries with a null or empty sub-type add neither text nor separator, so they
               // leave no gap such as "a::::b".
               if (!TextUtils.isEmpty(mt.get(i).getSub_type())) {
                   tagBuilder.append(mt.get(i).getSub_type());
                   tagBuilder.append("::");
               }
            }
            // Any appended sub-type makes the length at least 3, since each is non-empty and
            // followed by "::"; cutting two characters drops only the trailing separator, so "a::"
            // becomes "a".
            if (tagBuilder.length() > 2) {
                this.tag = tagBuilder.substring(0, tagBuilder.length() - 2);
            } else {
                this.tag = "";
            }
        } else {
            this.tag = "";
        }
    }

    public void setPageClass(String pageClass) {
        this.pageClass = pageClass;
    }

    public void setPageReferrer(String pageReferrer) {
        this.pageReferrer = pageReferrer;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setParentCategoryId(int parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public void setParentCategoryName(String parentCategoryName) {
        this.parentCategoryName = parentCategoryName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSearchResult(String searchResult) {
        this.searchResult = searchResult;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    /**
     * Takes marketing tags only from the first entry of the element's goods list and ignores the
     * rest; a null element, a null goods list or an empty one sets tag to an empty string.
     */
    public void setTag(ElementInfo ei) {
        if (ei != null && ei.getGoods() != null && !ei.getGoods().isEmpty() && ei.getGoods().size() > 0 ) {
            setMarketTag(ei.getGoods().get(0).getMarketingTags());
        } else {
            this.tag = "";
        }
    }

    public void setTrackEventList(ArrayList<TrackEventBean> trackEventList) {
        this.trackEventList = trackEventList;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Shows nine fields under the label "ClickTrackEventBean", with productId printed under
        // the key product_id; all other fields, including tag and the nested list, are left out.
        return "ClickTrackEventBean{" +
                "elementTitle='" + elementTitle + '\'' +
                ", elementName='" + elementName + '\'' +
                ", link='" + link + '\'' +
                ", asset_link='" + asset_link + '\'' +
                ", product_id='" + productId + '\'' +
                ", b='" + b + '\'' +
                ", c='" + c + '\'' +
                ", d=" + d +
                ", e='" + e + '\'' +
                '}';
    }
}

/*
 * A plain mutable holder of fourteen String values (ids, texts, links and a price), each read and
 * written through its own final getter and setter with no logic in between. The constructor seeds
 * every field, so a new instance returns a non-null value from each getter until a setter stores
 * null. Nothing checks, trims or parses the values, and because the class is final this behaviour
 * cannot be changed by subclassing.
 */
package com.mi.global.shopcomponents.model.cart;

public final class ProtectDialogData {
    private String content;
    private String goodsId;
    private String iconUrl;
    private String insurancePopup;
    private String itemId;
    private String learnMoreUrl;
    private String mark;
    private String name;
    private String parentGoodsId;
    /**
     * Held as text exactly as given. Nothing here converts it to a number, so the empty default
     * stays an empty string rather than zero.
     */
    private String price;
    private String productName;
    private String tipUrl;
    private String type;
    private String validPeriod;

    /**
     * Every field starts as an empty string except name, which starts as a fixed label. A caller
     * that sets only some fields therefore still gets that label back from getName.
     */
    public ProtectDialogData() {
        this.name = "Mi Protect";
        this.price = "";
        this.content = "";
        this.learnMoreUrl = "";
        this.tipUrl = "";
        this.goodsId = "";
        this.itemId = "";
        this.mark = "";
        this.type = "";
        this.iconUrl = "";
        this.productName = "";
        this.parentGoodsId = "";
        this.insurancePopup = "";
        this.validPeriod = "";
    }

    public final String getContent() {
        return this.content;
    }

    public final String getGoodsId() {
        return this.goodsId;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final String getInsurancePopup() {
        return this.insurancePopup;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final String getLearnMoreUrl() {
        return this.learnMoreUrl;
    }

    public final String getMark() {
        return this.mark;
    }

    public final String getName() {
        return this.name;
    }

    public final String getParentGoodsId() {
        return this.parentGoodsId;
    }

    public final String getPrice() {
        return this.price;
    }

    public final String getProductName() {
        return this.productName;
    }

    public final String getTipUrl() {
        return this.tipUrl;
    }

    public final String getType() {
        return this.type;
    }

    public final String getValidPeriod() {
        return this.validPeriod;
    }

    /**
     * Setters store the argument as is. Passing null replaces the empty default, and the matching
     * getter then returns null.
     */
    public final void setContent(String content) {
        this.content = content;
    }

    public final void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final void setInsurancePopup(String insurancePopup) {
        this.insurancePopup = insurancePopup;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setLearnMoreUrl(String learnMoreUrl) {
        this.learnMoreUrl = learnMoreUrl;
    }

    public final void setMark(String mark) {
        this.mark = mark;
    }

    /**
     * Overwrites the default label. Passing an empty string leaves it empty, and the only way to
     * get the default back is a new instance.
     */
    public final void setName(String name) {
        this.name = name;
    }

    public final void setParentGoodsId(String parentGoodsId) {
        this.parentGoodsId = parentGoodsId;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final void setProductName(String productName) {
        this.productName = productName;
    }

    public final void setTipUrl(String tipUrl) {
        this.tipUrl = tipUrl;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }
}

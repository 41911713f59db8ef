/*
 * Carries the trade-in offer attached to a cart item: whether trade-in is supported, display texts
 * and links, a campaign id, a flow type and a nested price quote. Most fields map snake_case keys
 * through SerializedName, while support, ksp and desc match by field name. isPriceQuoteAvailable
 * is the one derived value; it combines the support flag with the nested quote, so callers can
 * test it before reading getPriceQuote.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartUnitsTradeInInfo implements Serializable {

    private boolean support;

    private String ksp;

    @SerializedName(value="ksp_link")
    private String kspLink;

    @SerializedName(value="campaign_id")
    private String campaignId;

    /**
     * Nested quote object, null whenever the price_quote key is absent, which
     * isPriceQuoteAvailable guards against.
     */
    @SerializedName("price_quote")
    private CartUnitsTradeInPriceQuoteInfo priceQuote;

    private String desc;

    @SerializedName(value="bonus_title")
    private String bonusTitle;

    @SerializedName(value="learn_more_link")
    private String learnMoreLink;

    @SerializedName("third_channel")
    private String thirdChannel;

    @SerializedName("service_title")
    private String serviceTitle;

    @SerializedName("service_desc")
    private String serviceDesc;

    /**
     * Defaults to zero when the key is absent; this class defines no meaning for its values.
     */
    @SerializedName(value="trade_in_flow_type")
    private int tradeInFlowType;

    public boolean getSupport() {
        return support;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }

    /**
     * True only when all three hold: support is true, priceQuote is non-null, and its id is
     * neither null nor zero-length per TextUtils.isEmpty. The && chain short-circuits, so the null
     * check runs before getPriceQuoteId and no exception arises. Example: support true with a
     * quote whose id is null gives false, and support false gives false without touching the
     * quote.
     */
    public boolean isPriceQuoteAvailable() {
        return support && (priceQuote != null)
            && !TextUtils.isEmpty(priceQuote.getPriceQuoteId());
    }

    public String getKsp() {
        return ksp;
    }

    public void setKsp(String ksp) {
        this.ksp = ksp;
    }

    public String getKspLink() {
        return kspLink;
    }

    public void setKspLink(String kspLink) {
        this.kspLink = kspLink;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBonusTitle() {
        return bonusTitle;
    }

    public void setBonusTitle(String bonusTitle) {
        this.bonusTitle = bonusTitle;
    }

    public String getLearnMoreLink() {
        return learnMoreLink;
    }

    public void setLearnMoreLink(String learnMoreLink) {
        this.learnMoreLink = learnMoreLink;
    }

    public String getThirdChannel() {
        return thirdChannel;
    }

    public void setThirdChannel(String thirdChannel) {
        this.thirdChannel = thirdChannel;
    }

    public String getServiceTitle() {
        return serviceTitle;
    }

    public void setServiceTitle(String serviceTitle) {
        this.serviceTitle = serviceTitle;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public int getTradeInFlowType() {
        return tradeInFlowType;
    }

    public void setTradeInFlowType(int tradeInFlowType) {
        this.tradeInFlowType = tradeInFlowType;
    }

    public CartUnitsTradeInPriceQuoteInfo getPriceQuote() {
        return priceQuote;
    }

    public void setPriceQuote(CartUnitsTradeInPriceQuoteInfo priceQuote) {
        this.priceQuote = priceQuote;
    }
}

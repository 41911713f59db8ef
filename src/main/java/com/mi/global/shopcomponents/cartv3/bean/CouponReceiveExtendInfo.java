/*
 * Holds the extra receive details of a coupon: an activity number, a risk-check flag and token
 * figures for cost, owned balance, exchange validity in days and reward id. Each field maps a
 * snake_case key and has both a getter and a setter, so callers can overwrite values after
 * parsing.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import com.google.gson.annotations.SerializedName;

public class CouponReceiveExtendInfo {

    @SerializedName("act_no")
    private String actNo;

    /**
     * The boolean getter reuses the field name isRiskCheck, and the setter is setRiskCheck.
     */
    @SerializedName("is_risk_check")
    private boolean isRiskCheck;

    /**
     * The token counts are ints that default to zero when absent; nothing here checks tokensCost
     * against tokensOwn.
     */
    @SerializedName("tokens_cost")
    private int tokensCost;

    @SerializedName("tokens_exchange_validdays")
    private int tokensExchangeValiddays;

    @SerializedName("tokens_own")
    private int tokensOwn;

    @SerializedName("tokens_reward_id")
    private int tokensRewardId;


    public boolean isRiskCheck() {
        return isRiskCheck;
    }

    public String getActNo() {
        return actNo;
    }

    public int getTokensCost() {
        return tokensCost;
    }

    public int getTokensExchangeValiddays() {
        return tokensExchangeValiddays;
    }

    public int getTokensOwn() {
        return tokensOwn;
    }

    public int getTokensRewardId() {
        return tokensRewardId;
    }

    public void setActNo(String currentActNo) {
        this.actNo = currentActNo;
    }

    public void setRiskCheck(boolean currentRiskCheck) {
        isRiskCheck = currentRiskCheck;
    }

    public void setTokensCost(int currentTokensCost) {
        this.tokensCost = currentTokensCost;
    }

    public void setTokensExchangeValiddays(int currentTokensExchangeValiddays) {
        this.tokensExchangeValiddays = currentTokensExchangeValiddays;
    }

    public void setTokensOwn(int currentTokensOwn) {
        this.tokensOwn = currentTokensOwn;
    }

    public void setTokensRewardId(int currentTokensRewardId) {
        this.tokensRewardId = currentTokensRewardId;
    }


}

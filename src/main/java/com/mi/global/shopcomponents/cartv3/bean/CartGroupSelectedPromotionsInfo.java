/*
 * Describes the promotion chosen for a cart group: its id, current rule step, add-on link, a
 * selected-unit flag and the reduction detail that Gson maps from the response.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartGroupSelectedPromotionsInfo implements Serializable {
    private String add_item_url;
    /**
     * Mapped from the is_select_unit key. No setter exists, so outside Gson it keeps its default
     * of false.
     */
    @SerializedName("is_select_unit")
    private boolean hasSelectUnit;
    private String promotion_id;
    /**
     * A plain int that stays 0 when the response omits rule_step.
     */
    private int rule_step;
    private CartItemReductionInfo reduction_info;

    public String getAddItemUrl() {
        return add_item_url;
    }

    public boolean getHasSelectUnit() {
        return hasSelectUnit;
    }

    public String getPromotionId() {
        return promotion_id;
    }

    public CartItemReductionInfo getReductionInfo() {
        return reduction_info;
    }

    public int getRuleStep() {
        return rule_step;
    }

    public void setAddItemUrl(String addItemUrl) {
        this.add_item_url = addItemUrl;
    }

    public void setPromotionId(String promotionId) {
        this.promotion_id = promotionId;
    }

    public void setRuleStep(int ruleStep) {
        this.rule_step = ruleStep;
    }
}

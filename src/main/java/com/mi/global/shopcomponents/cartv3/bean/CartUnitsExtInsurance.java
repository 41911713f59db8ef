/*
 * Carries an insurance offer parsed from JSON. Most fields take snake_case keys through
 * SerializedName, while group_id and sort are matched by their own field names under Gson's
 * default naming. Group id and sort order are the only values with setters, so callers can regroup
 * or reorder an entry after parsing; every other field is read-only.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartUnitsExtInsurance implements Serializable {

    /**
     * Both ints stay zero when their keys are absent from the payload.
     */
    private int group_id;
    private int sort;

    @SerializedName(value = "mark")
    private String mark;

    @SerializedName(value = "learn_more_url")
    private String learnMoreUrl;

    @SerializedName(value = "valid_period")
    private String validPeriod;

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "insurance_desc")
    private String insuranceDesc;

    @SerializedName(value = "insurance_popup")
    private String insurancePopup;

    @SerializedName(value = "insurance_type")
    private String insuranceType;

    @SerializedName(value="tc_url")
    private String tcUrl;

    @SerializedName(value="img_insurance")
    private String imgInsurance;

    @SerializedName(value="insurance_url")
    private String insuranceUrl;

    public int getGroupId() {
        return group_id;
    }

    public String getLearnMoreUrl() {
        return learnMoreUrl;
    }

    public String getValidPeriod() {
        return validPeriod;
    }

    public String getInsuranceDesc() {
        return insuranceDesc;
    }

    public String getInsurancePopup() {
        return insurancePopup;
    }

    public String getInsuranceType() {
        return insuranceType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Writes group_id, the same field that getGroupId reads.
     */
    public void setGroupId(int groupId) {
        group_id = groupId;
    }
}

/*
 * Describes one step of a reduction rule, read-only once Gson fills it. It holds a satisfied flag,
 * the step number and three doubles keyed rule_value, rule_result_value and step_diff_value.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import com.google.gson.annotations.SerializedName;

public class CartItemReduDetail {
    @SerializedName("is_satisfied")
    private boolean isSatisfied;
    @SerializedName("rule_result_value")
    private double ruleResultValue;
    @SerializedName("rule_step")
    private int ruleStep;
    @SerializedName("rule_value")
    private double ruleValue;
    @SerializedName("step_diff_value")
    private double stepDiffValue;

    /**
     * No setters exist, so all five fields keep Java defaults (false or 0) for any key the payload
     * omits.
     */
    public boolean getIsSatisfied() {
        return isSatisfied;
    }

    public double getRuleResultValue() {
        return ruleResultValue;
    }

    public int getRuleStep() {
        return ruleStep;
    }

    public double getRuleValue() {
        return ruleValue;
    }

    public double getStepDiffValue() {
        return stepDiffValue;
    }
}

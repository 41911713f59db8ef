/*
 * Carries the server's answer about an earlier trade-in test of this device, as decoded by Gson.
 * It holds the status, whether the test finished, the grade and price, and any named review
 * values.
 */
package com.zenvotra.tradeinsdk.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * State of an earlier trade-in test of this device, as the switch-flow request returns it.
 */
@Keep
public class SwitchFlowModel {
    @SerializedName("status")
    private String status = "";
    @SerializedName("is_completed")
    private boolean completed;
    @SerializedName("grade")
    private String grade = "";
    @SerializedName("price")
    private long price;
    @SerializedName("review_details")
    private List<ReviewDetail> reviewDetails;

    public String getStatus() {
        // A null status, as an explicit JSON null would set, becomes "" so that callers can
        // compare it safely. grade has no such guard.
        return status == null ? "" : status;
    }

    public boolean isCompleted() {
        return completed;
    }

    public String getGrade() {
        return grade;
    }

    public long getPrice() {
        return price;
    }

    public List<ReviewDetail> getReviewDetails() {
        // Null when the response omits review_details, because this field has no empty default.
        return reviewDetails;
    }

    @Keep
    public static class ReviewDetail {
        @SerializedName("name")
        private String name = "";
        @SerializedName("value")
        private String value = "";

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}

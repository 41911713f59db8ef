/*
 * Gson maps this class and its nested item class to and from JSON through the serialized names.
 * @Keep stops code shrinking from renaming the fields or classes that Gson reads by reflection.
 */
package com.zenvotra.tradeinsdk;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The survey answers of a session, as they are submitted and later shown for review.
 */
@Keep
public class ReviewResult {
    /**
     * The empty and zero defaults keep each key present in the JSON, since Gson leaves out null
     * fields by default; deviceModelId stays 0 until it is set.
     */
    @SerializedName("session_id")
    private String sessionId = "";
    @SerializedName("device_model_id")
    private int deviceModelId;
    /**
     * Starts as an empty list, so getItems returns null only after setItems has been given null.
     */
    @SerializedName("answers")
    private List<ReviewItem> items = new ArrayList<>();

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setDeviceModelId(int deviceModelId) {
        this.deviceModelId = deviceModelId;
    }

    public List<ReviewItem> getItems() {
        return items;
    }

    public void setItems(List<ReviewItem> items) {
        this.items = items;
    }

    /**
     * One answer: the survey and choice ids plus the question text, choice label, type and value,
     * with each string defaulting to empty.
     */
    @Keep
    public static class ReviewItem {
        @SerializedName("survey_id")
        private int surveyId;
        @SerializedName("choice_id")
        private int choiceId;
        @SerializedName("question_text")
        private String questionText = "";
        @SerializedName("choice_label")
        private String choiceLabel = "";
        @SerializedName("question_type")
        private String questionType = "";
        @SerializedName("choice_value")
        private String choiceValue = "";

        public void setSurveyId(int surveyId) {
            this.surveyId = surveyId;
        }

        public void setChoiceId(int choiceId) {
            this.choiceId = choiceId;
        }

        public String getQuestionText() {
            return questionText;
        }

        public void setQuestionText(String questionText) {
            this.questionText = questionText;
        }

        public String getChoiceLabel() {
            return choiceLabel;
        }

        public void setChoiceLabel(String choiceLabel) {
            this.choiceLabel = choiceLabel;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

        public void setChoiceValue(String choiceValue) {
            this.choiceValue = choiceValue;
        }
    }
}

/*
 * Holds one survey question that Gson decodes from JSON, with its choices as nested objects.
 * compareTo orders items by their numeric id, so sorting a list gives the questions in ascending
 * id order.
 */
package com.zenvotra.tradeinsdk.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One survey question with its choices. Questions are shown in id order.
 */
@Keep
public class SurveyItem implements Comparable<SurveyItem> {
    @SerializedName("id")
    private int id;
    /**
     * The empty default survives only when the key is absent; an explicit JSON null still sets
     * null.
     */
    @SerializedName("question_text")
    private String questionText = "";
    @SerializedName("question_type")
    private String questionType = "";
    @SerializedName("choices")
    private List<SurveyChoice> choices = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getQuestionType() {
        return questionType;
    }

    public List<SurveyChoice> getChoices() {
        // A null choices field yields a fresh empty list, so callers can loop without a null
        // check, but anything added to that list is not stored.
        return choices == null ? new ArrayList<>() : choices;
    }

    @Override
    public int compareTo(SurveyItem other) {
        // Integer.compare cannot overflow, unlike subtracting ids such as Integer.MIN_VALUE and 1.
        return Integer.compare(id, other.id);
    }

    @Keep
    public static class SurveyChoice {
        @SerializedName("id")
        private int id;
        @SerializedName("label")
        private String label = "";
        @SerializedName("value")
        private String value = "";

        public int getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }
}

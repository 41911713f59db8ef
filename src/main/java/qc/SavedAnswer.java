package qc;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The choice picked for one survey question; kept between visits of the survey.
 */
@Keep
public class SavedAnswer {
    @SerializedName("survey_id")
    private int surveyId;
    @SerializedName("choice_id")
    private int choiceId;

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public int getChoiceId() {
        return choiceId;
    }

    public void setChoiceId(int choiceId) {
        this.choiceId = choiceId;
    }
}

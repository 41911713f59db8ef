/*
 * Builds a question row from a SurveyItem. It inflates a layout, writes the number and question
 * text, and adds one tinted RadioButton per choice to the layout's RadioGroup. The checked choice
 * is kept as a Selection. That Selection is set from the saved answer during building, or from
 * later check changes, which also call the listener. The view stays GONE until show() is called,
 * and getView hands it to the caller to add to a parent.
 */
package qc;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mi.global.shop.R;
import com.zenvotra.tradeinsdk.model.SurveyItem;

import java.util.Locale;

/**
 * One numbered survey question with its choices as radio buttons in the theme colour. It starts
 * hidden; show() reveals it. An earlier answer is checked again. Picking a choice tells the
 * listener.
 */
public class SurveyQuestionView {

    public interface OnAnswerListener {
        void onAnswer(SurveyItem surveyItem, SurveyItem.SurveyChoice choice);
    }

    /** The checked choice. */
    public static class Selection {
        private final SurveyItem.SurveyChoice choice;
        private final boolean selected;

        Selection(SurveyItem.SurveyChoice choice, boolean selected) {
            this.choice = choice;
            this.selected = selected;
        }

        public SurveyItem.SurveyChoice getChoice() {
            return choice;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    private final View view;
    private final SurveyItem surveyItem;
    private Selection selection;

    public SurveyQuestionView(Context context, int number, SurveyItem surveyItem, SavedAnswer savedAnswer,
                              int color, OnAnswerListener listener) {
        this.surveyItem = surveyItem;
        view = LayoutInflater.from(context).inflate(R.layout.zv_item_survey_question, null, false);
        ((TextView) view.findViewById(R.id.zv_question_text))
                .setText(String.format(Locale.getDefault(), "%d. %s", number, surveyItem.getQuestionText()));
        RadioGroup group = view.findViewById(R.id.zv_question_choices);
        ColorStateList tint = ColorStateList.valueOf(color);
        for (SurveyItem.SurveyChoice choice : surveyItem.getChoices()) {
            RadioButton button = new RadioButton(context);
            // Each button needs its own id for the RadioGroup to uncheck the others when one is
            // checked.
            button.setId(View.generateViewId());
            button.setText(choice.getLabel());
            button.setButtonTintList(tint);
            group.addView(button);
            // A saved answer that matches by choice id checks its button and sets the selection.
            // This happens before the change listener is attached, so restoring an answer does not
            // call the listener.
            if (savedAnswer != null && savedAnswer.getChoiceId() == choice.getId()) {
                button.setChecked(true);
                selection = new Selection(choice, true);
            }
            button.setOnCheckedChangeListener((b, checked) -> {
                // Only the newly checked button reports. The button the group unchecks also fires,
                // with checked false, and is ignored.
                if (checked) {
                    selection = new Selection(choice, true);
                    if (listener != null) listener.onAnswer(surveyItem, choice);
                }
            });
        }
        view.setVisibility(View.GONE);
    }

    public View getView() {
        return view;
    }

    public SurveyItem getSurveyItem() {
        return surveyItem;
    }

    public Selection getSelection() {
        return selection;
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }
}

/*
 * Shows the device-condition survey, restores any cached answers, and turns the answers into a
 * price quote before opening the review screen. loadSurveys reads the cached answers, then fetches
 * survey items; parseSurveys sorts them and rebuilds one question view per item on the UI thread.
 * Each choice goes through saveAnswer, which replaces that survey's previous answer and re-runs
 * updateSubmitButton to enable submit or jump to the first unanswered question. Submitting posts a
 * ReviewResult, then fetches the price quote, stores both in TradeInManager and opens the next
 * step; savedAnswers is written back to TradeInManager in onDestroy.
 */
package com.zenvotra.tradeinsdk.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.zenvotra.tradeinsdk.api.TradeInListener;
import com.zenvotra.tradeinsdk.helper.AppUtils;
import com.zenvotra.tradeinsdk.ReviewResult;
import com.zenvotra.tradeinsdk.model.PriceQuote;
import com.zenvotra.tradeinsdk.model.SurveyItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import common.ErrorHandler;
import common.IdRes;
import common.LayoutIds;
import qc.SavedAnswer;
import common.StringIds;
import qc.SurveyQuestionView;
import com.zenvotra.tradeinsdk.api.TradeInManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyActivity extends BaseTradeInActivity {
    public static final String TAG = SurveyActivity.class.getCanonicalName();

    private NestedScrollView scrollView;
    private LinearLayout questionContainer;
    private TextView descriptionText;
    private Button submitButton;
    /**
     * Survey items in sorted order; an item's index plus one is the number shown on its question.
     */
    private List<SurveyItem> surveyItems = new ArrayList<>();
    /**
     * Question views in the same order as surveyItems; updateSubmitButton and scrollToQuestion
     * both walk this list.
     */
    private List<SurveyQuestionView> questionViews = new ArrayList<>();
    /**
     * Answers keyed by survey id, seeded from the cached JSON in loadSurveys; it stays null until
     * loadSurveys runs, and saveAnswer removes a matching entry before appending a new one.
     */
    private List<SavedAnswer> savedAnswers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activitySurvey);
        initViews();
        // initViews must run first, because parsing and answer callbacks use questionContainer,
        // submitButton and scrollView.
        loadSurveys();
    }

    @Override
    protected void onDestroy() {
        // Persists answers so a later visit can restore them; an empty list is not written, so an
        // earlier cache stays as it was.
        if(savedAnswers.size()>0) TradeInManager.getInstance().saveSurveyAnswers(savedAnswers);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 101 && resultCode == RESULT_OK){
            finish();
        }
    }

    private void initViews() {
        setupActionBar();
        ImageView btnBack = findViewById(IdRes.headerBackButton);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitWithTracking(getString(StringIds.surveyTitle), "click back");
            }
        });

        ProgressBar loadingProgress = findViewById(IdRes.headerProgress);
        loadingProgress.setProgress(0);

        TextView loadingTitleText = findViewById(IdRes.headerTitle);
        loadingTitleText.setText(getString(StringIds.surveyTitle));

        descriptionText = findViewById(IdRes.surveyDescription);
        // The two-argument fromHtml and FROM_HTML_MODE_COMPACT exist only from API 24; older
        // versions use the single-argument form.
        descriptionText.setText(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? Html.fromHtml(getString(StringIds.surveyDescription), Html.FROM_HTML_MODE_COMPACT)
                        : Html.fromHtml(getString(StringIds.surveyDescription)));
        scrollView = findViewById(IdRes.surveyScrollView);
        questionContainer = findViewById(IdRes.surveyQuestionContainer);
        submitButton = findViewById(IdRes.surveySubmitButton);
        submitButton.setOnClickListener(view -> onSubmitClicked(view));
    }

    /**
     * The survey is answered and priced: the quote is shown next. A RESULT_OK from there closes
     * this screen too (request code 101).
     */
    private void openNextStep() {
        startActivityForResult(new Intent(this, ReviewTestActivity.class), 101);
    }

    private void loadSurveys() {
        // A fresh list on each load, so reading the cache again does not duplicate answers.
        savedAnswers = new ArrayList<>();
        String cachedAnswers = TradeInManager.getInstance().getSavedSurveyAnswers();
        // An empty string means nothing is cached; otherwise it is a Gson JSON array of
        // SavedAnswer.
        if (!cachedAnswers.equals("")) {
            Gson gson = new Gson();
            savedAnswers.addAll(gson.fromJson(cachedAnswers, new TypeToken<List<SavedAnswer>>() {
            }.getType()));
        }
        showLoading();

        TradeInManager.getInstance().fetchSurveys(new TradeInListener() {
            @Override
            public void onError(JSONObject response) {
                hideLoading();
                // The dialog is posted to the UI thread; if the response lacks "message", the
                // exception is logged and no dialog appears.
                runOnUiThread(() -> showError(response));
            }

            @Override
            public void onFinished(JSONObject response) {
                // Parsing runs before hideLoading; the view rebuild itself is posted to the UI
                // thread.
                parseSurveys(response);
                hideLoading();
            }

            private void showError(JSONObject response) {
                try {
                    AppUtils.showDialog(SurveyActivity.this, "Error", response.getString("message"), "OK", null);
                } catch (NullPointerException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void parseSurveys(JSONObject response) {
        try {
            int statusCode = response.getInt("status_code");
            // Any status other than 200 leaves surveyItems untouched, builds no questions and shows
            // an error dialog. JSON or null errors are logged and show the same dialog.
            if (statusCode == 200) {
                surveyItems.clear();
                Gson gson = new Gson();
                JSONArray array = response.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    SurveyItem surveyItem = gson.fromJson(array.getJSONObject(i).toString(), SurveyItem.class);
                    surveyItems.add(surveyItem);
                }
                // Question order and numbering follow SurveyItem's natural ordering, not the order
                // of the server's array.
                Collections.sort(surveyItems);
                postRebuildQuestions();
            } else {
                showSurveyLoadError();
            }
        } catch (NullPointerException | JSONException e) {
            e.printStackTrace();
            showSurveyLoadError();
        }
    }

    private void showSurveyLoadError() {
        runOnUiThread(() -> AppUtils.showDialog(SurveyActivity.this, "Error", getString(StringIds.genericErrorMessage), "OK", null));
    }

    private void postRebuildQuestions() {
        runOnUiThread(this::rebuildQuestions);
    }

    private void rebuildQuestions() {
        questionViews.clear();
        for (SurveyItem surveyItem : surveyItems) {
            // indexOf returns the first equal item, so position is the item's own index unless an
            // earlier item compares equal; the question shows position + 1.
            int position = surveyItems.indexOf(surveyItem);
            addQuestionView(position, surveyItem);
        }
        // Runs once all views exist, so restored answers can enable submit straight away.
        updateSubmitButton();
    }

    private void addQuestionView(int position, SurveyItem surveyItem) {
        // The last saved answer for this survey wins
        SavedAnswer foundAnswer = null;
        for (SavedAnswer savedAnswer : savedAnswers) {
            if (savedAnswer.getSurveyId() == surveyItem.getId()) {
                foundAnswer = savedAnswer;
            }
        }

        // The callback routes every choice to saveAnswer; foundAnswer, or null, lets the view
        // preselect a restored choice.
        SurveyQuestionView surveyQuestionView = new SurveyQuestionView(this, position + 1,
                surveyItem, foundAnswer, getThemeColor(),
                (survey, answer) -> saveAnswer(survey, answer));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves a 20 px top gap between question views.
        params.setMargins(0, 20, 0, 0);
        surveyQuestionView.getView().setLayoutParams(params);

        questionContainer.addView(surveyQuestionView.getView());
        questionViews.add(surveyQuestionView);
    }

    private void saveAnswer(SurveyItem surveyItem, SurveyItem.SurveyChoice chosenChoice) {
        SavedAnswer foundSavedAnswer = null;
        // Removes the last entry with this survey id, then appends the new choice; for example
        // [s1→c2, s3→c5] plus s1→c4 gives [s3→c5, s1→c4].
        if (savedAnswers.size() > 0) {
            for (SavedAnswer answer : savedAnswers) {
                if (answer.getSurveyId() == surveyItem.getId())
                    foundSavedAnswer = answer;
            }
            if (foundSavedAnswer != null)
                savedAnswers.remove(foundSavedAnswer);
        }
        SavedAnswer savedAnswer = new SavedAnswer();
        savedAnswer.setSurveyId(surveyItem.getId());
        savedAnswer.setChoiceId(chosenChoice.getId());
        savedAnswers.add(savedAnswer);
        // Re-checking after every answer moves the user on to the next unanswered question.
        updateSubmitButton();
    }

    // Submit is enabled only when every question is answered; otherwise the first unanswered one is shown and scrolled to.
    private void updateSubmitButton() {
        boolean isValid = false;
        SurveyQuestionView firstUnanswered = null;
        // firstUnanswered takes the current view on each pass and is cleared once that view is
        // answered, so on break it holds the first question without an answer. Example: answers
        // exist for A and C only; A passes, B breaks the loop, submit stays disabled and B is
        // shown.
        mainFor:
        for (SurveyQuestionView questionView : questionViews) {

            if (firstUnanswered == null) {
                firstUnanswered = questionView;
            }
            isValid = false;
            forLoop:
            for (SavedAnswer savedAnswer : savedAnswers) {
                if (questionView.getSurveyItem().getId() == savedAnswer.getSurveyId()) {
                    // Answered questions before the first unanswered one are shown only when this
                    // flag is on.
                    if (TradeInManager.getInstance().isShowAnswered()) {
                        questionView.show();
                    }
                    isValid = true;
                    break forLoop;
                }
            }

            Log.d(TAG, String.format(Locale.getDefault(), "Survey Id %d, valid = %b", questionView.getSurveyItem().getId(), isValid));
            if (isValid) {
                firstUnanswered = null;
            } else {
                break mainFor;
            }
        }
        // With no question views, isValid stays false and firstUnanswered stays null, so submit is
        // disabled and nothing is scrolled.
        submitButton.setEnabled(isValid);

        if (!isValid && firstUnanswered != null) {
            SurveyQuestionView finalFirstUnanswered = firstUnanswered;
            firstUnanswered.show();
            // Posting waits for layout, so getTop and getBottom hold real positions.
            scrollView.post(() -> scrollToQuestion(finalFirstUnanswered));
        }
    }

    private void scrollToQuestion(SurveyQuestionView questionView) {
        int index = questionViews.indexOf(questionView);
        // The first question is never scrolled to; for the others the offset is the description's
        // bottom plus the question's top in its container, e.g. 300 + 1200 = 1500 px.
        if (index > 0) {
            int descHeight = descriptionText.getBottom();
            int questionHeight = questionView.getView().getTop();
            scrollView.scrollTo(0, descHeight + questionHeight);
        }
    }

    private void onSubmitClicked(View view) {
        // With no question views, the click does nothing.
        if (questionViews.size() > 0) {
            ReviewResult reviewResult = new ReviewResult();
            reviewResult.setSessionId(TradeInManager.getSessionId());
            reviewResult.setDeviceModelId(TradeInManager.getInstance().getModelId());
            List<ReviewResult.ReviewItem> reviewItems = new ArrayList<>();
            for (SurveyQuestionView questionView : questionViews) {
                // Only questions with a selected choice become review items; unanswered ones are
                // left out rather than sent empty.
                if (questionView.getSelection() != null && questionView.getSelection().isSelected()) {
                    ReviewResult.ReviewItem reviewItem = new ReviewResult.ReviewItem();
                    reviewItem.setSurveyId(questionView.getSurveyItem().getId());
                    reviewItem.setChoiceId(questionView.getSelection().getChoice().getId());
                    reviewItem.setQuestionText(questionView.getSurveyItem().getQuestionText());
                    reviewItem.setChoiceLabel(questionView.getSelection().getChoice().getLabel());
                    reviewItem.setQuestionType(questionView.getSurveyItem().getQuestionType());
                    reviewItem.setChoiceValue(questionView.getSelection().getChoice().getValue());
                    reviewItems.add(reviewItem);
                }
            }
            reviewResult.setItems(reviewItems);
            postAnswers(reviewResult);
        }
    }

    private void postAnswers(ReviewResult reviewResult) {
        // hideLoading runs on both the error and success paths before anything else happens.
        showLoading();
        TradeInManager.getInstance().submitSurvey(reviewResult, new TradeInListener() {
            @Override
            public void onError(JSONObject response) {
                hideLoading();
                try {
                    // A response without "error_code" throws; the exception is logged and the code
                    // falls through to the error dialog.
                    String errorCode = response.getString("error_code");
                    // A duplicate submission still continues to the price quote
                    if (errorCode.equals("active_code_duplicate")) {
                        submitAnswers(reviewResult);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(() -> showError(response));
            }

            @Override
            public void onFinished(JSONObject response) {
                hideLoading();
                submitAnswers(reviewResult);
            }

            private void showError(JSONObject response) {
                try {
                    AppUtils.showDialog(SurveyActivity.this, "Error", response.getString("message"), "OK", null);
                } catch (NullPointerException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void submitAnswers(ReviewResult reviewResult) {
        // The quote request takes no arguments; reviewResult is carried along only so it can be
        // stored once the quote parses.
        TradeInManager.getInstance().fetchPriceQuote(new TradeInListener() {
            @Override
            public void onError(JSONObject response) {
                runOnUiThread(() -> showErrorFromResponse(response));
            }

            @Override
            public void onFinished(JSONObject response) {
                try {
                    Gson gson = new Gson();
                    // Expects the quote under "data"; Gson maps that whole object to PriceQuote.
                    PriceQuote priceQuote = gson.fromJson(response.getJSONObject("data").toString(), PriceQuote.class);
                    // The review result is stored only together with a parsed quote. A parse
                    // failure stores neither, does not move on and shows an error dialog.
                    TradeInManager.getInstance().setReviewResult(reviewResult);
                    TradeInManager.getInstance().setPriceQuote(priceQuote);
                    runOnUiThread(this::proceedAfterSubmit);
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> AppUtils.showDialog(SurveyActivity.this, "Error", getString(StringIds.genericErrorMessage), "OK", () -> dismissFallbackError()));
                }
            }

            private void showErrorFromResponse(JSONObject errorResponse) {

                try {
                    // Falls back to the generic message when the response is null or has no
                    // "message".
                    AppUtils.showDialog(SurveyActivity.this, "Error", errorResponse.getString("message"), "OK", () -> dismissError());
                } catch (NullPointerException | JSONException e) {
                    AppUtils.showDialog(SurveyActivity.this, "Error", getBaseContext().getResources().getString(StringIds.genericErrorMessage), "OK", () -> dismissFallbackError());
                    e.printStackTrace();
                }
            }

            private void proceedAfterSubmit() {

                openNextStep();
            }

            // Both dismiss callbacks do nothing, so after an error the user stays on the survey.
            private void dismissError() {

            }

            private void dismissFallbackError() {

            }
        });
    }
}

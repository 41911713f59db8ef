/*
 * Checks the survey screen. Questions from survey/list are added to a container sorted by id and
 * opened one at a time, and submit is enabled only once every question has an answer. Submitting
 * posts the chosen choice ids to survey/submit and then leads to price/quote. Its result is kept
 * in TradeInManager, along with a review result of one item per question. The second test sends a
 * data object instead of a question array and expects a showing error MessageDialog and submit
 * still disabled.
 */
package com.zenvotra.tradeinsdk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenvotra.tradeinsdk.TradeInServer;
import com.zenvotra.tradeinsdk.api.TradeInManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import common.IdRes;
import common.MessageDialog;

@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {
    private TradeInServer server;

    @Before
    public void setUp() throws Exception {
        server = new TradeInServer();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Returns the index-th child of a question's choice group. The cast throws if that child is
     * not a RadioButton.
     */
    private static RadioButton choice(View question, int index) {
        return (RadioButton) ((RadioGroup) question.findViewById(com.mi.global.shop.R.id.zv_question_choices)).getChildAt(index);
    }

    @Test
    public void questionsOpenOneByOneAndSubmitWaitsForAllAnswers() {
        // The list gives id 2 before id 1, so the first question shown being "Layar?" (id 1)
        // proves the sorting.
        server.answer("survey/list", "{\"data\":["
                + "{\"id\":2,\"question_text\":\"Bodi?\",\"question_type\":\"body\",\"choices\":[{\"id\":21,\"label\":\"Mulus\",\"value\":\"a\"}]},"
                + "{\"id\":1,\"question_text\":\"Layar?\",\"question_type\":\"screen\",\"choices\":[{\"id\":11,\"label\":\"Retak\",\"value\":\"b\"}]}]}");
        server.answer("survey/submit", "{}");
        server.answer("price/quote", "{\"data\":{\"price\":750000,\"grade\":\"C\"}}");
        SurveyActivity activity = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        LinearLayout questions = activity.findViewById(IdRes.surveyQuestionContainer);
        TradeInServer.until(() -> questions.getChildCount() == 2);
        View submit = activity.findViewById(IdRes.surveySubmitButton);
        // Sorted by id; only the first unanswered question is open.
        assertEquals(View.VISIBLE, questions.getChildAt(0).getVisibility());
        assertEquals(View.GONE, questions.getChildAt(1).getVisibility());
        assertFalse(submit.isEnabled());

        // Checking a button in code fires the group's change listener as a tap would, and that
        // listener opens the next question.
        choice(questions.getChildAt(0), 0).setChecked(true);
        assertEquals(View.VISIBLE, questions.getChildAt(1).getVisibility());
        choice(questions.getChildAt(1), 0).setChecked(true);
        assertTrue(submit.isEnabled());

        submit.performClick();
        // The stored price quote is the last step of the submit chain, so the review result and
        // request body are read only after it appears.
        TradeInServer.until(() -> TradeInManager.getInstance().getPriceQuote() != null);
        assertEquals(750000, TradeInManager.getInstance().getPriceQuote().price);
        assertEquals(2, TradeInManager.getInstance().getReviewResult().getItems().size());
        // Choice 21 belongs to the id-2 question, which is shown second, so its presence proves
        // the later answer was sent too.
        assertTrue(server.body("survey/submit").contains("\"choice_id\":21"));
    }

    @Test
    public void aSurveyListWithoutItsQuestionsShowsAnError() {
        server.answer("survey/list", "{\"data\":{}}");
        SurveyActivity activity = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        // Both conditions are needed: the request can be recorded before its response is handled,
        // and loading turns false only after that.
        TradeInServer.until(() -> server.body("survey/list") != null && !activity.loading);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.findViewById(IdRes.surveySubmitButton).isEnabled());
    }
}

/*
 * Drives the final review screen with a price quote, a one-item review result and deviceData
 * already set in TradeInManager, and with review/accept and price/results scripted. A receiver on
 * the local "zenvotra-test-end" broadcast collects the "test-result" JSON the screen hands to the
 * host app. With a complete price/results answer, submit is expected to broadcast, finish the
 * screen and store a testResult_ preference keyed by the verification code. When the answer lacks
 * its extends list, nothing is broadcast, the screen stays open and nothing is stored.
 */
package com.zenvotra.tradeinsdk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvotra.tradeinsdk.ReviewResult;
import com.zenvotra.tradeinsdk.TradeInServer;
import com.zenvotra.tradeinsdk.api.TradeInManager;
import com.zenvotra.tradeinsdk.model.PriceQuote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import common.IdRes;

@RunWith(RobolectricTestRunner.class)
public class ReviewTestActivityTest {
    private TradeInServer server;

    @Before
    public void setUp() throws Exception {
        server = new TradeInServer();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void submitSendsTheFinalResultToTheHostApp() throws Exception {
        PriceQuote quote = new PriceQuote();
        quote.price = 900000;
        quote.grade = "B";
        ReviewResult review = new ReviewResult();
        ReviewResult.ReviewItem item = new ReviewResult.ReviewItem();
        item.setQuestionText("Layar");
        item.setChoiceLabel("Mulus");
        List<ReviewResult.ReviewItem> items = new ArrayList<>();
        items.add(item);
        review.setItems(items);
        TradeInManager.getInstance().setPriceQuote(quote);
        TradeInManager.getInstance().setReviewResult(review);
        // The verification_code VC1 here is what the expected preference key testResult_VC1 is
        // built from.
        TradeInManager.getPreferences().edit().putString("deviceData", "{\"verification_code\":\"VC1\",\"model_id\":3,"
                + "\"model_name\":\"Note\",\"brand_name\":\"Xiaomi\",\"storage\":\"64GB\",\"ram\":\"4GB\",\"imei\":\"1\",\"test_expired_at\":\"2024-01-08\"}").apply();
        server.answer("review/accept", "{}");
        // The answer has one base entry and one extends entry, which together give the two
        // price_results checked below.
        server.answer("price/results", "{\"data\":{\"base\":{\"code\":\"B1\",\"campaignId\":\"C1\"},\"extends\":[{\"code\":\"E1\",\"campaignId\":\"C2\",\"price\":50000}],"
                + "\"isEupCase\":false,\"costPrice\":900000,\"totalSubsidy\":0}}");
        List<String> results = new ArrayList<>();
        // The receiver is registered before the activity is built, so a broadcast sent at any
        // point after submit is caught.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getStringExtra("test-result"));
            }
        }, new IntentFilter("zenvotra-test-end"));

        ReviewTestActivity activity = Robolectric.buildActivity(ReviewTestActivity.class).setup().get();
        // The quote price 900000 is expected formatted as "Rp900.000", with a dot as the thousands
        // separator.
        assertEquals("Harga perangkat kamu: Rp900.000", ((TextView) activity.findViewById(IdRes.priceText)).getText().toString());
        // One row per answer, and the accessories row.
        assertEquals(2, ((LinearLayout) activity.findViewById(IdRes.detailsContainer)).getChildCount());

        activity.findViewById(IdRes.submitButton).performClick();
        // The broadcast is expected to have arrived by the time the screen finishes, so
        // results.get(0) is read only after that.
        TradeInServer.until(activity::isFinishing);
        JSONObject result = new JSONObject(results.get(0));
        // The first entry carries the quote's price of 900000; the base entry in the answer has no
        // price of its own.
        assertEquals(900000, result.getJSONArray("price_results").getJSONObject(0).getInt("price"));
        assertEquals(2, result.getJSONArray("price_results").length());
        // Each review detail is expected as the question text and the choice label joined by ": ".
        assertEquals("Layar: Mulus", result.getJSONArray("review_details").getString(0));
        assertTrue(TradeInManager.getPreferences().contains("testResult_VC1"));
    }

    @Test
    public void priceResultsWithoutTheirExtrasSendNoResult() {
        PriceQuote quote = new PriceQuote();
        quote.price = 900000;
        quote.grade = "B";
        ReviewResult review = new ReviewResult();
        ReviewResult.ReviewItem item = new ReviewResult.ReviewItem();
        item.setQuestionText("Layar");
        item.setChoiceLabel("Mulus");
        List<ReviewResult.ReviewItem> items = new ArrayList<>();
        items.add(item);
        review.setItems(items);
        TradeInManager.getInstance().setPriceQuote(quote);
        TradeInManager.getInstance().setReviewResult(review);
        TradeInManager.getPreferences().edit().putString("deviceData", "{\"verification_code\":\"VC1\",\"model_id\":3,"
                + "\"model_name\":\"Note\",\"brand_name\":\"Xiaomi\",\"storage\":\"64GB\",\"ram\":\"4GB\",\"imei\":\"1\",\"test_expired_at\":\"2024-01-08\"}").apply();
        server.answer("review/accept", "{}");
        // Same answer as the first test, without the extends list.
        server.answer("price/results", "{\"data\":{\"base\":{\"code\":\"B1\",\"campaignId\":\"C1\"},"
                + "\"isEupCase\":false,\"costPrice\":900000,\"totalSubsidy\":0}}");
        List<String> results = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getStringExtra("test-result"));
            }
        }, new IntentFilter("zenvotra-test-end"));

        ReviewTestActivity activity = Robolectric.buildActivity(ReviewTestActivity.class).setup().get();
        activity.findViewById(IdRes.submitButton).performClick();
        // The wait ends on either a finish or a dialog, whichever the screen does, so the asserts
        // below can tell the two apart.
        TradeInServer.until(() -> activity.isFinishing() || ShadowDialog.getLatestDialog() != null);

        // No incomplete result reaches the host app; the user stays on the review.
        assertTrue(results.isEmpty());
        assertFalse(activity.isFinishing());
        assertFalse(TradeInManager.getPreferences().contains("testResult_VC1"));
    }
}

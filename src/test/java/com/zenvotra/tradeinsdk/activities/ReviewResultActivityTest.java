/*
 * Exercises the review result screen against a scripted review/data answer with graded reasons and
 * price figures. The first test checks the model line built from deviceData, the translated
 * display answer, the price adjustment, the total and the retry button. The second makes
 * review/accept fail with 500 and presses OK on the error dialog. It expects the acceptance to be
 * sent a second time and no review/retest request. count tallies the requests the server recorded.
 */
package com.zenvotra.tradeinsdk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zenvotra.tradeinsdk.TradeInServer;
import com.zenvotra.tradeinsdk.api.SocketManager;
import com.zenvotra.tradeinsdk.api.TradeInManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import common.IdRes;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ReviewResultActivityTest {
    private TradeInServer server;

    @Before
    public void setUp() throws Exception {
        server = new TradeInServer();
    }

    @After
    public void tearDown() throws Exception {
        SocketManager.getInstance().close();
        server.close();
    }

    @Test
    public void pendingReviewShowsTheGradedDeviceAndItsPrice() {
        TradeInManager.getPreferences().edit().putString("deviceData",
                "{\"model_name\":\"Redmi Note 12\",\"brand_name\":\"Xiaomi\",\"storage\":\"128GB\"}").apply();
        server.answer("review/data", "{\"review_status\":\"waiting_user_confirmation\",\"data\":{"
                + "\"reasons\":[{\"question_type\":\"display\",\"option_text\":\"minor_scratch\"},"
                + "{\"question_type\":\"screen\",\"option_text\":\"OK\"},{\"question_type\":\"body_back\",\"option_text\":\"OK\"},"
                + "{\"question_type\":\"functional_test\",\"option_text\":\"Lulus\"}],"
                + "\"can_retry\":true,\"price\":1200000,\"cost_price\":1000000,\"price_adjustment\":-50000,\"total_subsidy\":20000}}");
        ReviewResultActivity activity = Robolectric.buildActivity(ReviewResultActivity.class).setup().get();
        TextView total = activity.findViewById(IdRes.tv_total_price);
        // A non-empty total is the sign that review/data has been handled; every other field is
        // read only after it.
        TradeInServer.until(() -> total.length() > 0);

        // The expected line joins model_name, brand_name and storage from deviceData, in that
        // order, with single spaces.
        assertEquals("Redmi Note 12 Xiaomi 128GB", ((TextView) activity.findViewById(IdRes.tv_model)).getText().toString());
        // Display answers are shown translated.
        assertEquals("Goresan halus", ((TextView) activity.findViewById(IdRes.tv_display)).getText().toString());
        // The expected figures fit the scripted data: adjustment plus subsidy is -50000 + 20000 =
        // -30000, shown as "-Rp30.000". The total is cost_price plus that, 1000000 - 30000 =
        // 970000, shown as "Rp970.000", with dots as thousands separators. The price of 1200000
        // appears in neither.
        assertEquals("-Rp30.000", ((TextView) activity.findViewById(IdRes.tv_price_adjustment)).getText().toString());
        assertEquals("Rp970.000", total.getText().toString());
        // can_retry is true in the answer, and the retry button is expected to be visible.
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.btn_retry).getVisibility());
    }

    @Test
    public void okAfterAFailedAcceptanceSendsTheAcceptanceAgain() {
        TradeInManager.getPreferences().edit().putString("deviceData",
                "{\"model_name\":\"Redmi Note 12\",\"brand_name\":\"Xiaomi\",\"storage\":\"128GB\"}").apply();
        TradeInManager.getInstance().setImeiVerified(true);
        server.answer("review/data", "{\"review_status\":\"waiting_user_confirmation\",\"data\":{"
                + "\"reasons\":[{\"question_type\":\"display\",\"option_text\":\"minor_scratch\"},"
                + "{\"question_type\":\"screen\",\"option_text\":\"OK\"},{\"question_type\":\"body_back\",\"option_text\":\"OK\"},"
                + "{\"question_type\":\"functional_test\",\"option_text\":\"Lulus\"}],"
                + "\"can_retry\":true,\"price\":1200000,\"cost_price\":1000000,\"price_adjustment\":-50000,\"total_subsidy\":20000}}");
        server.answer("review/notice", "{\"data\":\"\"}");
        // Only the acceptance fails; review/data and review/notice still answer normally, so the
        // failure reaches the screen after the review has been shown.
        server.fail("review/accept", 500, "{\"message\":\"Server sibuk\"}");
        ReviewResultActivity activity = Robolectric.buildActivity(ReviewResultActivity.class).setup().get();
        TextView total = activity.findViewById(IdRes.tv_total_price);
        TradeInServer.until(() -> total.length() > 0);

        activity.findViewById(IdRes.btn_submit).performClick();
        // The error dialog appears after the failed response is handled, so the test waits until a
        // dialog exists and is showing before pressing its positive button.
        TradeInServer.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog error = ShadowDialog.getLatestDialog();
        error.findViewById(com.mi.global.shop.R.id.zv_dialog_positive).performClick();
        // The wait ends on either outcome, the second acceptance or a retest request. A wrong path
        // then fails the asserts below instead of running into the wait.
        TradeInServer.until(() -> count("review/accept") == 2 || server.body("review/retest") != null);

        // OK retries the acceptance; the review is kept, no retest is asked for.
        assertEquals(2, count("review/accept"));
        assertNull(server.body("review/retest"));
    }

    private int count(String path) {
        // A request counts when its path ends with "/" plus the given path. A request to
        // .../review/accept counts for "review/accept"; one with a query string after it does not.
        int n = 0;
        for (RecordedRequest request : server.requests) {
            if (request.getPath().endsWith("/" + path)) n++;
        }
        return n;
    }
}

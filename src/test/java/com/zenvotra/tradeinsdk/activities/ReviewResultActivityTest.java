package com.zenvotra.tradeinsdk.activities;

import static org.junit.Assert.assertEquals;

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

import common.IdRes;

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
        TradeInServer.until(() -> total.length() > 0);

        assertEquals("Redmi Note 12 Xiaomi 128GB", ((TextView) activity.findViewById(IdRes.tv_model)).getText().toString());
        // Display answers are shown translated.
        assertEquals("Goresan halus", ((TextView) activity.findViewById(IdRes.tv_display)).getText().toString());
        assertEquals("-Rp30.000", ((TextView) activity.findViewById(IdRes.tv_price_adjustment)).getText().toString());
        assertEquals("Rp970.000", total.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.btn_retry).getVisibility());
    }
}

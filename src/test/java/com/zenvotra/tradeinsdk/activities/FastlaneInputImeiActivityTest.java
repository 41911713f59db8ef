/*
 * Checks IMEI entry against the local trade-in server: an IMEI that passes the check is registered
 * and stored, and the review result page opens; an IMEI the server refuses is never registered.
 * Each test starts a fresh TradeInServer and closes it afterwards.
 */
package com.zenvotra.tradeinsdk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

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
public class FastlaneInputImeiActivityTest {
    private TradeInServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test also clears the SDK session, so no IMEI from an earlier test
        // remains.
        server = new TradeInServer();
    }

    @After
    public void tearDown() throws Exception {
        // Clears the server property and stops the server, so the next test starts on a new port.
        server.close();
    }

    @Test
    public void checkedAndRegisteredImeiOpensTheReviewResult() {
        // Empty JSON objects are enough for both calls to count as successful.
        server.answer("imei/check", "{}");
        server.answer("imei/register", "{}");
        FastlaneInputImeiActivity activity = Robolectric.buildActivity(FastlaneInputImeiActivity.class).setup().get();
        ((EditText) activity.findViewById(IdRes.imeiInput)).setText("356938035643809");
        activity.findViewById(IdRes.submitImeiBtn).performClick();

        // The check and the register calls run on worker threads; the screen finishes only after
        // both have been answered.
        TradeInServer.until(activity::isFinishing);
        assertTrue(server.body("imei/register").contains("356938035643809"));
        assertEquals("356938035643809", TradeInManager.getInstance().getImei());
        // Review result is the next screen.
        assertEquals(ReviewResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedImeiIsNotRegistered() {
        // A 422 on the check is a refusal; register gets no answer here, and it must not be called
        // anyway.
        server.fail("imei/check", 422, "{\"message\":\"invalid\"}");
        FastlaneInputImeiActivity activity = Robolectric.buildActivity(FastlaneInputImeiActivity.class).setup().get();
        ((EditText) activity.findViewById(IdRes.imeiInput)).setText("1");
        activity.findViewById(IdRes.submitImeiBtn).performClick();

        // The refusal is shown in a MessageDialog.
        TradeInServer.until(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        // Only the check request reached the server, so register was never called.
        assertEquals(1, server.requests.size());
        assertTrue(!activity.isFinishing());
    }
}

/*
 * Tests TradeInApiService and TradeInManager against a TradeInServer. IMEI validation starts a
 * session whose id and model later calls carry. Refusals, even non-JSON pages, reach onError with
 * a message. Campaign tags are read from saved device data, and startGUITest opens
 * InitialActivity. Each test gets a new server and a service set to region ID and the doorstep
 * flow.
 */
package com.zenvotra.tradeinsdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenvotra.tradeinsdk.TradeInServer;
import com.zenvotra.tradeinsdk.activities.InitialActivity;
import com.zenvotra.tradeinsdk.constant.Flows;
import com.zenvotra.tradeinsdk.constant.Partners;
import com.zenvotra.tradeinsdk.constant.Region;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TradeInApiServiceTest {
    private TradeInServer server;
    private TradeInApiService service;
    private final List<JSONObject> finished = new ArrayList<>();
    private final List<JSONObject> errors = new ArrayList<>();
    private final TradeInListener listener = new TradeInListener() {
        @Override
        public void onFinished(JSONObject data) {
            finished.add(data);
        }

        @Override
        public void onError(JSONObject error) {
            errors.add(error);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new TradeInServer();
        // The merchant "exchange" and the partner given here are sent in the IMEI validation body,
        // as the first test asserts.
        service = new TradeInApiService(RuntimeEnvironment.getApplication(), "XiaomiTradeIn", false, "exchange", Partners.Xiaomi);
        service.setRegion(Region.ID);
        // Region and flow are set before any call, and the region later goes out as the
        // x-region-id header.
        service.setFlow(Flows.Doorstep);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void imeiValidationStartsASessionThatLaterCallsCarry() throws Exception {
        server.answer("imei/validate", "{\"data\":{\"session_id\":\"S-1\",\"device\":{\"model_id\":12,\"imei\":\"3569\"}}}");
        server.answer("price/range", "{\"data\":{\"min_price\":1,\"max_price\":2}}");
        // Validation stores session id S-1 and model 12 from the reply: the id in the service, the
        // model in the shared TradeInManager.
        service.checkImeiValidation(listener, "3569");
        TradeInServer.until(() -> finished.size() == 1);
        assertEquals("S-1", service.getXSessionId());
        assertEquals(12, TradeInManager.getInstance().getModelId());
        JSONObject sent = new JSONObject(server.body("imei/validate"));
        assertEquals("exchange", sent.getString("merchant"));
        assertEquals("Xiaomi", sent.getString("partner"));

        // Passing -1 makes the call use the stored model, so the body sent carries model_id 12.
        service.getMinMaxPrice(-1, listener);
        TradeInServer.until(() -> finished.size() == 2);
        // requests keeps calls in arrival order: index 0 is the validation and index 1 the price
        // call.
        RecordedRequest price = server.requests.get(1);
        assertEquals("S-1", price.getHeader("x-session-id"));
        assertEquals("ID", price.getHeader("x-region-id"));
        assertTrue(server.body("price/range").contains("\"model_id\":12"));
    }

    @Test
    public void refusalsReachTheListenerWithTheServersMessage() throws Exception {
        // A 422 with a JSON message and a 500 with an HTML page cover both error shapes.
        server.fail("imei/validate", 422, "{\"message\":\"IMEI tidak terdaftar\"}");
        server.fail("price/range", 500, "<html>down</html>");
        service.checkImeiValidation(listener, "1");
        // Both calls go out without waiting for each other, and the test then waits until two
        // errors arrive.
        service.getMinMaxPrice(-1, listener);
        TradeInServer.until(() -> errors.size() == 2);
        assertTrue(finished.isEmpty());
        // An answer that is not JSON still reaches the listener, with a message to show.
        for (JSONObject error : errors) {
            assertFalse(error.getString("message").isEmpty());
        }
        // A failed validation stores no session, and the getter returns an empty string rather
        // than null.
        assertEquals("", service.getXSessionId());
    }

    @Test
    public void theFlowWaitsForATradeInCodeAndChecksItsCampaignTags() {
        TradeInManager manager = TradeInManager.getInstance();
        // Before any device data is saved, a switch to this tag is refused and returns false.
        assertFalse(manager.requestSwitchFlow("exchange::photo", listener));
        // allowed_tags is read from the deviceData preference, keyed by flow name, and lists two
        // tags for doorstep here.
        TradeInManager.getPreferences().edit().putString("deviceData",
                "{\"campaign\":{\"allowed_tags\":{\"doorstep\":[\"exchange::photo\",\"exchange::fastlane\"]}}}").apply();
        assertEquals(2, manager.getAllowedTags(Flows.Doorstep).size());
        TradeInManager.getPreferences().edit().putString("deviceData", "{\"campaign\":{\"allowed_tags\":{}}}").apply();
        // With no entry for the flow, getAllowedTags throws IndexOutOfBoundsException, which the
        // test takes as the sign of a mismatch.
        try {
            manager.getAllowedTags(Flows.Doorstep);
            fail("a flow without tags is a mismatch");
        } catch (IndexOutOfBoundsException expected) {
        }
        // The assessment type is the part after "exchange::", so "exchange::survey" gives
        // "survey".
        manager.assignFlowWithDefault("exchange::survey");
        assertEquals("survey", manager.getAssessmentType());
    }

    @Test
    public void startGuiTestOpensTheTradeInStart() {
        TradeInManager.getInstance().assignFlowWithDefault("exchange::photo");
        service.startGUITest();
        // startGUITest starts the screen from the application context, so the intent is read from
        // the application's shadow and not from an activity's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InitialActivity.class.getName(), started.getComponent().getClassName());
        // The tag given to assignFlowWithDefault reaches InitialActivity as its CAMPAIGN_TAGS
        // extra.
        assertEquals("exchange::photo", started.getStringExtra(InitialActivity.CAMPAIGN_TAGS));
    }
}

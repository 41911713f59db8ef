package com.zenvotra.tradeinsdk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zenvotra.tradeinsdk.TradeInServer;
import com.zenvotra.tradeinsdk.model.DeviceModel;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import common.IdRes;

@RunWith(RobolectricTestRunner.class)
public class InitialActivityTest {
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
    public void withoutTradeInCodeOpensTheChecksTheModelNeeds() {
        server.answer("app-info", "{\"data\":{\"functionalTestList\":[\"Kartu SIM\",\"WiFi\"]}}");
        ActivityController<InitialActivity> controller = Robolectric.buildActivity(InitialActivity.class).setup();
        InitialActivity activity = controller.get();
        assertEquals("Trade In", ((TextView) activity.findViewById(IdRes.headerTitle)).getText().toString());

        TradeInServer.until(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestingActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<DeviceModel> devices = next.getParcelableArrayListExtra(DeviceModel.TAG);
        assertEquals(2, devices.size());
        // The server's order is kept; the names pick the checks.
        assertEquals("sim", devices.get(0).id);
        assertEquals("wifi", devices.get(1).id);
        assertTrue(server.body("app-info").contains("\"model_id\":-1"));
    }
}

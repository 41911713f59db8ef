/*
 * Checks the trade-in's first screen with no trade-in code: it fetches the stored model's checks
 * and opens TestingActivity with them, in the order the server gave. Setup clears the session, so
 * only the device data written by the test is present. until drives the main looper while the
 * answer arrives from a worker thread.
 */
package com.zenvotra.tradeinsdk.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zenvotra.tradeinsdk.TradeInServer;
import com.zenvotra.tradeinsdk.api.TradeInManager;
import com.zenvotra.tradeinsdk.constant.Partners;
import com.zenvotra.tradeinsdk.model.DeviceModel;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import common.IdRes;
import shopserver.ShopServerRunner;

/** The trade-in's first screen, against the trade-in server stand-in (its models' checks). */
@RunWith(ShopServerRunner.class)
public class InitialActivityTest {

    @Before
    public void setUp() {
        // Sets up the manager and clears its session, so no trade-in code remains from an earlier
        // test.
        TradeInManager.getInstance(RuntimeEnvironment.getApplication(), "key", false, "exchange", Partners.Xiaomi).clearSession();
    }

    @Test
    public void withoutTradeInCodeOpensTheChecksTheModelNeeds() {
        // The screen reads the model id from this stored device data; model 102 has nine checks.
        TradeInManager.getPreferences().edit().putString("deviceData", "{\"model_id\":102}").apply();
        ActivityController<InitialActivity> controller = Robolectric.buildActivity(InitialActivity.class).setup();
        InitialActivity activity = controller.get();
        assertEquals("Trade In", ((TextView) activity.findViewById(IdRes.headerTitle)).getText().toString());

        // Finishes once the checks have arrived and the next screen has been started.
        TradeInServer.until(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestingActivity.class.getName(), next.getComponent().getClassName());
        // The checks travel to TestingActivity as a parcelable list under DeviceModel.TAG.
        ArrayList<DeviceModel> devices = next.getParcelableArrayListExtra(DeviceModel.TAG);
        assertEquals(9, devices.size());
        // The server's order is kept; the names pick the checks.
        assertEquals("volume_up", devices.get(0).id);
        assertEquals("screen_game", devices.get(3).id);
        assertEquals("kapasitas", devices.get(8).id);
    }
}

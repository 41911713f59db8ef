package com.mi.global.shopcomponents.tradein;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mi.account.activity.MiStoreAccountLoginActivity;
import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.zenvotra.tradeinsdk.activities.TestingActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.UUID;
import java.util.function.Predicate;

import common.IdRes;
import host.Host;
import host.PhoneNetworks;
import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/**
 * The IMEI trade-in screen, opened as the web page's trade-in command opens it (MiTradeInCommand),
 * with the trade-in SDK's screens against its server stand-in (stubs/server, tradeinserver).
 */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class TradeInActivityTest {

    @After
    public void signOut() {
        saveSession(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void submitWaitsForAnImeiAndRefusesAShortOne() {
        saveSession(RuntimeEnvironment.getApplication(), "tradein-user");
        TradeInActivity activity = Robolectric.buildActivity(TradeInActivity.class, new Intent()
                .setClassName("com.mi.global.shop", TradeInActivity.class.getName())
                .putExtra("productName", "Nova Phone 12").putExtra("jsMethod", "onTradeIn")).setup().get();
        assertEquals("Nova Phone 12", activity.getTitle().toString());
        View submit = activity.findViewById(R.id.tradeInSubmitButton);
        TextView error = activity.findViewById(R.id.tradeInErrorText);
        assertFalse(submit.isEnabled());

        ((EditText) activity.findViewById(R.id.tradeInImeiInput)).setText("35896704123456");
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.tradeInImeiLengthError), error.getText().toString());
        assertFalse(activity.isFinishing());

        // Editing hides the error again.
        ((EditText) activity.findViewById(R.id.tradeInImeiInput)).setText("358967041234567");
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void aFifteenDigitImeiGoesThroughTheDeviceChecksAndComesBackWithTheGradedResult() throws Exception {
        saveSession(RuntimeEnvironment.getApplication(), "tradein-" + UUID.randomUUID());
        PhoneNetworks.connect();
        Host host = new Host();
        Activity activity = host.open(new Intent().setClassName("com.mi.global.shop", TradeInActivity.class.getName())
                .putExtra("productName", "Nova Phone 9").putExtra("jsMethod", "onTradeIn"));
        TextView error = activity.findViewById(R.id.tradeInErrorText);

        // Fifteen digits whose check digit is wrong: the trade-in server refuses the IMEI.
        host.step("type:tradeInImeiInput=358967041234567");
        host.step("tap:tradeInSubmitButton");
        host.step("allow");
        follow(host, front -> error.getVisibility() == View.VISIBLE);
        assertEquals("IMEI tidak valid", error.getText().toString());

        host.step("type:tradeInImeiInput=358967041234566");
        host.step("tap:tradeInSubmitButton");
        Activity checks = follow(host, front -> front instanceof TestingActivity);
        // The model's checks (Wi-Fi, SIM card), which the phone passes.
        host.step("tap:button_action");
        Button action = checks.findViewById(IdRes.button_action);
        follow(host, front -> action.getText().toString().equals("Kirim Hasil"));
        host.step("tap:button_action");
        follow(host, front -> activity.isFinishing());

        assertEquals(TradeInActivity.REQUEST_CODE, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("onTradeIn", result.getStringExtra("jsMethod"));
        JSONObject test = new JSONObject(result.getStringExtra("testResult"));
        assertEquals("358967041234566", test.getString("imei"));
        assertEquals("A", test.getString("grade"));
        assertEquals(2400000, test.getJSONArray("price_results").getJSONObject(0).getLong("price"));
    }

    @Test
    public void aGuestTypesTheImeiAndItsSubmitOpensTheSignIn() {
        Host host = new Host();
        host.open(new Intent().setClassName("com.mi.global.shop", TradeInActivity.class.getName())
                .putExtra("productName", "Nova Phone 9").putExtra("jsMethod", "onTradeIn"));
        host.step("type:tradeInImeiInput=358967041234566");
        assertTrue(host.step("tap:tradeInSubmitButton") instanceof MiStoreAccountLoginActivity);
    }

    /** Follows the app until the condition holds (the trade-in's calls answer from other threads). */
    private static Activity follow(Host host, Predicate<Activity> condition) {
        Activity front = host.follow();
        for (int i = 0; i < 50 && !condition.test(front); i++) {
            front = host.follow();
        }
        assertTrue(String.valueOf(front), condition.test(front));
        return front;
    }

    /** The session that the app keeps for the next run (none for a null user), read again as at a start. */
    private static void saveSession(Application app, String userId) {
        app.getSharedPreferences("account_session", Context.MODE_PRIVATE).edit().clear()
                .putString("user_id", userId).putString("service_token", userId == null ? null : "token")
                .putString("security", userId == null ? null : "security").commit();
        account.AccountManager.init(app);
    }
}

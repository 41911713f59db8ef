package com.mi.global.shopcomponents.tradein;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/** The IMEI trade-in screen, opened as the web page's trade-in command opens it (MiTradeInCommand). */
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

    /** The session that the app keeps for the next run (none for a null user), read again as at a start. */
    private static void saveSession(Application app, String userId) {
        app.getSharedPreferences("account_session", Context.MODE_PRIVATE).edit().clear()
                .putString("user_id", userId).putString("service_token", userId == null ? null : "token")
                .putString("security", userId == null ? null : "security").commit();
        account.AccountManager.init(app);
    }
}

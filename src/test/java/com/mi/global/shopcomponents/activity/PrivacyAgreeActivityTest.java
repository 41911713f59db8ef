package com.mi.global.shopcomponents.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.util.DeviceIdUtil;

import java.util.UUID;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.advertisement.NewComerHandler;
import host.Host;
import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/**
 * The privacy consent screen of a fresh install: agreeing records consent and leaves, declining
 * asks once more and leaving from there records nothing.
 */
@RunWith(ShopServerRunner.class)
// The app's Application sets process-wide state (its region, its privacy consent); a sandbox of
// their own (own instrumentation settings) keeps it from the other server tests.
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class PrivacyAgreeActivityTest {

    private static void press(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreeingRecordsConsentAndLeaves() {
        PrivacyAgreeActivity activity = Robolectric.buildActivity(PrivacyAgreeActivity.class).setup().get();
        assertFalse(ShopApp.acceptedPrivacyPolicy());

        press(R.id.custom_cancel_dialog_positive);

        assertTrue(ShopApp.acceptedPrivacyPolicy());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theNewUserOfferComesOnTheFirstStartOnly() throws Exception {
        // A new device agrees at its first start; the server offers the new-user coupon to it once.
        DeviceIdUtil.saveDeviceId(Host.app(), "device-" + UUID.randomUUID());
        Robolectric.buildActivity(PrivacyAgreeActivity.class).setup();
        press(R.id.custom_cancel_dialog_positive);

        assertTrue(newcomerOfferShows());
        assertFalse(newcomerOfferShows());
    }

    /** The main tab's newcomer check (it blocks on the server's answer, so it runs off the main thread). */
    private static boolean newcomerOfferShows() throws Exception {
        FutureTask<Boolean> check = new FutureTask<>(() -> new NewComerHandler().isDisplayable(Host.app(), null));
        new Thread(check).start();
        while (!check.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return check.get();
    }

    @Test
    public void decliningTwiceLeavesWithoutConsent() {
        PrivacyAgreeActivity activity = Robolectric.buildActivity(PrivacyAgreeActivity.class).setup().get();

        press(R.id.custom_cancel_dialog_negative);
        assertFalse(activity.isFinishing());
        press(R.id.custom_cancel_dialog_negative);

        assertTrue(activity.isFinishing());
        assertFalse(ShopApp.acceptedPrivacyPolicy());
    }
}

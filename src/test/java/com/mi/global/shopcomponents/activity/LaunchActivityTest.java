/*
 * Starts the older entry activity with a VIEW intent carrying a deep link and checks where it
 * forwards that link. forwarded builds and sets up the activity, drains the main looper, requires
 * the activity to be finishing and returns the next started intent. With no consent stored the
 * link goes to the privacy screen; once the consent preference is set it goes to the main screen.
 */
package com.mi.global.shopcomponents.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.mi.global.home.ui.MainTabActivity;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/**
 * The older layoutless entry: it hands the link that opened it to the privacy consent on a fresh
 * install, and to the main screen once the consent is given.
 */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class LaunchActivityTest {

    private static Intent forwarded(Uri link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, link);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aFreshInstallAsksForConsentFirst() {
        Uri link = Uri.parse("mistore://mobile.shop.example/in/cart");
        Intent next = forwarded(link);
        assertEquals(PrivacyAgreeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getData());
    }

    @Test
    public void withConsentTheLinkGoesToTheMainScreen() {
        // Writing false under pref_key_private_dialog marks the consent as given, which moves the
        // target from the privacy screen to the main screen.
        PrefUtils.putBoolean(ShopApp.getInstance(), "pref_key_private_dialog", false);
        Uri link = Uri.parse("mistore://mobile.shop.example/in/cart");
        Intent next = forwarded(link);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getData());
        // CLEAR_TOP is checked by masking, so other flags on the intent do not change the result.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}

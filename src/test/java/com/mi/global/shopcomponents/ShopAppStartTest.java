package com.mi.global.shopcomponents;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import account.login.AccountEnvironment;
import shop.ShopGlobalClient;

/**
 * The app's start: the Application's onCreate runs through under Robolectric, with each SDK it
 * starts served or stood in.
 */
@RunWith(RobolectricTestRunner.class)
// The app's Application sets process-wide state (its region, its privacy consent); a sandbox of
// their own (own instrumentation settings) keeps it from the tests without it.
@Config(application = ShopApp.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class ShopAppStartTest {

    @Test
    public void onCreateRunsThroughItsInitialisation() {
        ShopApp app = (ShopApp) RuntimeEnvironment.getApplication();

        assertSame(app, ShopApp.getInstance());
        // init(): image pipeline, Facebook callback manager; onCreate: shop client, account env.
        assertTrue(Fresco.hasBeenInitialized());
        assertNotNull(ShopApp.getCallbackManager());
        assertNotNull(ShopGlobalClient.INSTANCE.getConfig());
        assertNotNull(AccountEnvironment.getInstance());
        // A fresh install has not accepted the privacy policy: the privacy-gated SDKs stay off.
        assertFalse(ShopApp.acceptedPrivacyPolicy());
    }
}

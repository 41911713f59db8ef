/*
 * Checks that an account screen's gotoAccount, with nobody signed in, starts the store's login
 * page for a result, and that it starts nothing once the screen is destroyed. setUp installs the
 * account environment, initialises the account manager and signs out before it builds the
 * activity. Both tests share the controller that setUp builds.
 */
package com.mi.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import account.AccountManager;
import account.login.AccountEnvironment;

/**
 * The "go to account" job of every shop screen (AccountActivity.gotoAccount): without a signed-in
 * account of the maker it opens the store's account login page for a result.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    /**
     * Built anew in setUp for each test. The second test drives it through pause, stop and
     * destroy.
     */
    private ActivityController<AccountActivity> controller;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // As the Application does at start (its PassportManager.init is the environment).
        AccountEnvironment.customServerUrl = "shop_sid";
        StartEnvironment.install();
        AccountManager.init(app);
        // Signs out any account left by an earlier test, so each test starts with nobody signed
        // in.
        AccountManager.getInstance().logout();
        controller = Robolectric.buildActivity(AccountActivity.class);
        // The theme goes on the activity after it is built but before setup() runs its onCreate,
        // so the views are inflated with it.
        controller.get().setTheme(com.mi.global.shop.R.style.AppTheme);
        controller.setup();
    }

    @Test
    public void gotoAccountOpensTheStoreLoginPageForResult() {
        AccountActivity activity = controller.get();
        // Passes if checkLogin is false or nobody is signed in, which is the precondition for the
        // login page to open.
        assertFalse(activity.checkLogin() && AccountManager.getInstance().isLoggedIn());

        activity.gotoAccount();
        // Runs any work that gotoAccount posted to the main looper before the test looks for a
        // started activity.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        // The request code that the login page's result comes back with.
        assertEquals(1011, started.requestCode);
        Intent intent = started.intent;
        assertEquals(MiStoreAccountLoginActivity.class.getName(), intent.getComponent().getClassName());
        // The list of social sign-in entries passed to the login page. It must offer at least
        // these two.
        ArrayList<String> sns = intent.getStringArrayListExtra("sns_entrance");
        assertTrue(sns.contains("google"));
        assertTrue(sns.contains("facebook"));
        assertEquals("user_id_login", intent.getStringExtra("init_page"));
    }

    @Test
    public void aDestroyedScreenNoLongerStartsTheLogin() {
        AccountActivity activity = controller.get();
        // The screen is destroyed before gotoAccount is called.
        controller.pause().stop().destroy();

        activity.gotoAccount();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(activity.checkLogin());
    }

    /** The account environment that the app's start installs. */
    private static final class StartEnvironment extends AccountEnvironment {
        static void install() {
            // Replaces the static environment instance that the account code reads with this
            // subclass.
            instance = new StartEnvironment();
        }
    }
}

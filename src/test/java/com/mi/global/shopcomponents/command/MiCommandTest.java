/*
 * Tests the bridge that lets a web page run app commands. MiCommandFactory turns a command URI
 * into a command object; the test gives it the page's WebView, runs it, and then checks which
 * activity started and which JavaScript callback the page got. A URI that names no known command
 * yields null and instead starts WebActivity with the url from its params. The tests change
 * process-wide state, the saved account session and CountryConfig.country, so the @After method
 * puts both back.
 */
package com.mi.global.shopcomponents.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.activity.TrackAcitvity;
import com.mi.global.shopcomponents.activity.WebActivity;

import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.util3.CountryConfig;
import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/**
 * The web pages' commands ("scheme://MiXxxCommand?action=...&params=...&callback=..."): the
 * factory makes the command class the host names, execute runs its action and answers the page's
 * callback; a command the app doesn't have opens the url of its params in the web screen.
 */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class MiCommandTest {

    /**
     * Read when the instance is built, before any test sets the field. JUnit builds a fresh
     * instance for each test, so each test restores the country it started with.
     */
    private final String country = CountryConfig.country;

    /**
     * Runs after each test, failing ones included, so a signed-in session or the "in" country does
     * not leak into later tests in the same process.
     */
    @After
    public void signOutAndRestoreTheCountry() {
        saveSession(RuntimeEnvironment.getApplication(), null);
        CountryConfig.country = country;
    }

    /**
     * Rebuilds the "account_session" preferences from scratch: clear() drops earlier keys, and a
     * null userId also stores null token and security, which SharedPreferences treats as removing
     * those keys. commit() writes synchronously, so account.AccountManager.init, called next,
     * reads the new values.
     */
    private static void saveSession(Application app, String userId) {
        app.getSharedPreferences("account_session", Context.MODE_PRIVATE).edit().clear()
                .putString("user_id", userId).putString("service_token", userId == null ? null : "token")
                .putString("security", userId == null ? null : "security").commit();
        account.AccountManager.init(app);
    }

    @Test
    public void aSignedInUsersTrackCommandOpensThePackagesTrackAndAnswersThePage() {
        Application app = RuntimeEnvironment.getApplication();
        // The random suffix keeps the account name unique, so addAccountExplicitly does not clash
        // with an account left by an earlier run.
        Account user = new Account("track-" + UUID.randomUUID(), account.AccountManager.ACCOUNT_TYPE);
        AccountManager.get(app).addAccountExplicitly(user, "pass", null);
        saveSession(app, user.name);
        WebView page = new WebView(app);
        // The Indian store tracks a package in the app's tracking screen.
        CountryConfig.country = "in";

        // The host part names the command class, action names what it runs, params decodes to JSON
        // carrying package_id "5150", and callback names the page function to answer.
        MiCommand command = MiCommandFactory.createCommand(app,
                "mistore://MiOrderCommand?action=openTrack&params=%7B%22package_id%22%3A%225150%22%7D&callback=done");
        // Must come before execute: the answer reaches the page as a javascript: URL loaded into
        // this WebView, which the last assertion reads back.
        command.setWebView(page);
        command.execute();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(TrackAcitvity.class.getName(), next.getComponent().getClassName());
        assertEquals("5150", next.getStringExtra(TrackAcitvity.EXTRA_PACKAGE_ID));
        // The page's callback gets code 0 in its JSON argument once the tracking screen has been
        // started.
        assertEquals("javascript:done({\"code\":0})", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aCommandTheAppDoesNotHaveOpensItsUrlInTheWebScreen() {
        Application app = RuntimeEnvironment.getApplication();

        // An unknown command gives null rather than an exception; as a side effect the factory
        // opens the params' url in the web screen.
        assertNull(MiCommandFactory.createCommand(app,
                "mistore://MiNoSuchCommand?action=open&params=%7B%22url%22%3A%22https%3A%2F%2Fwww.store.example%2Fin%2F%22%7D"));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.store.example/in/", next.getStringExtra("url"));
    }
}

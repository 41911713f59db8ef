package com.mi.global.shopcomponents.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.util.DeviceIdUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.advertisement.NewComerHandler;
import app.locale.RegionManager;
import app.util3.CountryConfig;
import host.Host;
import host.ShopSession;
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

    /**
     * Each region's text (the UK's, India's, Russia's) has the words of its links where the dialog
     * sets them for that region, and a tap on each opens its page.
     */
    @Test
    public void eachRegionsLinksStandOnTheirWordsAndOpenTheirPages() throws Exception {
        String country = CountryConfig.country;
        String countryLanguage = CountryConfig.language;
        String region = RegionManager.region;
        String language = RegionManager.language;
        // The region, its language, then each link's words and the page that it opens, in the text's order.
        String[][] regions = {
                {"uk", "en", "Privacy and Cookie Policy", "about/privacy", "User Agreement (Terms and Conditions)", "support/terms"},
                {"in", "en", "Privacy Policy", "about/privacy", "Privacy Policy", "about/privacy", "User Agreement", "support/terms"},
                {"ru", "ru", "entire Privacy Policy", "about/privacy", "entire Privacy Policy", "about/privacy", "Terms of Purchase", "support/terms"}};
        try {
            for (String[] r : regions) {
                // The region the user is in: the screen's context applies it (RegionManager.wrapContext).
                RegionManager.region = r[0];
                RegionManager.language = r[1];
                Host host = new Host();
                host.open(new android.content.Intent().setClassName(Host.app(), PrivacyAgreeActivity.class.getName()));
                Spanned text = (Spanned) ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_cancel_dialog_title)).getText();
                List<ClickableSpan> links = new ArrayList<>(Arrays.asList(text.getSpans(0, text.length(), ClickableSpan.class)));
                links.sort((a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
                List<String> words = new ArrayList<>();
                for (ClickableSpan link : links) {
                    words.add(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
                }
                List<String> expected = new ArrayList<>();
                for (int i = 2; i < r.length; i += 2) {
                    expected.add(r[i]);
                }
                assertEquals(r[0], expected, words);
                for (int i = 2; i < r.length; i += 2) {
                    Activity page = host.step("text:" + r[i] + "@" + Collections.frequency(expected.subList(0, i / 2), r[i]));
                    assertTrue(String.valueOf(page), page instanceof WebActivity);
                    String url = page.getIntent().getStringExtra("url");
                    assertTrue(url, url.endsWith("/" + r[0] + "/" + r[i + 1]));
                    String body = ShopSession.read(ShopSession.open(url, null).getInputStream());
                    assertFalse(body, body.contains("<title>Not found</title>"));
                    host.step("back");
                }
            }
        } finally {
            RegionManager.region = region;
            RegionManager.language = language;
            CountryConfig.country = country;
            CountryConfig.language = countryLanguage;
        }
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

    @Test
    public void agreeingToTheReConfirmationShowsTheConsentAgain() {
        PrivacyAgreeActivity activity = Robolectric.buildActivity(PrivacyAgreeActivity.class).setup().get();

        press(R.id.custom_cancel_dialog_negative);
        press(R.id.custom_cancel_dialog_positive);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertEquals(activity.getString(R.string.privacy_agreement_content),
                ((TextView) consent.findViewById(R.id.custom_cancel_dialog_title)).getText().toString());
        press(R.id.custom_cancel_dialog_positive);

        assertTrue(ShopApp.acceptedPrivacyPolicy());
        assertTrue(activity.isFinishing());
    }
}

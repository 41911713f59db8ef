package com.mi.global.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import java.util.List;
import android.widget.TextView;

import com.mi.global.home.MiShopApp;
import com.mi.global.home.ui.MainTabActivity;
import com.mi.global.shop.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.activity.MiAccountActivity;
import com.mi.global.shopcomponents.activity.PrivacyAgreeActivity;
import com.mi.global.shopcomponents.activity.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.locale.RegionManager;
import app.util3.CountryConfig;
import host.Host;
import host.ShadowAppResources;
import host.ShopSession;
import shopserver.ShopServerRunner;

/** The consent's withdrawal, and the profile's e-mail, birthday and consent links, as the user goes. */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents", qualifiers = "w411dp-h2000dp")
public class ProfileAndConsentTest {

    @Before
    @After
    public void backToHome() {
        Host.backToHome();
    }

    /** About's Withdraw consent, once withdrawn, ends the app, and its next start asks for the consent again. */
    @Test
    public void aWithdrawnConsentEndsTheAppAndTheNextStartAsksForIt() throws Exception {
        Host.agreed();
        Host host = new Host();
        host.open("/home/mainTab");
        host.closePopUps();
        host.step("text:Account");
        host.step("tap:settingButtonFrame");
        host.step("text:About");
        host.step("text:Withdraw consent");
        host.step("text:Withdraw");
        assertNull(until(host, front -> front == null));
        assertFalse(ShopApp.acceptedPrivacyPolicy());
        assertTrue(String.valueOf(host.front()), host.step("launch") instanceof PrivacyAgreeActivity);
    }

    /**
     * A new e-mail takes the code mailed to it: a wrong code is refused and the profile stays; the
     * right one keeps the address, which the Account tab then shows.
     */
    @Test
    public void theEmailChangesWithTheCodeMailedAndNotWithAWrongOne() throws Exception {
        ShopSession.signIn(Host.app());
        Host host = new Host();
        host.open("/home/mainTab");
        host.closePopUps();
        signedIn(host.step("text:Account"));
        Activity profile = host.step("tap:login_frame");
        host.step("type:userInfoFirst/et_content=asha@example.com");
        System.clearProperty("shop.mail.code");
        host.step("tap:tv_send");
        // The mail that the user reads (the server prints it, and keeps its code in the property).
        assertTrue(Host.waitFor(() -> System.getProperty("shop.mail.code") != null));
        String code = System.getProperty("shop.mail.code");
        host.step("type:userInfoSecond/et_content=" + String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        host.step("tap:userRememberCheckBox");
        assertEquals(profile, host.step("tap:rightButton"));
        assertTrue(Host.waitFor(() -> "The verification code is not valid".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(profile, host.front());

        host.step("type:userInfoSecond/et_content=" + code);
        host.step("tap:rightButton");
        Activity front = until(host, a -> a instanceof MainTabActivity);
        assertTrue(String.valueOf(front), front instanceof MainTabActivity);
        assertEquals("Signed in as asha@example.com", ((TextView) front.findViewById(R.id.announcement_text)).getText().toString());
    }

    /** The profile's consent line: User Agreement opens the user agreement page, Privacy Policy (once a birthday is chosen) the privacy policy. */
    @Test
    public void theConsentLinesLinksOpenTheAgreementAndThePrivacyPolicy() throws Exception {
        ShopSession.signIn(Host.app());
        Host host = new Host();
        host.open("/home/mainTab");
        host.closePopUps();
        signedIn(host.step("text:Account"));
        host.step("tap:login_frame");
        host.step("type:userInfoFirst/et_content=asha@example.com");
        Activity page = host.step("text:User Agreement");
        assertTrue(String.valueOf(page), page instanceof WebActivity);
        assertTrue(page.getIntent().getStringExtra("url"), page.getIntent().getStringExtra("url").endsWith("/support/terms"));
        assertTrue(ShopSession.read(ShopSession.open(page.getIntent().getStringExtra("url"), null).getInputStream()).contains("<h1>User Agreement</h1>"));
        host.step("back");
        host.step("tap:userBirthdayItem");
        Activity profile = host.step("tap:birthdayTitle");
        // A birthday not set yet: the picker opens on today, which its confirm keeps.
        java.util.Calendar today = java.util.Calendar.getInstance();
        String month = profile.getResources().getStringArray(R.array.months)[today.get(java.util.Calendar.MONTH)];
        List<String> texts = Host.texts(profile.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches(java.util.regex.Pattern.quote(month) + "\\.?" + today.get(java.util.Calendar.DAY_OF_MONTH))));
        page = host.step("text:Privacy Policy");
        assertTrue(page.getIntent().getStringExtra("url"), page.getIntent().getStringExtra("url").endsWith("/about/privacy"));
        assertTrue(ShopSession.read(ShopSession.open(page.getIntent().getStringExtra("url"), null).getInputStream()).contains("<h1>Privacy Policy</h1>"));
    }

    /** In India, a birthday chosen on My account shows there, and on the profile once the Account tab asks again. */
    @Test
    public void indiasBirthdaySetOnMyAccountShowsThereAndOnTheProfile() throws Exception {
        String region = RegionManager.region;
        String country = CountryConfig.country;
        String language = CountryConfig.language;
        CountryConfig.setLocale("in", "en");
        RegionManager.region = "in";
        try {
            Host.agreed();
            ShopSession.signIn(Host.app());
            Host host = new Host();
            host.open("/home/mainTab");
            host.closePopUps();
            signedIn(host.step("text:Account"));
            Activity account = host.step("text:Mi Account");
            assertTrue(String.valueOf(account), account instanceof MiAccountActivity);
            host.step("tap:birthdayLayout");
            host.step("tap:btnDateConfirm");
            TextView birthday = account.findViewById(R.id.birthdayView);
            assertTrue(Host.waitFor(() -> birthday.getText().length() > 0));

            host.step("back");
            host.step("launch");
            host.step("back");
            host.step("text:Home");
            signedIn(host.step("text:Account"));
            Activity profile = host.step("tap:login_frame");
            String shown = ((TextView) profile.findViewById(R.id.userBirthdayItem)).getText().toString();
            // "Dec 16" on My account, "Dec16" on the profile (India's dates are written compact).
            assertEquals(birthday.getText().toString().replace(" ", ""), shown);
        } finally {
            RegionManager.region = region;
            CountryConfig.country = country;
            CountryConfig.language = language;
        }
    }

    /** Follows the app (the server answers in real time) until the screen in front is the one awaited, for at most 15 s. */
    private static Activity until(Host host, java.util.function.Predicate<Activity> awaited) throws InterruptedException {
        Activity front = host.follow();
        for (int i = 0; i < 150 && !awaited.test(front); i++) {
            Thread.sleep(100);
            front = host.follow();
        }
        return front;
    }

    /** Waits until the Account tab shows the signed-in user's header (the server has answered). */
    private static void signedIn(Activity tab) throws InterruptedException {
        assertTrue(Host.waitFor(() -> tab.findViewById(R.id.login_frame) != null && tab.findViewById(R.id.login_frame).isShown()));
    }
}

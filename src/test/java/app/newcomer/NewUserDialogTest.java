/*
 * Drives the newcomer handler directly, then the whole AdManager chain against the test shop
 * server that ShopServerRunner provides. The handler shows a NewUserDialog only for a bean whose
 * data marks a first visit of a new user. The chain works asynchronously, so each wait polls up to
 * 100 times: it drains the main looper and sleeps 50 ms each time, about five seconds in all,
 * until a dialog or a started activity appears. The second test then checks that a device that has
 * seen the offer moves on to the web ad.
 */
package app.newcomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.mi.global.home.MiShopApp;
import com.mi.global.shopcomponents.advertisement.bean.NewComerBean;
import com.mi.global.shopcomponents.advertisement.bean.NewComerData;

import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.advertisement.bean.AdvertisementData;
import com.mi.global.shopcomponents.advertisement.bean.WebAdData;
import com.mi.global.shopcomponents.util.ConnectionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.advertisement.AdManager;
import app.advertisement.NewComerHandler;
import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/**
 * The new-user coupon popup that the main tab's newcomer handler (AdManager's first) shows when the
 * server says this is a new user's first visit.
 */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class NewUserDialogTest {

    @Test
    public void aNewcomersCouponShowsAndNoDataShowsNothing() {
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        NewComerHandler handler = new NewComerHandler();
        // A bean without data must not produce a NewUserDialog; some other latest dialog, or none,
        // passes.
        handler.showNewComerDialog(tab, new NewComerBean());
        assertFalse(ShadowDialog.getLatestDialog() instanceof NewUserDialog);

        NewComerBean bean = new NewComerBean();
        bean.data = new NewComerData();
        // Both flags are set to 1, together with an image and a url for the popup.
        bean.data.isFirst = 1;
        bean.data.isNewcomer = 1;
        bean.data.img = "http://127.0.0.1/coupon.png";
        bean.data.url = "http://127.0.0.1/coupon";
        handler.showNewComerDialog(tab, bean);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NewUserDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theMainTabsAdChainAsksTheServerFirst() throws Exception {
        // As MainTabActivity.initPush starts it: the server's new-user offer shows, and a tap opens its page.
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        // No ad data is passed; the chain asks the server first.
        new AdManager(tab).showAd(null);
        // Stops early as soon as the popup appears; the assertion below reports a timeout.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof NewUserDialog); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NewUserDialog);
        // A tap on the image opens the web screen at the product page that the server returned.
        dialog.findViewById(R.id.draweeImage).performClick();
        Intent opened = shadowOf(tab).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("url"), opened.getStringExtra("url").endsWith("/product/pulse-buds-5"));

        // A device the server knows gets the offer on its first visit only; then the chain goes on
        // to a due web ad.
        CookieManager.getInstance().setCookie(ConnectionHelper.baseUrl, "mstuid=ad-chain-" + java.util.UUID.randomUUID());
        AdvertisementData ads = new AdvertisementData();
        ads.webAd = new WebAdData();
        // The window runs from a minute ago to a minute ahead, in epoch seconds, so the web ad is
        // current when the chain checks it.
        ads.webAd.startTime = String.valueOf(System.currentTimeMillis() / 1000 - 60);
        ads.webAd.endTime = String.valueOf(System.currentTimeMillis() / 1000 + 60);
        ads.webAd.webUrl = "http://127.0.0.1/launch";
        new AdManager(tab).showAd(ads);
        // Waits until a new dialog replaces the first popup.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == dialog; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // On the first visit with the new cookie, the new-user popup shows again instead of the
        // web ad.
        assertTrue(ShadowDialog.getLatestDialog() instanceof NewUserDialog);
        new AdManager(tab).showAd(ads);
        // The assignment in the condition keeps the started intent for the check below; the loop
        // waits until one exists.
        for (int i = 0; i < 100 && (opened = shadowOf(tab).getNextStartedActivity()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The second call with the same device skips the offer and opens the web ad's url.
        assertEquals("http://127.0.0.1/launch", opened.getStringExtra("url"));
    }
}

/*
 * Runs the launch tasks under ShopServerRunner and polls the ad cache until an image ad is kept.
 * It then checks that ad as the next start's image ad handler would.
 */
package app.advertisement;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.advertisement.bean.AdvertisementData;
import com.mi.global.shopcomponents.util.LaunchTaskUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/**
 * The launch ad: the main screen's launch work keeps the ad that the shop's server serves, and the
 * next start's AdManager finds it due, with the page it opens.
 */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class LaunchAdTest {

    @Test
    public void theServedAdIsKeptForTheNextStart() throws InterruptedException {
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        LaunchTaskUtil.run(tab);
        AdvertisementData kept = null;
        // Polls at most 100 times with 50 ms sleeps, about five seconds, until the cache holds an
        // image ad. Each round idles the main looper so callbacks the launch work posts there can
        // run.
        for (int i = 0; i < 100 && (kept == null || kept.imageAd == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            kept = new AdManager(tab).loadCachedAd(tab);
        }
        ImageAdHandler handler = new ImageAdHandler();
        assertTrue(handler.isDisplayable(tab, kept));
        // The failure message is the kept page address, shown if the served ad points elsewhere.
        assertTrue(kept.imageAd.webUrl, handler.extractAd(kept).webUrl.endsWith("/product/nova-phone-13"));
    }
}

/*
 * Exercises the image and web ad handlers directly on a plain activity. It checks whether an ad is
 * due from its start and end times, and what displaying it does. The image ad shows a dialog whose
 * tap opens WebActivity with the ad's page; the web ad opens WebActivity at once.
 */
package app.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.advertisement.bean.AdvertisementData;
import com.mi.global.shopcomponents.advertisement.bean.ImageAdData;
import com.mi.global.shopcomponents.advertisement.bean.WebAdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.newcomer.AdImageDialog;

/**
 * The main tab's ad handlers (AdManager, made by MainTabActivity.initPush, asks each in turn
 * whether its ad is due and lets it show it).
 */
@RunWith(RobolectricTestRunner.class)
public class AdHandlersTest {

    private final Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Ad times are strings of seconds, so the clock is read in seconds as well.
     */
    private final long now = System.currentTimeMillis() / 1000;

    @Test
    public void aDueImageAdShowsItsPictureAndATapOpensItsPage() {
        AdvertisementData data = new AdvertisementData();
        data.imageAd = new ImageAdData();
        // A window from a minute ago to a minute ahead makes the ad due now.
        data.imageAd.startTime = String.valueOf(now - 60);
        data.imageAd.endTime = String.valueOf(now + 60);
        data.imageAd.imageUrl = "http://127.0.0.1/ad.png";
        data.imageAd.webUrl = "http://127.0.0.1/sale";
        ImageAdHandler handler = new ImageAdHandler();
        assertTrue(handler.isDisplayable(tab, data));

        handler.display(tab, handler.extractAd(data));
        // display shows an AdImageDialog, found as the latest dialog Robolectric recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdImageDialog);
        assertTrue(dialog.isShowing());
        ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Intent opened = shadowOf(tab).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/sale", opened.getStringExtra("url"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aWebAdOpensOnlyWithinItsTime() {
        AdvertisementData data = new AdvertisementData();
        data.webAd = new WebAdData();
        // Starting a minute from now, the web ad is not yet due; moving its start a minute back
        // makes it due.
        data.webAd.startTime = String.valueOf(now + 60);
        data.webAd.endTime = String.valueOf(now + 120);
        data.webAd.webUrl = "http://127.0.0.1/launch";
        WebAdHandler handler = new WebAdHandler();
        assertFalse(handler.isDisplayable(tab, data));

        data.webAd.startTime = String.valueOf(now - 60);
        assertTrue(handler.isDisplayable(tab, data));
        handler.display(tab, handler.extractAd(data));
        Intent opened = shadowOf(tab).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/launch", opened.getStringExtra("url"));
    }
}

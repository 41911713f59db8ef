/*
 * Drives the path from a push message to the screen it opens. A Bundle goes to
 * MiFirebaseMessagingService, the content intent of the notification it posts is taken out, and
 * FCMTransferActivity is started with that intent. Each test checks that the activity finishes and
 * which activity it starts next, with which url and url_type extras, depending on the kind of
 * link. One test also checks that following a page link leaves analytics disabled for a guest.
 */
package com.xiaomi.assemble.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.activity.PushWebActivity;

import analytics2.AnalyticsManager;
import host.ShadowAppResources;
import localization.PbiLinkStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The tap on a push notification: FCMTransferActivity forwards the pushed link and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class FCMTransferActivityTest {

    /** The intent of the notification that a message with this link posts. */
    private static Intent tapIntentOf(String link) {
        Bundle bundle = new Bundle();
        // click_action carries the link that the notification's tap should open.
        bundle.putString("click_action", link);
        bundle.putString("gcm.notification.title", "Sale today");
        MiFirebaseMessagingService service = Robolectric.buildService(MiFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(bundle));
        // Idling the main looper runs work the service posted there, so the notification exists
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        // getSavedIntent gives the intent wrapped in the notification's PendingIntent, which is
        // what a tap would deliver.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    private static Intent forwarded(String link) {
        // setup runs create, start and resume with the tap intent, so any forwarding done in those
        // callbacks has happened before isFinishing is checked.
        FCMTransferActivity activity = Robolectric.buildActivity(FCMTransferActivity.class, tapIntentOf(link)).setup().get();
        assertTrue(activity.isFinishing());
        // getNextStartedActivity takes the first recorded start off the queue; a second call would
        // return the next one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shopLinkOpensTheShopWebPage() {
        Intent next = forwarded("https://shoplinks.example/sale");

        assertEquals(PushWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://shoplinks.example/sale", next.getStringExtra("url"));
        // The shop link must carry url_type 100 and the page link in the next test 101; these two
        // values tell the two cases apart.
        assertEquals(100, next.getIntExtra("url_type", -1));
    }

    @Test
    public void pageLinkOpensTheWebPageAsANativeRoute() {
        Intent next = forwarded("https://shop.example/in/product/note");

        assertEquals(PushWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("url_type", -1));
    }

    /** A guest's linked account: the page link is no user id, so analytics still has no one signed in. */
    @Test
    public void pageLinkLeavesAGuestSignedOutInAnalytics() {
        // The account is marked as linked before syncUser, so the sync runs with that linked
        // state.
        PbiLinkStore.INSTANCE.setPbiLinked(RuntimeEnvironment.getApplication(), true);
        AnalyticsManager.getInstance().syncUser();

        forwarded("https://shop.example/in/product/note");

        // isEnabled must still be false after the forward, so the page link was not taken as a
        // signed-in user.
        assertFalse(AnalyticsManager.getInstance().isEnabled());
    }

    @Test
    public void otherLinkIsHandedToTheMainTab() {
        // A link with a custom scheme goes to the main tab instead of the web page.
        Intent next = forwarded("xiaomi://page/unknown");
        assertEquals("com.mi.global.home.ui.MainTabActivity", next.getComponent().getClassName());
        // The one start carries the route's action and the link for the main tab to open.
        assertEquals("com.mi.global.shop.action_show_m_site", next.getAction());
        assertEquals("xiaomi://page/unknown", next.getStringExtra("url"));
        // The forwarded start was already taken from the queue, so null here means no second
        // activity was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

/*
 * Feeds push messages to MiFirebaseMessagingService and inspects the notifications it posts,
 * through Robolectric's shadow NotificationManager. The send helper builds a fresh service,
 * delivers a RemoteMessage and idles the main looper, so posted work runs before any assertion.
 * The tests cover a message with both data and notification parts, one delivered as a
 * MESSAGING_EVENT start command, one whose picture cannot be downloaded, and one with only a
 * notification part.
 */
package com.xiaomi.assemble.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.mi.global.shopcomponents.ShopApp;

import host.ShadowAppResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A push message as Firebase hands it to the app's messaging service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class MiFirebaseMessagingServiceTest {

    /**
     * Returns the manager rather than a notification, so a test can check how many were posted as
     * well as what they contain.
     */
    private static NotificationManager send(Bundle bundle) {
        MiFirebaseMessagingService service = Robolectric.buildService(MiFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(bundle));
        // Work the service posts to the main looper runs here, before the caller looks for
        // notifications.
        shadowOf(Looper.getMainLooper()).idle();
        return (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void messageBecomesANotification() {
        Bundle bundle = new Bundle();
        bundle.putString("click_action", "https://example.invalid/sale");
        bundle.putString("gcm.notification.title", "Sale today");
        bundle.putString("gcm.notification.body", "Phones 10% off");
        NotificationManager manager = send(bundle);

        // One message must give exactly one notification.
        assertEquals(1, shadowOf(manager).size());
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Sale today", n.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aPushDeliveredAsAndroidDeliversItIsShownOnTheMessageChannel() {
        // Android starts the service with the MESSAGING_EVENT intent that carries the push.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("click_action", "https://example.invalid/sale")
                .putExtra("gcm.notification.title", "Sale today");
        // create followed by startCommand sends the intent through the service's start path, as
        // the system would, instead of calling onMessageReceived directly.
        MiFirebaseMessagingService service = Robolectric.buildService(MiFirebaseMessagingService.class, push)
                .create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Sale today", n.extras.getString(Notification.EXTRA_TITLE));
        // From Android 8 a notification shows only on a channel that exists.
        assertNotNull(manager.getNotificationChannel(n.getChannelId()));
    }

    @Test
    public void aPushWhosePictureCannotBeFetchedIsStillShownWithItsText() throws InterruptedException {
        Bundle bundle = new Bundle();
        bundle.putString("click_action", "https://example.invalid/sale");
        bundle.putString("gcm.notification.title", "Sale today");
        bundle.putString("gcm.notification.body", "Phones 10% off");
        // No server answers at the picture's address.
        bundle.putString("gcm.notification.image", "http://127.0.0.1:1/sale.png");
        NotificationManager manager = send(bundle);
        // The picture fetch happens off the main thread, so the test polls up to 100 rounds of 50
        // ms, about 5 seconds in all. It idles the main looper each round and stops as soon as a
        // notification appears.
        for (int i = 0; i < 100 && shadowOf(manager).size() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, shadowOf(manager).size());
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        // The body must reach the notification as big text even though the picture failed.
        // String.valueOf turns a missing value into "null", so that case fails the comparison
        // instead of throwing.
        assertEquals("Phones 10% off", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)));
    }

    @Test
    public void notificationOnlyMessageShowsNoTitle() {
        // Without a data payload the notification part is not read.
        Bundle bundle = new Bundle();
        // Only a title is set, with no click_action.
        bundle.putString("gcm.notification.title", "Sale today");
        NotificationManager manager = send(bundle);

        Notification n = shadowOf(manager).getAllNotifications().get(0);
        // A notification is still posted, but its title extra is null.
        assertEquals(null, n.extras.getString(Notification.EXTRA_TITLE));
    }
}

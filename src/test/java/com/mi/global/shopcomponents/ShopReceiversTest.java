/*
 * Fires the app's manifest receivers with real broadcasts and checks what each leaves behind: an
 * install referrer ends up both in the attribution SDK's preferences and in the analytics log, and
 * push command and message broadcasts drive topic subscriptions, a notification or a start of the
 * launch screen. Every broadcast goes through broadcast, which pins it to the app's package and
 * drains the main looper, so receivers have run before any assertion. setUp resets push
 * registration before each test, so the topic and alias lists one test builds are not seen by the
 * next.
 */
package com.mi.global.shopcomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mi.global.home.MiShopApp;
import com.mi.global.home.ui.LaunchActivity;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import app.locale.RegionManager;
import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/**
 * The app's two manifest receivers, fired by their broadcasts: the install referrer goes to both
 * attribution receivers; the push SDK's command results and messages reach ShopPushMessageReceiver.
 */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class ShopReceiversTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Resets push registration so the empty topic and alias lists the failed-registration test
        // expects cannot come from an earlier test's subscriptions.
        MiPushClient.unregisterPush(app);
    }

    private void broadcast(Intent intent) {
        // Setting the package makes the broadcast explicit to this app, so its manifest receivers
        // get it; idling the main looper then runs the queued onReceive calls before the caller
        // asserts.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pushCommand(String command, long resultCode) {
        MiPushCommandMessage message = new MiPushCommandMessage();
        message.setCommand(command);
        message.setResultCode(resultCode);
        // The command message travels under the "command" extra of the SDK's receive-message
        // action; the receiver reads the command name and its result code from it.
        broadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).putExtra("command", message));
    }

    private void pushMessage(String action, String content, String description, boolean notified) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(content);
        message.setDescription(description);
        message.setNotified(notified);
        // Content, description and the notified flag travel under the "message" extra; in these
        // tests notified false is a pass-through message the app must show itself, true a message
        // the user tapped.
        broadcast(new Intent(action).putExtra("message", message));
    }

    @Test
    public void installReferrerReachesBothAttributionReceivers() {
        broadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=shop_test"));

        // Matching on the whole preferences map as a string finds the referrer without relying on
        // the key the attribution SDK stores it under.
        assertTrue(app.getSharedPreferences("adjust_preferences", Context.MODE_PRIVATE).getAll().toString()
                .contains("utm_source=shop_test"));
        boolean logged = false;
        // The analytics receiver leaves its trace only in the log under the GAv4 tag; any log item
        // that contains the referrer passes.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
            logged |= item.msg.contains("utm_source=shop_test");
        }
        assertTrue(logged);
    }

    @Test
    public void aRegistrationSubscribesTheRegionTopicAndDropsAStaleOne() {
        // The topic prefix depends on which app flavour is built; the region topic is prefix,
        // underscore, region, so for region IN it would be android_miglobalshop_IN in the store
        // flavour.
        String prefix = ShopApp.isMiStore() ? "android_miglobalshop" : "pocoglobal";
        String stale = prefix + "_XX";
        // One topic with the app's prefix but another region, which registration should drop, and
        // one without the prefix, which it should leave alone.
        MiPushClient.subscribe(app, stale, null);
        MiPushClient.subscribe(app, "other_topic", null);

        pushCommand("register", 0);

        List<String> topics = MiPushClient.getAllTopic(app);
        assertTrue(topics.toString(), topics.contains(prefix + "_" + RegionManager.region));
        assertFalse(topics.contains(stale));
        assertTrue(topics.contains("other_topic"));
        // A successful registration also sets at least one alias.
        assertFalse(MiPushClient.getAllAlias(app).isEmpty());
    }

    @Test
    public void aFailedRegistrationSubscribesNothing() {
        // A non-zero result code counts as a failed registration: no topic and no alias are set.
        pushCommand("register", 70000001L);

        assertTrue(MiPushClient.getAllTopic(app).isEmpty());
        assertTrue(MiPushClient.getAllAlias(app).isEmpty());
    }

    @Test
    public void aPassThroughMessageBecomesANotification() {
        // Not notified, so nothing showed it yet: the receiver posts exactly one notification,
        // taking the content as its title and the description as its text.
        pushMessage(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, "Big sale", "Phones at half price", false);

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Big sale", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Phones at half price", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aTappedShopLinkOpensTheAppThroughTheLaunchScreen() {
        String link = "https://mobile.shop.example/in/cart";
        pushMessage(PushMessageReceiver.ACTION_RECEIVE_MESSAGE,
                "{\"type_id\":\"1\",\"url\":\"" + link + "\"}", "", true);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.mi.global.shop.action_show_m_site", started.getAction());
        assertEquals(link, started.getStringExtra("url"));
    }

    @Test
    public void aTappedMessageOfAnotherTypeOpensNothing() {
        // type_id 2 is not treated as a link, so the tap starts no activity even though a url is
        // present.
        pushMessage(PushMessageReceiver.ACTION_RECEIVE_MESSAGE,
                "{\"type_id\":\"2\",\"url\":\"https://mobile.shop.example/in/cart\"}", "", true);

        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

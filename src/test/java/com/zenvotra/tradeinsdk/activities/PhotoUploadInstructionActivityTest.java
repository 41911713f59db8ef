/*
 * Drives the photo-upload instruction screen against a scripted TradeInServer. The server answers
 * the upload-URL request, and its socket pushes a shuffle_code message as soon as it opens. The
 * test checks the toolbar title and the five instruction steps, then clicks upload. It expects a
 * started chooser whose wrapped share intent carries the URL, and an upload time recorded in
 * TradeInManager. shareTo then plays the system's part once an app is picked, listening on the
 * local broadcast channel for the tracking event. tearDown closes the SocketManager singleton
 * before the server it is connected to.
 */
package com.zenvotra.tradeinsdk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.os.Looper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import java.util.ArrayList;
import java.util.List;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvotra.tradeinsdk.TradeInServer;
import com.zenvotra.tradeinsdk.api.SocketManager;
import com.zenvotra.tradeinsdk.api.TradeInManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.IdRes;
import okhttp3.Response;
import okhttp3.WebSocket;

@RunWith(RobolectricTestRunner.class)
public class PhotoUploadInstructionActivityTest {
    private TradeInServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server. Answers and socket handlers are registered before the
        // activity is built, because setup() runs create, start and resume at once.
        server = new TradeInServer();
    }

    @After
    public void tearDown() throws Exception {
        SocketManager.getInstance().close();
        server.close();
    }

    @Test
    public void uploadSharesTheLinkOnceTheServerIsReady() throws Exception {
        server.answer("photo/upload-url", "{\"campaign_trade_in_photo_upload_url\":\"https://up.example/u/1\",\"review_status\":\"waiting_for_photo\"}");
        server.socket(new TradeInServer.Socket() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                webSocket.send("{\"message\":\"shuffle_code\",\"payload\":{\"code\":\"S1\"}}");
            }
        });
        PhotoUploadInstructionActivity activity = Robolectric.buildActivity(PhotoUploadInstructionActivity.class).setup().get();
        assertEquals("Upload Foto", ((TextView) activity.findViewById(IdRes.toolbarTitle)).getText().toString());
        assertEquals(5, ((RecyclerView) activity.findViewById(IdRes.stepsList)).getAdapter().getItemCount());

        activity.findViewById(IdRes.uploadButton).performClick();
        // The chooser is started only after the click's work completes, so the test waits until a
        // started-for-result intent exists. peek leaves it in place, and get on the next line
        // takes it.
        TradeInServer.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The chooser carries the actual share intent in EXTRA_INTENT, so the URL is read from
        // that inner intent, not from the chooser.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://up.example/u/1", share.getStringExtra(Intent.EXTRA_TEXT));
        // The upload time must already be set by the time the chooser appears; zero would mean it
        // was never recorded.
        assertTrue(TradeInManager.getInstance().getUploadTime() > 0);

        // The user picks an app in the chooser: its receiver tracks which one.
        assertEquals("com.example.chat/com.example.chat.Share", shareTo(chooser, new ComponentName("com.example.chat", "com.example.chat.Share")));
    }

    /**
     * Picks the app in the chooser as the system does (its IntentSender gets the chosen component)
     * and returns the value of the "click social share" event tracked for it.
     */
    static String shareTo(Intent chooser, ComponentName app) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<String> values = new ArrayList<>();
        // The receiver is registered before the sender fires, so the event it triggers is caught.
        // Of everything on the "zenvotra-gtm" channel, it keeps only the value of "click social
        // share" events.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent event) {
                if ("click social share".equals(event.getStringExtra("action"))) values.add(event.getStringExtra("value"));
            }
        }, new IntentFilter("zenvotra-gtm"));
        IntentSender sender = null;
        // The IntentSender is found by scanning every extra instead of reading a known key. If
        // several extras hold one, the last in keySet order wins; if none does, sender stays null
        // and sendIntent throws NullPointerException.
        for (String key : chooser.getExtras().keySet()) {
            if (chooser.getExtras().get(key) instanceof IntentSender) sender = (IntentSender) chooser.getExtras().get(key);
        }
        // Sending with EXTRA_CHOSEN_COMPONENT mimics the system reporting the picked target. The
        // tracked value is expected in the component's flattened "package/class" form.
        sender.sendIntent(context, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, app), null, null);
        // Local broadcasts are posted to the main looper, so idling it delivers them before values
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one event is required, so a missing or duplicated track fails here.
        assertEquals(1, values.size());
        return values.get(0);
    }
}

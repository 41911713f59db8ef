package com.mi.global.bbs.ui.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.mi.global.bbs.R;
import com.mi.global.shopcomponents.ShopApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import host.ShadowAppResources;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The forum's check-in: the button sends the check-in and the screen shows the forum's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class SignActivityTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        System.setProperty("bbs.server", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("bbs.server");
        server.shutdown();
    }

    @Test
    public void aRefusedCheckInShowsTheForumsMessage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":1,\"errmsg\":\"Already checked in today\"}"));
        SignActivity activity = Robolectric.buildActivity(SignActivity.class).setup().get();

        activity.findViewById(R.id.bbs_sign_button).performClick();
        assertEquals("/ajax.php?mod=ajaxsign&uid=", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        TextView result = activity.findViewById(R.id.bbs_sign_result);
        for (int i = 0; i < 100 && result.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Already checked in today", result.getText().toString());
    }
}

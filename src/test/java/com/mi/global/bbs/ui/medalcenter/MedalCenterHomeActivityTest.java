package com.mi.global.bbs.ui.medalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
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
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The forum's medal center for another user, opened as the forum opens it (jump with a uid),
 * against a forum API that answers from this test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class MedalCenterHomeActivityTest {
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
    public void showsTheUsersMedalsAndCountsWithoutSelfActions() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"sum\":\"2\","
                + "\"count\":{\"all\":\"10\",\"got\":\"2\"},"
                + "\"user\":{\"name\":\"Alice\",\"icon\":\"\",\"uid\":\"42\"},"
                + "\"share\":{\"flag\":false},"
                + "\"checkMedal\":[{\"medalid\":\"1\",\"name\":\"Early bird\",\"got\":\"1\",\"available\":\"1\"}],"
                + "\"localMedal\":[{\"medalid\":\"2\",\"name\":\"Helper\",\"got\":\"0\",\"available\":\"1\"},"
                + "{\"medalid\":\"3\",\"name\":\"Writer\",\"got\":\"1\",\"available\":\"1\"}],"
                + "\"otherMedal\":[]}}"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MedalCenterHomeActivity.jump(caller, "42");
        Intent intent = shadowOf(caller).getNextStartedActivity();

        MedalCenterHomeActivity activity = Robolectric.buildActivity(MedalCenterHomeActivity.class, intent).setup().get();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/medal/usermedal?uid=42", request.getPath());
        TextView name = activity.findViewById(R.id.user_name_text);
        for (int i = 0; i < 100 && name.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Alice has 2 medals", name.getText().toString());
        assertEquals("2/10", ((TextView) activity.findViewById(R.id.show_all_medals)).getText().toString());
        assertEquals(2, ((GridView) activity.findViewById(R.id.obtain_medal_gird)).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.exotic_layout).getVisibility());
        // Another user's page offers no check-in.
        assertEquals(View.GONE, activity.findViewById(R.id.check_in_now).getVisibility());
        assertTrue(activity.findViewById(R.id.user_center_share).getVisibility() == View.GONE);
    }
}

package com.mi.global.bbs.ui.medalcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mi.global.bbs.R;
import com.mi.global.bbs.model.MedalCenterHomeModel.DataBean.MedalInfo;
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

/** The list of all medals and one medal's page, opened as the medal center opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class MedalListAndDetailTest {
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
    public void listShowsTheCountAndEveryMedalWithItsName() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"allmedal\":\"3\",\"gotmedal\":\"1\",\"list\":["
                + "{\"medalid\":\"1\",\"name\":\"Early bird\",\"got\":\"1\",\"available\":\"1\"},"
                + "{\"medalid\":\"2\",\"name\":\"Helper\",\"got\":\"0\",\"available\":\"1\"},"
                + "{\"medalid\":\"3\",\"name\":\"Pioneer\",\"got\":\"0\",\"available\":\"0\"}]}}"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MedalCenterListActivity.jump(caller);
        MedalCenterListActivity activity = Robolectric.buildActivity(MedalCenterListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals("/medal/medalcenter?uid=", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        TextView count = activity.findViewById(R.id.show_all_medals);
        for (int i = 0; i < 100 && count.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("1/3", count.getText().toString());
        GridView grid = activity.findViewById(R.id.obtain_medal_gird);
        assertEquals(3, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(2, null, grid);
        assertEquals("Pioneer", ((TextView) first.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void detailOfADiscontinuedMedalSaysSoAndOffersNoWayToGetIt() {
        MedalInfo medal = new MedalInfo();
        medal.name = "Pioneer";
        medal.available = "0";
        medal.got = "1";
        medal.area = "in";
        medal.description = "Among the first members";
        medal.usercount = "5";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MedalDetailActivity.jump(caller, medal);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        MedalDetailActivity activity = Robolectric.buildActivity(MedalDetailActivity.class, intent).setup().get();

        assertEquals("Pioneer", ((TextView) activity.findViewById(R.id.medal_name)).getText().toString());
        assertEquals(activity.getString(R.string.medal_detail_from_in), ((TextView) activity.findViewById(R.id.medal_area)).getText().toString());
        assertEquals(activity.getString(R.string.medal_detail_discontinued), ((TextView) activity.findViewById(R.id.medal_time)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.get_medal).getVisibility());
        assertEquals("5 users have this medal", ((TextView) activity.findViewById(R.id.medal_bottom_des)).getText().toString());
    }
}

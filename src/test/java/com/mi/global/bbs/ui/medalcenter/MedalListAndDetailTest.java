/*
 * Checks the medal list and the medal detail page. Each is opened the way the medal center opens
 * it: a jump method starts an intent from a plain caller activity, and the test builds the target
 * activity from that intent. The list test waits until the server's count is shown and then checks
 * the grid. The detail test builds a medal in memory, so no server is needed, and checks how a
 * discontinued medal is shown.
 */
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/**
 * The list of all medals and one medal's page, opened as the medal center opens them; the list
 * comes from the forum server stand-in.
 */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class MedalListAndDetailTest {

    @Test
    public void listShowsTheCountAndEveryMedalWithItsName() throws Exception {
        // The caller only collects the intent that jump starts. It is not otherwise used.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MedalCenterListActivity.jump(caller);
        // The intent that jump started is the one the list activity is built from, so the test
        // uses the same extras as the app.
        ActivityController<MedalCenterListActivity> controller = Robolectric.buildActivity(MedalCenterListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        MedalCenterListActivity activity = controller.get();
        TextView count = activity.findViewById(R.id.show_all_medals);
        // Up to 250 rounds of 20 ms, about five seconds, running the main looper until the count
        // text arrives from the server.
        for (int i = 0; i < 250 && count.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // A guest has none of the forum's nine medals.
        assertEquals("0/9", count.getText().toString());
        // The grid has one cell for each of the nine medals, whether or not the user has it.
        GridView grid = activity.findViewById(R.id.obtain_medal_gird);
        assertEquals(9, grid.getAdapter().getCount());
        // Builds the view of the seventh medal straight from the adapter, without a recycled view,
        // so the cell's name can be read even if it is off screen.
        View pioneer = grid.getAdapter().getView(6, null, grid);
        assertEquals("Pioneer", ((TextView) pioneer.findViewById(R.id.name)).getText().toString());
        // Closed, so that its grid loads no more pictures after the test (Glide is made anew with
        // the next test's Application).
        controller.pause().stop().destroy();
    }

    @Test
    public void detailOfADiscontinuedMedalSaysSoAndOffersNoWayToGetIt() {
        // Medal fields are strings, so the flags below are "0" and "1", not booleans.
        MedalInfo medal = new MedalInfo();
        medal.name = "Pioneer";
        // With available set to "0", the time line reads as discontinued and the get-medal button
        // is hidden.
        medal.available = "0";
        medal.got = "1";
        // The area "in" is shown as the string resource medal_detail_from_in.
        medal.area = "in";
        medal.description = "Among the first members";
        // The count "5" is shown as "5 users have this medal".
        medal.usercount = "5";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Puts the medal into the intent it starts. The detail activity reads it from there.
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

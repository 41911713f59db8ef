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
import com.mi.global.shopcomponents.ShopApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/**
 * The forum's medal center for another user, opened as the forum opens it (jump with a uid),
 * against the forum server stand-in: the member's medals of its data file.
 */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class MedalCenterHomeActivityTest {

    @Test
    public void showsTheUsersMedalsAndCountsWithoutSelfActions() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MedalCenterHomeActivity.jump(caller, "7");
        Intent intent = shadowOf(caller).getNextStartedActivity();

        ActivityController<MedalCenterHomeActivity> controller = Robolectric.buildActivity(MedalCenterHomeActivity.class, intent).setup();
        MedalCenterHomeActivity activity = controller.get();
        TextView name = activity.findViewById(R.id.user_name_text);
        for (int i = 0; i < 250 && name.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Ravi checked in once (the first check-in medal) and was awarded one of this forum's medals.
        assertEquals("Ravi has 2 medals", name.getText().toString());
        assertEquals("2/9", ((TextView) activity.findViewById(R.id.show_all_medals)).getText().toString());
        assertEquals(3, ((GridView) activity.findViewById(R.id.check_in_gird)).getAdapter().getCount());
        assertEquals(4, ((GridView) activity.findViewById(R.id.obtain_medal_gird)).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.exotic_layout).getVisibility());
        // Another user's page offers no check-in.
        assertEquals(View.GONE, activity.findViewById(R.id.check_in_now).getVisibility());
        // Closed, so that its grids load no more pictures after the test (Glide is made anew with
        // the next test's Application).
        controller.pause().stop().destroy();
    }
}

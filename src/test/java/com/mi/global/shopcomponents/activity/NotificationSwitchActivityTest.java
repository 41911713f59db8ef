package com.mi.global.shopcomponents.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.ShadowAppResources;

/** Notification preferences: a guest sees the screen, but no list is asked for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class NotificationSwitchActivityTest {

    @Test
    public void guestSeesTheTitleWithoutCartAndNoLoading() {
        NotificationSwitchActivity activity = Robolectric.buildActivity(NotificationSwitchActivity.class).setup().get();

        assertEquals(activity.getString(R.string.notification_preferences), activity.getTitle().toString());
        assertEquals(View.VISIBLE, activity.mBackView.getVisibility());
        assertEquals(View.INVISIBLE, activity.mCartView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
        assertEquals(null, ((RecyclerView) activity.findViewById(R.id.notification_recyclerView)).getAdapter());
    }
}

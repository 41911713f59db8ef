/*
 * Drives NotificationSwitchActivity under Robolectric against the shop server runner, once as a
 * guest and once after signing in. The guest case checks the title bar, the hidden loading view,
 * and that the list has no adapter. The signed-in case waits until the server-fed list has rows,
 * then clears the saved session.
 */
package com.mi.global.shopcomponents.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import host.Host;
import host.ShadowAppResources;
import host.ShopSession;
import shopserver.ShopServerRunner;

/**
 * Notification preferences: a guest sees the screen, but no list is asked for; a signed-in user's
 * account, then the user's switches, come from the shop's server.
 */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class NotificationSwitchActivityTest {

    @Test
    public void guestSeesTheTitleWithoutCartAndNoLoading() {
        NotificationSwitchActivity activity = Robolectric.buildActivity(NotificationSwitchActivity.class).setup().get();

        assertEquals(activity.getString(R.string.notification_preferences), activity.getTitle().toString());
        assertEquals(View.VISIBLE, activity.mBackView.getVisibility());
        assertEquals(View.INVISIBLE, activity.mCartView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
        // A null adapter shows that no list was set up for the guest.
        assertEquals(null, ((RecyclerView) activity.findViewById(R.id.notification_recyclerView)).getAdapter());
    }

    @Test
    public void aSignedInUserSeesTheSwitchesOfTheServer() throws Exception {
        // The session is set before the activity is built, so setup finds a signed-in user.
        ShopSession.signIn(Host.app());
        NotificationSwitchActivity activity = Robolectric.buildActivity(NotificationSwitchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.notification_recyclerView);
        // The list fills from the server after setup, so the test polls with Host.waitFor instead
        // of asserting at once. It needs both an adapter and a positive item count.
        assertTrue(Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        // Saving a null session signs the user out, so later tests in this process start as
        // guests.
        ShopSession.saveSession(Host.app(), null);
    }
}

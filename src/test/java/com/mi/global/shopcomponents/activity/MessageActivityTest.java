/*
 * Starts the message screen the way callers do, through its companion start method, then builds
 * the activity from the intent that call fired. It checks the title bar's text and visible back
 * button, that the activity's Flutter view is the first child of its container, and that the back
 * button finishes the screen.
 */
package com.mi.global.shopcomponents.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.ShadowAppResources;

/** The Flutter message screen: its title bar, with the Flutter view (a stand-in here) below. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class MessageActivityTest {

    @Test
    public void startShowsTheTitleBarAndHostsTheFlutterView() {
        Application app = RuntimeEnvironment.getApplication();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start only fires an intent from the caller; the test reads that intent back and builds
        // the activity from it, so whatever start puts in the intent reaches the screen.
        MessageActivity.Companion.start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();

        assertEquals(app.getString(R.string.messageTitle),
                ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_bar_back).getVisibility());
        FrameLayout content = activity.findViewById(R.id.fl_flutter_parent);
        // assertSame checks identity: the container holds the activity's own Flutter view object.
        assertSame(activity.getFlutterView(), content.getChildAt(0));

        activity.findViewById(R.id.title_bar_back).performClick();
        assertEquals(true, activity.isFinishing());
    }
}

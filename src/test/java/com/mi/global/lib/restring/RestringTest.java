/*
 * Checks that strings registered with Restring.addStringOverride show through any context that
 * Restring.wrapContext returns: in getString, in layouts inflated from it, and per activity. A
 * plain key is the resource entry name; an activity-scoped key is the activity's class name, "#"
 * and the entry name, and it wins over the plain key when a live activity is passed in.
 */
package com.mi.global.lib.restring;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mi.global.shop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RestringTest {

    @Test
    public void anOverrideReplacesTheStringInCodeAndInInflatedLayouts() {
        Application app = RuntimeEnvironment.getApplication();
        String original = app.getString(R.string.user_setting_log_out);
        Restring.addStringOverride("user_setting_log_out", "Leave");

        // The second argument is the activity whose scoped overrides apply; null means only plain
        // keys count.
        Context wrapped = Restring.wrapContext(app, null);
        assertEquals("Leave", wrapped.getString(R.string.user_setting_log_out));
        // Strings without an override keep their own text.
        assertEquals(app.getString(R.string.later), wrapped.getString(R.string.later));

        // Inflating through the wrapped context, not the application, is what lets the layout's
        // text get the override.
        View setting = LayoutInflater.from(wrapped).inflate(R.layout.activity_setting, null);
        TextView logout = setting.findViewById(R.id.analyticsEmptyText);
        assertEquals("Leave", logout.getText().toString());

        // The unwrapped context is untouched.
        assertEquals(original, app.getString(R.string.user_setting_log_out));
    }

    @Test
    public void anActivityScopedOverrideWinsAndAFinishingActivityGetsNone() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        Restring.addStringOverride("later", "Not now");
        Restring.addStringOverride(Activity.class.getName() + "#later", "Maybe later");

        assertEquals("Maybe later", Restring.wrapContext(activity, activity).getString(R.string.later));
        assertEquals("Not now", Restring.wrapContext(activity, null).getString(R.string.later));

        // Once the activity is finishing, neither its scoped override nor the plain one applies,
        // and the text falls back to the resource.
        activity.finish();
        assertEquals(activity.getResources().getString(R.string.later),
                Restring.wrapContext(activity, activity).getString(R.string.later));
    }
}

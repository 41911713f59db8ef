package com.facebook.react.devsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * React Native's dev settings page, as its dev menu starts it (from a YRN page's menu button in
 * dev mode): registered in the manifest, it lists the packager settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DevSettingsActivityTest {

    @Test
    public void devMenuEntryOpensTheSettingsList() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, DevSettingsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(DevSettingsActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        DevSettingsActivity page = Robolectric.buildActivity(DevSettingsActivity.class, intent).setup().get();
        ListView list = page.findViewById(android.R.id.list);
        assertFalse(page.isFinishing());
        assertTrue(list.getAdapter().getCount() > 0);
    }
}

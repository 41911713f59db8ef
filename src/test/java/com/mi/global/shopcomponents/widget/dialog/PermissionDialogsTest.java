/*
 * Checks two dialogs from PermissionDialogs. The message dialog shows its text, and its settings
 * button closes it and starts the system app-details screen for this package. The storage
 * rationale's button leads to a system permission request. Views are found by their text rather
 * than by id: collect walks the dialog's window into a list of TextViews, and find returns the
 * first one whose text matches, or fails the test.
 */
package com.mi.global.shopcomponents.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mi.util.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogsTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own freshly set
     * up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void messageDialogShowsTheMessageAndItsSecondButtonOpensTheAppSettings() {
        PermissionDialogs.showMessageDialog(activity, "Storage access is off");
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        List<TextView> texts = new ArrayList<>();
        collect(shown.getWindow().getDecorView(), texts);
        TextView message = find(texts, "Storage access is off");
        assertEquals(View.VISIBLE, message.getVisibility());

        // A settings app that shows this app's details.
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + Device.packageName));
        // Registers an activity that resolves the app-details intent for this package, so a lookup
        // through the package manager finds one.
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "AppDetails";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(details, settingsApp);
        TextView settings = find(texts, activity.getString(com.mi.global.shopcomponents.StringRes.open_settings));
        settings.performClick();

        assertFalse(shown.isShowing());
        // getNextStartedActivity hands back the earliest started intent not yet consumed. Both its
        // action and its "package:" data URI must match the details intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:" + Device.packageName, started.getDataString());
    }

    @Test
    public void storageRationaleListsThePermissionAndItsSecondButtonAsksTheSystem() {
        // The test relies only on a rationale dialog being shown after this call.
        PermissionDialogs.requestStoragePermission(activity, null, "");
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        List<TextView> texts = new ArrayList<>();
        collect(shown.getWindow().getDecorView(), texts);
        find(texts, activity.getString(com.mi.global.shopcomponents.StringRes.permission_storage_hint));

        find(texts, activity.getString(com.mi.global.shopcomponents.StringRes.permission_go_settings)).performClick();
        // This only checks that at least one permission was requested, not which ones.
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions.length > 0);
    }

    /**
     * contentEquals compares character by character against any CharSequence, so styled or spanned
     * text still matches plain text.
     */
    private static TextView find(List<TextView> texts, String text) {
        for (TextView t : texts) {
            if (text.contentEquals(t.getText())) {
                return t;
            }
        }
        throw new AssertionError("no view shows \"" + text + "\"");
    }

    /**
     * Depth-first and in pre-order, so parents come before their children and siblings keep their
     * layout order.
     */
    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

/*
 * Drives the static PermissionDialogs helpers with a single location item on a Robolectric
 * activity. When the permission is missing, an explanation dialog lists one row for each item, and
 * its first button runs the denied callback and closes the dialog. When the permission is already
 * held, the granted callback runs during the call itself and no dialog appears. The callbacks are
 * counted in int arrays, because lambdas can only change an array's elements, not a local
 * variable.
 */
package app.dialog3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mi.global.shopcomponents.ShopComponentIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import app.resources.IdRes;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * One item asking for fine location; the granted-path tests grant that permission to the
     * application shadow.
     */
    private final List<PermissionDialogs.PermissionItem> location = Collections.singletonList(
            new PermissionDialogs.PermissionItem(0, "Location", "Find stores near you",
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}));

    @Test
    public void missingPermissionIsExplainedAndCancelRunsDenied() {
        final int[] calls = new int[2];
        // The first callback is counted in calls[0] and the second in calls[1]; the denied case is
        // expected to run only the second.
        PermissionDialogs.requestPermissions(activity, location, () -> calls[0]++, () -> calls[1]++);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup rows = dialog.findViewById(IdRes.customContent);
        // One permission item gives one row in the dialog's content container.
        assertEquals(1, rows.getChildCount());
        assertEquals("Location",
                ((TextView) rows.getChildAt(0).findViewById(ShopComponentIds.permission_title)).getText().toString());

        // The first button acts as cancel.
        dialog.findViewById(IdRes.firstButton).performClick();

        assertEquals(0, calls[0]);
        assertEquals(1, calls[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void grantedPermissionRunsAtOnceWithoutDialog() {
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        final int[] granted = new int[1];

        // This overload takes only the granted callback.
        PermissionDialogs.requestPermissions(activity, location, () -> granted[0]++);

        assertEquals(1, granted[0]);
        // Robolectric clears its dialog record between tests, so null means no dialog was shown in
        // this test at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void heldLocationPermissionRunsGrantedAtOnce() {
        // The GPS provider is enabled and both fine and coarse location are granted before the
        // request.
        Shadows.shadowOf((LocationManager) activity.getSystemService("location")).setProviderEnabled("gps", true);
        Shadows.shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        final int[] granted = new int[1];

        // The denied callback is null here, and only the granted callback is expected to run.
        PermissionDialogs.requestLocationPermission(activity, () -> granted[0]++, null);

        assertEquals(1, granted[0]);
        assertNull(ShadowDialog.getLatestDialog());
    }
}

/*
 * Opens the older About screen against the test shop server and checks what it shows and how its
 * controls answer: the version line built from the app's version name, the visible
 * privacy-withdraw row, a debug dialog reached by quick taps on a hidden trigger, and the update
 * check's toast when this build is the newest.
 */
package com.mi.global.shopcomponents.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.widget.dialog.WebViewDebugDialog;
import com.mi.util.Device;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/** The older About screen: its version, its rows, and the hidden web view debug dialog. */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class AboutAcitvityTest {

    @Test
    public void showsTheVersionAndTheWithdrawRow() {
        AboutAcitvity activity = Robolectric.buildActivity(AboutAcitvity.class).setup().get();

        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.about_version, Device.APP_VERSION_NAME),
                ((TextView) activity.findViewById(R.id.version_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cancel_agree_privacy).getVisibility());
    }

    @Test
    public void fiveQuickTapsOpenTheDebugDialogFourDoNot() {
        AboutAcitvity activity = Robolectric.buildActivity(AboutAcitvity.class).setup().get();
        // A device has been up for a while when the screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        View trigger = activity.findViewById(R.id.debug_trigger);

        // The taps run back to back, so all four count as quick, yet four stay below the number
        // that opens the dialog.
        for (int i = 0; i < 4; i++) {
            trigger.performClick();
        }
        assertNull(ShadowDialog.getLatestDialog());

        // The fifth quick tap reaches the threshold and shows a WebViewDebugDialog.
        trigger.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog instanceof WebViewDebugDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void anUpdateCheckThatFindsThisVersionTheNewestSaysItIsTheLatest() throws Exception {
        AboutAcitvity activity = Robolectric.buildActivity(AboutAcitvity.class).setup().get();

        activity.findViewById(R.id.check_update).performClick();
        // The update answer arrives off the main thread, so the loop alternates draining the main
        // looper with 25 ms sleeps, up to 200 rounds or about five seconds, and stops at the first
        // toast.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertEquals(activity.getString(R.string.update_latest), ShadowToast.getTextOfLatestToast());
        // When this version is the newest, the check gives only the toast and no update dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}

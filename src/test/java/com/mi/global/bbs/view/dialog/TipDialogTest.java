/*
 * Checks the tip dialog's text setters and button routing. A tap on the right button calls only
 * the right listener's method and closes the dialog. Without a listener, a tap on the cancel
 * button leaves the dialog open.
 */
package com.mi.global.bbs.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.mi.global.bbs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipDialogTest {

    /**
     * Each test gets its own set-up activity to host its dialog.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void showsTextsAndRoutesTheRightButtonThenCloses() {
        // Counts of left and right taps, at index 0 and 1. An array lets the anonymous listener
        // change them.
        final int[] clicks = new int[2];
        // Each setter returns the dialog, so the chain yields the dialog that is shown.
        TipDialog dialog = new TipDialog(activity)
                .setContentText("Page failed to load")
                .setLeftBtnText("Close")
                .setRightBtnText("Retry")
                .setOnBtnClickListener(new TipDialog.IOnBtnClickListener() {
                    @Override
                    public void onLeftBtnClick() {
                        clicks[0]++;
                    }

                    @Override
                    public void onRightBtnClick() {
                        clicks[1]++;
                    }
                });
        // The dialog is shown before its views are looked up.
        dialog.show();

        assertEquals("Page failed to load",
                ((TextView) dialog.findViewById(R.id.tv_error_dialog_content)).getText().toString());
        TextView right = dialog.findViewById(R.id.tv_error_dialog_confirm);
        assertEquals("Retry", right.getText().toString());

        // Must reach only onRightBtnClick, and the dialog is no longer showing afterwards.
        right.performClick();

        assertEquals(0, clicks[0]);
        assertEquals(1, clicks[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutAListenerAButtonLeavesTheDialogOpen() {
        TipDialog dialog = new TipDialog(activity);
        dialog.show();

        // The cancel view is the left button's counterpart; no listener is set here.
        dialog.findViewById(R.id.tv_error_dialog_cancel).performClick();

        assertTrue(dialog.isShowing());
    }
}

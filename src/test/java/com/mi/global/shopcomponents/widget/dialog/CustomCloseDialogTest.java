/*
 * Builds CustomCloseDialog through its Builder and clicks views in the shown dialog. With no title
 * set, the title view is gone, and an empty positive text keeps the layout's label. The positive
 * listener receives BUTTON_POSITIVE and the dialog closes; with a null listener the button only
 * dismisses. The close icon calls the close listener once and dismisses.
 */
package com.mi.global.shopcomponents.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.mi.global.shopcomponents.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomCloseDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void noticeShowsMessageAndConfirmRunsListenerAfterClosing() {
        // which starts at 0, not the value of BUTTON_POSITIVE, so the later check fails if the
        // listener never ran.
        final int[] which = {0};
        CustomCloseDialog dialog = new CustomCloseDialog.Builder(activity)
                .setMessage("The store is closed for maintenance")
                .setCancelable(false)
                .setPositiveButton("", (d, w) -> which[0] = w)
                .create();
        // setCancelable(false) only stops cancelling by back press or an outside touch, so the
        // confirm click is still expected to close the dialog.
        dialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();

        assertEquals("The store is closed for maintenance",
                ((TextView) shown.findViewById(R.id.custom_close_dialog_message)).getText().toString());
        assertEquals(View.GONE, shown.findViewById(R.id.custom_close_dialog_title).getVisibility());
        TextView confirm = shown.findViewById(R.id.custom_close_dialog_positive);
        // An empty button text keeps the layout's label.
        assertEquals(confirm.getContext().getString(R.string.ok), confirm.getText().toString());

        confirm.performClick();

        assertEquals(DialogInterface.BUTTON_POSITIVE, which[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closeIconRunsCloseListenerAndConfirmWithoutListenerOnlyDismisses() {
        final int[] closed = {0};
        CustomCloseDialog dialog = new CustomCloseDialog.Builder(activity)
                .setTitle("Mail sent")
                .setMessage("Check your inbox")
                .setPositiveButton(null, null)
                .setCloseListener((d, w) -> closed[0]++)
                .create();
        dialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("Mail sent",
                ((TextView) shown.findViewById(R.id.custom_close_dialog_title)).getText().toString());

        shown.findViewById(R.id.custom_close_dialog_close).performClick();
        assertEquals(1, closed[0]);
        assertFalse(dialog.isShowing());

        // After reshowing, the confirm click must dismiss the dialog without touching the close
        // listener, so the count stays at 1.
        dialog.show();
        shown.findViewById(R.id.custom_close_dialog_positive).performClick();
        assertEquals(1, closed[0]);
        assertFalse(dialog.isShowing());
    }
}

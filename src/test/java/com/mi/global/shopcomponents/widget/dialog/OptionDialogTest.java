/*
 * Checks that each of OptionDialog's two buttons calls its own listener method and then dismisses
 * the dialog, and that the close icon dismisses it without calling either method. The same dialog
 * object is shown again after each dismissal, so the test also covers reuse after dismiss.
 */
package com.mi.global.shopcomponents.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.mi.global.shopcomponents.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OptionDialogTest {

    @Test
    public void showsTwoButtonsAndEachRunsItsListenerThenCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder calls = new StringBuilder();
        // Both listener methods append to one shared StringBuilder, so the order of calls can be
        // compared as a single string.
        OptionDialog dialog = new OptionDialog(activity).setOnBtnClickListener(new OptionDialog.OptionListener() {
            @Override public void onFirstButton() { calls.append("first;"); }
            @Override public void onSecondButton() { calls.append("second;"); }
        });
        dialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        TextView first = shown.findViewById(R.id.option_dialog_first_button);
        assertEquals(activity.getString(R.string.option_dialog_first), first.getText().toString());

        first.performClick();
        assertEquals("first;", calls.toString());
        assertFalse(dialog.isShowing());

        dialog.show();
        // This reuses the Dialog captured at the first show(). That only works if show() displays
        // the same window again rather than building a new one.
        shown.findViewById(R.id.option_dialog_close).performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        assertTrue(dialog.isShowing());
        // After the close icon the log still reads "first;". The second button should append only
        // "second;".
        shown.findViewById(R.id.option_dialog_second_button).performClick();
        // The close icon calls neither listener method.
        assertEquals("first;second;", calls.toString());
        assertFalse(dialog.isShowing());
    }
}

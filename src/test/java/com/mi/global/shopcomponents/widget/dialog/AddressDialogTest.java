/*
 * Shows AddressDialog over a plain activity and reads the shown dialog through ShadowDialog. The
 * two lines of an AddressShowBean go to two text views, and a null line shows as empty text. Agree
 * and cancel each run their own callback. Agree also dismisses, and the same AddressDialog can be
 * shown again. An activity that is finishing gets no dialog at all.
 */
package com.mi.global.shopcomponents.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.zalbelor.model.AddressShowBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddressDialogTest {

    @Test
    public void showsBothAddressLinesAndAgreeRunsItsCallbackAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The builder records which callbacks ran and in what order, so "agree;cancel;" shows each
        // button ran only its own callback, once.
        final StringBuilder calls = new StringBuilder();
        AddressDialog dialog = new AddressDialog(activity,
                new AddressShowBean("12 MG Road", "Bengaluru 560001"),
                () -> calls.append("agree;"), () -> calls.append("cancel;"));
        dialog.showDialog();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("12 MG Road", ((TextView) shown.findViewById(R.id.address_dialog_line1)).getText().toString());
        assertEquals("Bengaluru 560001", ((TextView) shown.findViewById(R.id.address_dialog_line2)).getText().toString());

        shown.findViewById(R.id.address_dialog_agree).performClick();
        assertEquals("agree;", calls.toString());
        assertFalse(shown.isShowing());

        dialog.showDialog();
        // The cancel click goes to shown, the dialog from the first show, so this expects
        // showDialog to bring back that same dialog.
        shown.findViewById(R.id.address_dialog_cancel).performClick();
        assertEquals("agree;cancel;", calls.toString());
    }

    @Test
    public void aMissingLineShowsEmptyAndAFinishedActivityGetsNoDialog() {
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        new AddressDialog(c.get(), new AddressShowBean("Only line", null), () -> { }, () -> { }).showDialog();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("", ((TextView) shown.findViewById(R.id.address_dialog_line2)).getText().toString());
        shown.dismiss();

        // Resetting clears the recorded latest dialog, so the null check below reflects only the
        // call made after finish().
        ShadowDialog.reset();
        // finish() marks the activity as finishing; showDialog is then expected to show nothing.
        c.get().finish();
        new AddressDialog(c.get(), new AddressShowBean("a", "b"), () -> { }, () -> { }).showDialog();
        assertNull(ShadowDialog.getLatestDialog());
    }
}

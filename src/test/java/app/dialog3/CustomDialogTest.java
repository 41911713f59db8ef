/*
 * Checks the builder-made custom dialog and the loading dialog on a Robolectric activity. Each
 * test reads the dialog back through ShadowDialog.getLatestDialog and finds its views by the ids
 * in IdRes. Button clicks are counted in int arrays, because a lambda can only capture a local
 * that is effectively final, while an array's elements can still change.
 */
package app.dialog3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.resources.IdRes;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void twoButtonDialogShowsTextsAndRoutesTheSecondButton() {
        // Index 0 counts first-button clicks and index 1 counts second-button clicks.
        final int[] clicks = new int[2];
        CustomDialog dialog = new CustomDialog.Builder(activity)
                .setTitle("Remove item")
                .setMessage("Remove this item from the cart?")
                .setFirstButtonText("Cancel")
                .setFirstClickListener(v -> clicks[0]++)
                .setSecondButtonText("Remove")
                .setSecondClickListener(v -> clicks[1]++)
                .build();
        dialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();

        assertEquals("Remove item", ((TextView) shown.findViewById(IdRes.titleText)).getText().toString());
        TextView second = shown.findViewById(IdRes.secondButton);
        assertEquals("Remove", second.getText().toString());
        // With both button texts set, the two-button container is visible.
        assertEquals(View.VISIBLE, shown.findViewById(IdRes.twoButtonContainer).getVisibility());

        // Only the second button is clicked, so the counts must end as 0 and 1, and the click must
        // also dismiss the dialog.
        second.performClick();

        assertEquals(0, clicks[0]);
        assertEquals(1, clicks[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void firstTextWithoutSecondShowsNoButtonsAndNoTitle() {
        // Sets no title and no second button text, only a message and a first button text.
        CustomDialog dialog = new CustomDialog.Builder(activity)
                .setMessage("Saved")
                .setFirstButtonText("OK")
                .build();
        dialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();

        // With a first text but no second, the whole button area is gone, not just one button.
        assertEquals(View.GONE, shown.findViewById(IdRes.buttonArea).getVisibility());
        assertEquals(View.GONE, shown.findViewById(IdRes.titleText).getVisibility());
        // With no visible button, nothing here dismisses the dialog, so it stays showing.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void loadingDialogAnimatesWhileShownAndIsNotShownForAFinishedActivity() {
        LoadingDialog loading = new LoadingDialog(activity);
        loading.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        AnimationDrawable animation =
                (AnimationDrawable) ((ImageView) shown.findViewById(IdRes.loadingImage)).getDrawable();
        assertTrue(shown.isShowing());
        assertTrue(animation.isRunning());

        // Dismissing must both hide the dialog and stop the frame animation.
        loading.dismiss();
        assertFalse(shown.isShowing());
        assertFalse(animation.isRunning());

        Activity finished = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity is finishing before the loading dialog is asked to show.
        finished.finish();
        new LoadingDialog(finished).show();
        // The latest dialog is still the earlier one, so show() on a finishing activity registered
        // no new dialog.
        assertEquals(shown, ShadowDialog.getLatestDialog());
    }
}

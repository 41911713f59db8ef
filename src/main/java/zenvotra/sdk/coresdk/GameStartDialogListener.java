/*
 * Reacts to the game's start dialog. A positive click starts a 2 second countdown that ticks each
 * second, stores it on the activity as its touch timer and then dismisses the dialog. A negative
 * click does nothing.
 */
package zenvotra.sdk.coresdk;

import zenvotra.sdk.coresdk.features.test.activities.ScreenGameActivity;

public class GameStartDialogListener implements CustomAlertDialog.AlertDialogListener {
    public final ScreenGameActivity activity;

    public GameStartDialogListener(ScreenGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(CustomAlertDialog dialog) {
        // When this countdown finishes, GameCountdownTimer starts the 5 second hint timer and
        // shows the hint card, so the dialog itself never starts the game timer.
        activity.setTouchTimer(new GameCountdownTimer(activity, 2000L, 1000L).start());
        dialog.dismiss();
    }

    @Override
    public void onNegativeClick(CustomAlertDialog dialog) {
        //do nothing
    }
}

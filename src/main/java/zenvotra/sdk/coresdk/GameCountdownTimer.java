package zenvotra.sdk.coresdk;

import android.os.CountDownTimer;
import android.view.View;

import zenvotra.sdk.coresdk.features.test.activities.ScreenGameActivity;

public class GameCountdownTimer extends CountDownTimer {
    public final ScreenGameActivity activity;

    public GameCountdownTimer(ScreenGameActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //do nothing
    }

    /**
     * When the countdown ends, this starts a 5 second game timer with 10 ms ticks. It stores that
     * timer on the activity and shows the hint card.
     */
    @Override
    public void onFinish() {
        activity.setHintTimer(new ScreenGameTimer(activity, 5000L, 10L).start());
        activity.getHintCard().setVisibility(View.VISIBLE);
    }
}

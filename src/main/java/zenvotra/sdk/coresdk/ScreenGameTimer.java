/*
 * Countdown for ScreenGameActivity. It forwards the remaining milliseconds to the activity on each
 * tick. When time runs out it shows zero and ends the activity with a false result.
 */
package zenvotra.sdk.coresdk;

import android.os.CountDownTimer;

import zenvotra.sdk.coresdk.features.test.activities.ScreenGameActivity;

public class ScreenGameTimer
  extends CountDownTimer
{
  public final ScreenGameActivity activity;
  
  public ScreenGameTimer(ScreenGameActivity activity, long millisInFuture, long countDownInterval)
  {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }
  
  @Override
  public void onTick(long millisUntilFinished)
  {
    // The cast to int keeps values up to Integer.MAX_VALUE milliseconds, about 24.8 days,
    // unchanged.
    ScreenGameActivity.updateCountdown(activity, (int)millisUntilFinished);
  }
  
  @Override
  public void onFinish()
  {
    ScreenGameActivity.updateCountdown(activity, 0);
    // The countdown display is set to zero before the result is reported.
    activity.finishWithResult(false);
  }
}

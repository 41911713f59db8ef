/*
 * Listens for the end of a CustomAlertDialog animation and then runs the dialog's finish handling;
 * start and repeat events do nothing.
 */
package zenvotra.sdk.coresdk;

import android.view.animation.Animation;

public class AnimationEndListener
  implements Animation.AnimationListener
{
  public final CustomAlertDialog host;
  
  public AnimationEndListener(CustomAlertDialog host)
  {
    this.host = host;
  }
  
  @Override
  public void onAnimationEnd(Animation animation)
  {
    // Posting defers onAnimationFinished to the decor view's message queue, so it runs after this
    // animation callback has returned.
    host.decorView.post(new Runnable()
    {
      @Override
      public void run() {
        CustomAlertDialog.onAnimationFinished(AnimationEndListener.this.host);
      }
    });
  }
  
  @Override
  public void onAnimationRepeat(Animation animation) {}
  
  @Override
  public void onAnimationStart(Animation animation) {}
}

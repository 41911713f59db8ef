/*
 * Fades from whatever drawable the target currently shows to the newly loaded one. applyTransition
 * stacks the previous and current drawables in a TransitionDrawable, starts it for the set
 * duration and installs it on the target.
 */
package image.transition;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class CrossFadeTransition implements Transition {
    private final boolean crossFadeEnabled;
    private final int durationMillis;

    public CrossFadeTransition(int durationMillis, boolean crossFadeEnabled) {
        this.durationMillis = durationMillis;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    @Override
    public boolean transition(Object current, Transition.Target target) {
        return applyTransition((Drawable) current, target);
    }

    public boolean applyTransition(Drawable current, Transition.Target target) {
        Drawable previous = target.getDrawable();
        if (previous == null) {
            // ColorDrawable(0) is fully transparent, so a target with no drawable fades in from
            // nothing.
            previous = new ColorDrawable(0);
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{previous, current});
        transitionDrawable.setCrossFadeEnabled(this.crossFadeEnabled);
        transitionDrawable.startTransition(this.durationMillis);
        target.setDrawable(transitionDrawable);
        // Returns true because the target's drawable was set here.
        return true;
    }
}

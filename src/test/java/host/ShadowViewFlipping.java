package host;

import android.view.ViewGroup;
import android.widget.ViewAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewAnimator;

/**
 * The host's ViewAnimator (and ViewFlipper): Robolectric's divides by the number of children to
 * show the next one, so a flipper that flips before it has children throws; Android's shows
 * nothing then. Named in robolectric.properties.
 */
@Implements(ViewAnimator.class)
public class ShadowViewFlipping extends ShadowViewAnimator {
    @Implementation
    protected void showNext() {
        if (((ViewGroup) realView).getChildCount() > 0) {
            super.showNext();
        }
    }
}

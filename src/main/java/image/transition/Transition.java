/*
 * Contract for showing a loaded resource on a Target that exposes its current drawable.
 */
package image.transition;

import android.graphics.drawable.Drawable;

public interface Transition {

    public interface Target {
        Drawable getDrawable();

        void setDrawable(Drawable drawable);
    }

    boolean transition(Object current, Target target);
}

/*
 * A smooth scroller whose scroll time is a fixed 120 ms for any distance. Its horizontal snap
 * comes from the constructor's direction, clamped to -1..1.
 */
package app.ui;

import android.content.Context;

public abstract class ScrollSpeedLayoutManager extends androidx.recyclerview.widget.LinearSmoothScroller {

    private int direction;

    @Override
    protected int calculateTimeForScrolling(int dx) {
        // fixed value regardless of the distance
        return 120;
    }

    public ScrollSpeedLayoutManager(Context context,int direction) {
        super(context);
        this.direction=  direction;
    }



    /**
     * -1, 0 and 1 match LinearSmoothScroller's SNAP_TO_START, SNAP_TO_ANY and SNAP_TO_END. The
     * clamp rewrites the field itself.
     */
    @Override
    protected int getHorizontalSnapPreference() {
        // clamp to -1..1
        if (direction < -1) {
            direction = -1;
        }else if (direction > 1) {
            direction = 1;
        }
        return direction;
    }
}

/*
 * Animates this layout's scroll position with a Scroller. The smooth-scroll methods start an
 * animation and invalidate the view, and computeScroll then applies the scroller's current offset
 * on each draw pass and requests another frame until the animation ends.
 */
package com.xiaomi.passport.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class AnimateScrollLinerLayout extends LinearLayout {
    private Scroller scroller;

    public AnimateScrollLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initScroller(context);
    }

    public AnimateScrollLinerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initScroller(context);
    }

    private void initScroller(Context context) {
        this.scroller = new Scroller(context);
    }

    public void smoothScrollBy(int dx, int dy) {
        // Starts from the previous animation's final position, not the live scroll, so calls
        // chain: from final 0, two smoothScrollBy(0, 100) calls end at 100 and then 200.
        this.scroller.startScroll(this.scroller.getFinalX(), this.scroller.getFinalY(), dx, dy);
        this.invalidate();
    }

    public void smoothScrollTo(int fx, int fy) {
        // Deltas are taken from the scroller's final position, so fx and fy become the absolute
        // end point.
        int dx = fx - this.scroller.getFinalX();
        int dy = fy - this.scroller.getFinalY();
        this.smoothScrollBy(dx, dy);
    }

    public void computeScroll() {
        if (this.scroller.computeScrollOffset()) {
            this.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            this.postInvalidate();
        }

        super.computeScroll();
    }
}

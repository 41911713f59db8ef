/*
 * Passes every fling's vertical velocity to LoopView.startFling and reports the fling as handled;
 * horizontal velocity is ignored.
 */
package com.mi.global.shopcomponents.widget.loopview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingListener extends GestureDetector.SimpleOnGestureListener {
    final LoopView loopView;

    FlingListener(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        loopView.startFling(velocityY);
        return true;
    }
}

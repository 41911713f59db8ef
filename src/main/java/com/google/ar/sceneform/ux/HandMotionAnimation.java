package com.google.ar.sceneform.ux;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An {@link Animation} that moves the hand view along an ellipse
 * around the centre of the layout view.
 */
public class HandMotionAnimation extends Animation {

    private final View handView;
    private final View layoutView;

    /**
     * The layout view supplies the centre; the hand view is the one that gets moved.
     */
    public HandMotionAnimation(final View layoutView, final View handView) {
        this.handView = handView;
        this.layoutView = layoutView;
    }

    @Override
    protected void applyTransformation(final float interpolatedTime, final Transformation transformation) {
        final float handViewWidth = handView.getWidth();
        // 25 dp in pixels, e.g. 50 px at density 2.0.
        final float radius = 25 * handView.getResources().getDisplayMetrics().density;
        // One full turn per animation cycle, starting at the bottom of the ellipse.
        final double angle = interpolatedTime * (float) (Math.PI * 2) + (float) (Math.PI / 2);
        // The horizontal half-axis is twice the vertical one, so the path is an ellipse twice as
        // wide as it is tall.
        final float x = radius * 2f * (float) Math.cos(angle);
        final float y = radius * (float) Math.sin(angle);
        final float cX = x + layoutView.getWidth() / 2f;
        // Subtracting half the hand's height puts the hand's top half a hand above the path point,
        // so the hand is centred on it vertically.
        final float cY = y + layoutView.getHeight() / 2f - handView.getHeight() / 2f;
        // setX takes the left edge, so half the width is subtracted to centre the hand
        // horizontally.
        handView.setX(cX - handViewWidth / 2f);
        handView.setY(cY);
        // setX and setY already move the view, but the frame is redrawn explicitly on every step.
        handView.invalidate();
    }
}

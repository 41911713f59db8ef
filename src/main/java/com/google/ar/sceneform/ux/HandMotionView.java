package com.google.ar.sceneform.ux;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that plays a looping hand motion animation.
 */
public class HandMotionView extends AppCompatImageView {

    /**
     * Replaced with a new instance on every attach, so the loop restarts from its first frame each
     * time the view is shown.
     */
    private HandMotionAnimation animation;

    /**
     * Length in milliseconds of one full loop around the ellipse.
     */
    private static final long ANIMATION_SPEED_MS = 2500;

    public HandMotionView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Drops any animation left over from an earlier attach before a new one is started.
        clearAnimation();

        // The context must be an Activity whose content holds a FrameLayout with ViewIds.layoutId,
        // otherwise the cast fails or the layout is null.
        FrameLayout layout = ((Activity) getContext()).findViewById(ViewIds.layoutId);

        // Create a new animation that moves the hand in a loop around the centre of the layout.
        animation = new HandMotionAnimation(layout, this);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(ANIMATION_SPEED_MS);
        // Delays only the first loop by one second.
        animation.setStartOffset(1000);

        startAnimation(animation);
    }

    public HandMotionView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }


}

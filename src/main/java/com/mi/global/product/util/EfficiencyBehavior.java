/*
 * Slides a CoordinatorLayout child off the bottom edge when content scrolls down and slides it
 * back when content scrolls up, but only for pre-scroll steps larger than 40 pixels. The slide
 * distance is measured once, at the first vertical nested scroll start while the child is visible,
 * as the gap from the child's top to the parent's bottom. Hide and show each run a 300 ms eased
 * translation. Their listeners keep the hiding, showing and visible flags in step, and
 * onNestedPreScroll reads those flags to decide whether to start an animation or cancel the
 * running one.
 */
package com.mi.global.product.util;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import animation.EaseInterpolator;

public class EfficiencyBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Shared by every instance, since the interpolator holds no per-view state.
     */
    private static final Interpolator interpolator = new EaseInterpolator();

    /**
     * Holds whichever hide or show animation was started last, so the cancel calls always act on
     * the most recent one.
     */
    private ViewPropertyAnimator animator;

    /**
     * Starts true. It only turns false when a hide finishes and only turns true again when a show
     * finishes without being cancelled.
     */
    private boolean visible = true;
    private boolean hiding;
    private boolean showing;

    private float translationOffset;

    public EfficiencyBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull View child,
                                       @NonNull View directTargetChild,
                                       @NonNull View target,
                                       int axes, int type) {
        // The cached offset is reused while it is non-zero. For example, a parent 2000 px tall
        // with the child's top at 1850 gives 150, so translationY(150) puts the child just below
        // the bottom edge.
        if (child.getVisibility() == View.VISIBLE && translationOffset == 0) {
            // Calculate offset to slide layout out of bottom edge by its height
            translationOffset = coordinatorLayout.getHeight() - child.getY();
        }
        // Declining horizontal scrolls means this behavior only takes part in vertical nested
        // scrolls.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                  @NonNull View child,
                                  @NonNull View target,
                                  int dx,
                                  int dy,
                                  @NonNull int[] consumed,
                                  int type) {
        // Steps of 40 px or less are ignored, so small drags don't toggle the view. dy of zero or
        // more counts as hiding direction, negative dy as showing direction.
        if (Math.abs(dy) > 40) {
            // A hide starts only if none is running and the child is VISIBLE. A child that is
            // INVISIBLE or GONE is never hidden here.
            if (dy >= 0 && !hiding && child.getVisibility() == View.VISIBLE) {
                animateHide(child);
            } else if (dy < 0 && !showing && !visible) {
                animateShow(child);
            } else if (dy >= 0 && showing) {
                // Cancelling triggers onAnimationCancel, which clears the running flag.
                animator.cancel();
            } else if (dy < 0 && hiding) {
                animator.cancel();
            }
        }
    }

    private void animateHide(final View view) {
        animator = view.animate()
                .translationY(translationOffset)
                .setInterpolator(interpolator)
                .setDuration(300);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
                hiding = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (hiding) hiding = false;
                // Clearing visible is what lets a later upward scroll start animateShow.
                visible = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                hiding = false;
            }
        });

        animator.start();
    }

    private void animateShow(final View view) {
        animator = view.animate()
                .translationY(0)
                .setInterpolator(interpolator)
                .setDuration(300);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Only show immediately when new show animation is beginning!
                view.setVisibility(View.VISIBLE);
                showing = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // visible becomes true only if showing is still set when this runs. A cancel that
                // already cleared it leaves visible false, so the view can be shown again.
                if (showing) {
                    showing = false;
                    visible = true;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                showing = false;
            }
        });

        animator.start();
    }
}

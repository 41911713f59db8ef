/*
 * Completes the index tab icon swap back to the normal look: when the slide-out animation ends, it
 * shows the activity's saved oldDrawable and starts the slide-in animator, so the icon re-enters
 * from above.
 */
package com.mi.global.home.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.widget.ImageView

class SwapOutAnimatorListener(
    view: ImageView,
    activity: MainTabActivity,
    animator: ObjectAnimator
) : Animator.AnimatorListener {
    private val view: ImageView? = view
    private val activity: MainTabActivity? = activity
    private val animator: ObjectAnimator? = animator

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        view?.setImageDrawable(activity?.oldDrawable);
        animator?.start();
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}

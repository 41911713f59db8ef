/*
 * When an animation ends, puts the drawable from MainTabActivity.getOldDrawable back on the image
 * view and starts the shining animator. The other callbacks are empty.
 */
package com.mi.global.home.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.widget.ImageView

class OldDrawableAnimatorListener(private val view: ImageView, private val activity: MainTabActivity, private val shiningObjectAnimator: ObjectAnimator) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    /**
     * This also runs after a cancel.
     */
    override fun onAnimationEnd(animation: Animator) {
        view.setImageDrawable(activity.getOldDrawable())
        shiningObjectAnimator.start()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}

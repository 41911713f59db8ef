/*
 * Listens for an animation's end, then sets a fixed drawable on the image view and starts the
 * shining animator. The other callbacks do nothing.
 */
package com.mi.global.home.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.widget.ImageView
import com.mi.global.home.DrawableIds

class ImageResourceAnimatorListener(private val view: ImageView, private val shiningObjectAnimator: ObjectAnimator) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    /**
     * This also runs after a cancel, because Android animators call onAnimationEnd after
     * onAnimationCancel.
     */
    override fun onAnimationEnd(animation: Animator) {
        view.setImageResource(DrawableIds.animationEndImage)
        shiningObjectAnimator.start()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}

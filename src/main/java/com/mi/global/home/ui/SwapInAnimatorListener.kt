/*
 * Completes the index tab icon swap toward the scrolled look: when the slide-out animation ends,
 * it shows the scrolled icon and starts the slide-in animator it was given; MainTabActivity builds
 * both animators.
 */
package com.mi.global.home.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.widget.ImageView
import com.mi.global.shopcomponents.R

class SwapInAnimatorListener(
    view: ImageView,
    animator: ObjectAnimator
) : Animator.AnimatorListener {

    private val view: ImageView? = view
    private val animator: ObjectAnimator? = animator

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        view?.setImageResource(R.drawable.ic_tab_index_scrolled);
        animator?.start();
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}

/*
 * Builds a share control: a RelativeLayout that inflates a fixed layout and, on each share-button
 * click, either reveals or collapses a background panel with its Twitter and Facebook icons. The
 * expanded flag, shared by the click listener and both animation methods, decides which way each
 * click goes. Icon visibility switches at once, while the background fades and slides.
 */
package com.mi.global.shop.voice.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import com.mi.global.shop.R

class BlowCandleShareView : RelativeLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    private val shownTranslationY = 0.0f
    /**
     * Pixel offset above the resting position; showing animates translationY from -140 to 0,
     * hiding from 0 to -140.
     */
    private var hiddenTranslationY = -140.0f
    private val shareView: View
    private val shareBackground: ImageView
    private val shareButton: ImageButton
    private val twitterIcon: ImageView
    private val facebookIcon: ImageView
    /**
     * Declared before the init block because initializers and init run in declaration order, so
     * the inflater exists when init uses it.
     */
    private var layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * True from a show until the next hide; the share button reads it to pick the direction.
     */
    private var expanded = false

    init {
        // With a null root, the layout root's own layout_* attributes are not applied; addView
        // below gives it RelativeLayout's default parameters.
        shareView = layoutInflater.inflate(R.layout.candle_dialog_share_view, null)
        shareBackground= shareView.findViewById<View>(R.id.candle_share_bg) as ImageView
        shareButton = shareView.findViewById<View>(R.id.dialog_share_btn) as ImageButton
        twitterIcon = shareView.findViewById<View>(R.id.pop_share_twitter) as ImageView
        facebookIcon = shareView.findViewById<View>(R.id.pop_share_facebook) as ImageView
        shareButton.setOnClickListener {
            if (!expanded) {
                animateShow()
                showIcons()
            } else {
                animateHide()
                hideIcons()
            }
        }
        addView(shareView)
    }

    private fun animateShow() {
        expanded = true
        val alphaAnimator = ObjectAnimator.ofFloat(shareBackground, "alpha", 0.0f, 1.0f)
        val moveAnimator = ObjectAnimator.ofFloat(
            shareBackground,
            "translationY",
            hiddenTranslationY,
            shownTranslationY
        )
        val animatorSet = AnimatorSet()
        // Slide and fade run in parallel, both lasting 300 ms.
        animatorSet.play(moveAnimator).with(alphaAnimator)
        animatorSet.duration = 300
        animatorSet.start()
    }

    /**
     * Public so other code can collapse the panel; it clears expanded so the next click shows
     * again, but leaves icon visibility as it is.
     */
    fun animateHide() {
        expanded = false
        val alphaAnimator = ObjectAnimator.ofFloat(shareBackground, "alpha", 1.0f, 0.0f)
        val moveAnimator = ObjectAnimator.ofFloat(
            shareBackground,
            "translationY",
            shownTranslationY,
            hiddenTranslationY
        )
        val animatorSet = AnimatorSet()
        animatorSet.play(moveAnimator).with(alphaAnimator)
        animatorSet.duration = 300
        animatorSet.start()
    }

    private fun hideIcons() {
        twitterIcon.visibility = GONE
        facebookIcon.visibility = GONE
    }

    private fun showIcons() {
        twitterIcon.visibility = VISIBLE
        facebookIcon.visibility = VISIBLE
    }

    fun setShareTwitterOnClickListener(listenerFun: () -> Unit) {
        // Each call replaces any listener set earlier on this icon.
        twitterIcon.setOnClickListener { listenerFun() }
    }

    fun setShareFacebookOnClickListener(listenerFun: () -> Unit) {
        facebookIcon.setOnClickListener { listenerFun() }
    }
}

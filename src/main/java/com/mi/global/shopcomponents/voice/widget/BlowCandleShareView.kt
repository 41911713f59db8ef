/*
 * A panel whose toggle button shows or hides two share buttons and animates a candle image in or
 * out. Each constructor inflates the same layout, looks up the four child views and adds the
 * layout as the panel's child. The expanded flag decides whether a toggle tap expands or
 * collapses; expand and collapse run the same 300 ms fade-and-slide in opposite directions.
 * Callers supply the share behaviour as plain functions through the two setters.
 */
package com.mi.global.shopcomponents.voice.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout

import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds

class BlowCandleShareView : RelativeLayout {
    private lateinit var inflater: LayoutInflater
    /**
     * Starts false, so the first toggle tap expands.
     */
    private var expanded = false
    private var shownY = 0F
    /**
     * translationY offsets are in pixels: the candle slides between 140 px above its laid-out
     * position and that position itself (shownY 0).
     */
    private var hiddenY = -140F
    private lateinit var rootView: View
    private lateinit var candleImage: ImageView
    private lateinit var toggleButton: ImageButton
    private lateinit var twitterButton: ImageView
    private lateinit var facebookButton: ImageView
    
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflater = LayoutInflater.from(context)
        // Inflated without a parent, so addView below gives it default layout params instead of
        // those on the layout's root.
        rootView = inflater.inflate(LayoutIds.blowCandleShareLayout, null)
        candleImage = rootView.findViewById(ShopComponentIds.candleImageId)
        toggleButton = rootView.findViewById(ShopComponentIds.toggleButtonId)
        twitterButton = rootView.findViewById(ShopComponentIds.twitterButtonId)
        facebookButton = rootView.findViewById(ShopComponentIds.facebookButtonId)
        toggleButton.setOnClickListener { onToggleClick(it) }
        this.addView(rootView)
    }
    
    /**
     * Same setup as the two-argument constructor; a change to one must be copied to the other.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflater = LayoutInflater.from(context)
        rootView = inflater.inflate(LayoutIds.blowCandleShareLayout, null)
        candleImage = rootView.findViewById(ShopComponentIds.candleImageId)
        toggleButton = rootView.findViewById(ShopComponentIds.toggleButtonId)
        twitterButton = rootView.findViewById(ShopComponentIds.twitterButtonId)
        facebookButton = rootView.findViewById(ShopComponentIds.facebookButtonId)
        toggleButton.setOnClickListener { onToggleClick(it) }
        this.addView(rootView)
    }

    /**
     * Shows the share buttons on expand and hides them on collapse, so their visibility follows
     * the toggle.
     */
    private fun onToggleClick(toggleButton: View) {
        if (!expanded) {
            expand()
            showShareButtons()
        } else {
            collapse()
            hideShareButtons()
        }
    }

    private fun hideShareButtons() {
        twitterButton.visibility = View.GONE
        facebookButton.visibility = View.GONE
    }

    private fun showShareButtons() {
        twitterButton.visibility = View.VISIBLE
        facebookButton.visibility = View.VISIBLE
    }

    private fun expand() {
        expanded = true
        // Fades in from transparent while sliding from hiddenY down to shownY; with() makes both
        // animations run together for 300 ms.
        val alphaHide = ObjectAnimator.ofFloat(candleImage, "alpha", 0F, 1F)
        val translationShow = ObjectAnimator.ofFloat(candleImage, "translationY", hiddenY, shownY)
        val animationSet = AnimatorSet()
        animationSet.play(translationShow).with(alphaHide)
        animationSet.duration = 300
        animationSet.start()
    }

    /**
     * Public so the host can close the panel after a share; it sets expanded to false, so the next
     * toggle tap expands again.
     */
    fun collapse() {
        expanded = false
        // The reverse of expand: the candle fades out while it slides back up to hiddenY.
        val alphaHide = ObjectAnimator.ofFloat(candleImage, "alpha", 1F, 0F)
        val translationShow = ObjectAnimator.ofFloat(candleImage, "translationY", shownY, hiddenY)
        val animationSet = AnimatorSet()
        animationSet.play(translationShow).with(alphaHide)
        animationSet.duration = 300
        animationSet.start()
    }

    /**
     * Each call replaces the button's earlier listener; the function gets no view argument.
     */
    fun setShareFacebookOnClickListener(listenerFun: (() -> Unit)) {
        facebookButton.setOnClickListener {
            listenerFun()
        }
    }

    fun setShareTwitterOnClickListener(listenerFun: (() -> Unit)) {
        twitterButton.setOnClickListener {
            listenerFun()
        }
    }
}

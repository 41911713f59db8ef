/*
 * Shows announcements in a ViewFlipper that rotates every five seconds with in and out animations,
 * all set up from the constructor. setNotices, also reached through setTextArraysAndClickListener,
 * replaces the flipper's children with one item per notice. Tapping an item logs an analytics
 * event and opens its jump URL in WebActivity. Rotation stops for a single notice and pauses while
 * an item has accessibility focus.
 */
package com.mi.global.user.widget

import app.ui.AccessibilityHelper
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ViewFlipper
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.user.model.Announcements
import com.xiaomi.elementcell.font.CamphorTextView
import app.ui.helpers.ResourceHelper
import app.res2.AnalyticsTracker
import usermodule.R

class MarqueeView : LinearLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        setup()
    }

    private val marqueeTextView: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.your_marquee_layout, null)
    }
    private val viewFlipper: ViewFlipper by lazy {
        marqueeTextView.findViewById(R.id.marquee_view_flipper)
    }

    fun setup() {
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height; the layout was inflated with a
        // null parent, so it gets only these params.
        val layoutParams = LayoutParams(
            -1,
            -2
        )
        addView(marqueeTextView, layoutParams)
        viewFlipper.setFlipInterval(5000)
        viewFlipper.setInAnimation(
            ResourceHelper.loadAnimation(R.anim.marquee_in)
        )
        viewFlipper.setOutAnimation(
            ResourceHelper.loadAnimation(R.anim.marquee_out)
        )
        viewFlipper.startFlipping()
    }

    fun setNotices(noticeList: ArrayList<Announcements>){
        // An empty list returns early, so the notices already shown stay on screen.
        if(noticeList.size == 0){
            return
        }
        // A single notice is not flipped, so it does not animate out and back in.
        if (noticeList.size == 1) {
            stopMarquee()
        } else {
            viewFlipper.startFlipping()
        }
        viewFlipper.removeAllViews()
        noticeList.forEach { notice ->
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.your_marquee_item_view, null)
            val textView: CamphorTextView by lazy {
                itemView.findViewById(R.id.tv_notice_title)
            }
            textView.setText(notice.content)
            textView.setOnClickListener{
                AnalyticsTracker.trackEvent(
                    "public_message", "",
                    notice.m_jump_url
                )
                WebActivity.launch(textView.context, notice.m_jump_url)
            }

            // Pauses rotation while a screen reader focuses the item so it is not swapped away
            // mid-reading, and restarts flipping when focus leaves.
            itemView.accessibilityDelegate =
                AccessibilityHelper.createFocusDelegate(Button::class.java.name) { focused ->
                    if (focused) viewFlipper.stopFlipping() else viewFlipper.startFlipping()
                }
            viewFlipper.addView(itemView, LayoutParams(-1, -1))
        }
    }

    fun stopMarquee() {
        viewFlipper.stopFlipping()
    }

    fun setTextArraysAndClickListener(noticeList: ArrayList<Announcements>){
        setNotices(noticeList)
    }
}

/*
 * Shows order shipping and review notices as a ViewFlipper marquee that changes item every 3000
 * ms, and opens a web page or the review list when an item is tapped. The flipper layout is added
 * once in init and starts flipping. setTextArraysAndClickListener stores the list and then calls
 * renderList, which rebuilds one child per entry. The in-animation listener maps the displayed
 * child's index back into the stored list to send exposure events, so the stored list and the
 * children must keep the same order. Accessibility focus on an item pauses flipping, and losing
 * focus resumes it.
 */
package com.mi.global.user.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ViewFlipper
import colorres.DrawableRes
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.AnalyticsTracker
import app.ui.AccessibilityHelper
import app.ui.helpers.ResourceHelper
import com.bumptech.glide.Glide
import com.mi.global.shopcomponents.AttrIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.review.ReviewListAcitvity
import com.mi.global.shopcomponents.service.home.wrap.HomeServiceImplWrap
import com.mi.global.shopcomponents.util.StringUtil
import com.mi.global.user.model.ExpressServiceInfo
import com.xiaomi.elementcell.font.CamphorTextView
import com.bumptech.glide.request.RequestOptions

/**
 * 这个 View 维护了 Layout 的 Flipper
 */
@SuppressLint("InflateParams")
class ExpressMarqueeView(context: Context, set: AttributeSet?) : LinearLayout(context, set) {
    /**
     * Inflated with a null parent, so its layout params come from addView in setupFlipper rather
     * than from the XML root.
     */
    private val marqueeTextView by lazy {
        LayoutInflater.from(context).inflate(LayoutRes.expressMarquee, null)
    }
    private val viewFlipper by lazy {
        marqueeTextView.findViewById<View>(IdRes.viewFlipper) as ViewFlipper
    }
    /**
     * Glide options used for every item icon: the default image shows while loading and when
     * loading fails.
     */
    val options by lazy {
        RequestOptions().error(DrawableRes.defaultImage).placeholder(DrawableRes.defaultImage) as RequestOptions
    }
    /**
     * The exposure listener reads this by flipper index. It is assigned only in
     * setTextArraysAndClickListener; a direct renderList call leaves it as it was.
     */
    private var expressList: ArrayList<ExpressServiceInfo>? = null

    init {
        setupFlipper()
    }

    private fun setupFlipper() {
        addView(
            this.marqueeTextView,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        )
        this.viewFlipper.setFlipInterval(3000)
        this.viewFlipper.setInAnimation(ResourceHelper.accessor.loadAnimation(AttrIds.marqueeIn))
        this.viewFlipper.setOutAnimation(ResourceHelper.accessor.loadAnimation(AttrIds.marqueeOut))
        this.viewFlipper.startFlipping()

        // Read back after setInAnimation so the listener goes on the animation the flipper plays;
        // it fires each time a new item starts sliding in.
        this.viewFlipper.inAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
                // Exposure is reported only while the home service says the current page is
                // "account".
                if (HomeServiceImplWrap.getPageID() == "account") {
                    val index = viewFlipper.displayedChild
                    // -1 means no child is displayed. getOrNull below covers an index past the
                    // stored list, e.g. three children but a two-entry list.
                    if (index == -1) {
                        return
                    }
                    val re = expressList?.getOrNull(index) ?: return
                    // Types other than "expressing" and "comment" send no exposure.
                    if (re.type == "expressing") {
                        AnalyticsTracker.trackExpose(
                            "shipping",
                            re.order_status,
                            re.jump_link
                        )
                    } else if (re.type == "comment") {
                        AnalyticsTracker.trackExpose(
                            "review",
                            re.order_status,
                            ""
                        )
                    }
                }
            }
        })
    }

    private fun bindFlipperAccessibility(view: View) {
        val className = Button::class.java.name
        // The lambda receives the focus state: gaining accessibility focus stops the flipper so
        // the focused item stays on screen, and losing focus restarts flipping.
        val delegate = AccessibilityHelper.createFocusDelegate(className) { hasFocus ->
            if (hasFocus) {
                this.viewFlipper.stopFlipping()
            } else {
                this.viewFlipper.startFlipping()
            }
        }

        view.setAccessibilityDelegate(delegate)
    }

    private fun stopAutoScroll() {
        this.viewFlipper.stopFlipping()
    }

    fun renderList(list: ArrayList<ExpressServiceInfo>) {
        // An empty list returns before removeAllViews, so the items rendered before stay visible.
        if (list.size == 0) {
            return
        }
        // A single item does not flip. Two or more restart flipping even if an earlier single-item
        // list stopped it.
        if (list.size == 1) {
            stopAutoScroll()
        } else {
            viewFlipper.startFlipping()
        }
        viewFlipper.removeAllViews()
        list.forEach { info ->
            val expressView = LayoutInflater.from(context).inflate(
                LayoutRes.expressItem, null
            )

            // Lookups are lazy per item, so a child is only searched for when its branch uses it.
            val boxLayout by lazy { expressView.findViewById<RelativeLayout>(IdRes.boxLayout) }
            val icon by lazy { expressView.findViewById<ImageView>(IdRes.expressIcon) }
            val statusText by lazy { expressView.findViewById<CamphorTextView>(IdRes.statusText) }
            val companyText by lazy { expressView.findViewById<CamphorTextView>(IdRes.companyText) }
            val deliveryText by lazy { expressView.findViewById<CamphorTextView>(IdRes.deliveryText) }
            val contentText by lazy { expressView.findViewById<CamphorTextView>(IdRes.contentText) }
            if (StringUtil.isValidString(info.img)) {
                Glide.with(context).load(info.img).apply(options).into(icon)
            }
            // On a shipping item the delivery description wins. Only without it are the
            // tracking-number label and number filled, and the company line is set only if a
            // company is given.
            if (info.type == "expressing") {
                statusText.text = info.order_status
                if (StringUtil.isValidString(info.delivery_desc)) {
                    deliveryText.text = info.delivery_desc
                } else {
                    if (StringUtil.isValidString(info.express_number)) {
                        contentText.text = ResourceHelper.accessor.getStringResource(ShopResourceIds.expressNumberLabel)
                        deliveryText.text = info.express_number
                    }
                    if (StringUtil.isValidString(info.express_company)) {
                        companyText.text = ResourceHelper.accessor.getFormattedString(
                            ShopResourceIds.expressCompanyFormat, info.express_company
                        )
                    }

                }
            } else if (info.type == "comment") {
                // A review item clears the status text and shows the review content. Any other
                // type keeps the item layout's default texts.
                statusText.text = ""
                contentText.text = info.content
            }

            // Each tap reports the same type name the exposure uses. A shipping item then opens
            // jump_link in WebActivity, and a review item starts the review list activity.
            boxLayout.setOnClickListener {
                if (info.type == "expressing") {
                    AnalyticsTracker.trackClick(
                        "learn_more",
                        "shipping",
                        info.jump_link
                    )
                    WebActivity.launch(context, info.jump_link)
                } else if (info.type == "comment") {
                    AnalyticsTracker.trackClick(
                        "learn_more",
                        "review",
                        ""
                    )
                    context.startActivity(
                        Intent(
                            context,
                            ReviewListAcitvity::class.java
                        )
                    )
                }
            }
            viewFlipper.addView(
                expressView, LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
                )
            )
            // Bound per child, so focus on any item pauses the shared flipper.
            bindFlipperAccessibility(expressView)
        }
    }

    fun setTextArraysAndClickListener(
        list: ArrayList<ExpressServiceInfo>
    ) {
        this.expressList = list
        renderList(list)
    }
}

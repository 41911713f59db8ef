/*
 * Shows a full-screen, immersive guide of four images in a ViewPager with a circle indicator, and
 * consumes the back key, so the guide is left only through the close button or a page tap. The
 * close button finishes with a fade. A page tap goes through the adapter to the companion's
 * openIntroduction. That method opens the points introduction URL from SyncModel in WebActivity
 * and then finishes the calling activity.
 */
package com.mi.global.shopcomponents.guide

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.mi.activity.BaseActivity
import com.mi.global.shopcomponents.ColorIds
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.StringIds
import com.mi.global.shopcomponents.ViewIds
import com.mi.global.shopcomponents.activity.BaseBridgeActivity
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.model.SyncModel
import com.mi.global.shopcomponents.util.FastClickUtil
import com.mi.global.shopcomponents.util.StatusBarUtil
import com.mi.global.shopcomponents.widget.vpi.CirclePageIndicator
import app.ui.AccessibilityHelper
import com.mi.util.ScreenInfo
import shopbinding.IntegralGuideBinding

class IntegralGuideActivity : BaseBridgeActivity() {

    private var binding: IntegralGuideBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to run before setContentView below, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
        )
        // hide navigation bar
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE
                )

        // binding is assigned here and read with ?. everywhere else, so any call made before this
        // point does nothing.
        binding = IntegralGuideBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        StatusBarUtil.setTransparentStatusBar(window)
        initView()
    }

    /**
     * Returning true consumes back, so the system never finishes the guide from it; other keys
     * keep their default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    private fun initView() {
        binding?.viewPager?.adapter = GuidePagerAdapter(this)
        binding?.indicator?.let { indicator: CirclePageIndicator ->
            indicator.visibility = View.VISIBLE
            indicator.setViewPager(binding?.viewPager)
            // The real count is the adapter size, 4 here; the null fallbacks give 0.
            val pageCount: Int = (binding?.viewPager?.adapter?.count ?: 0)
            indicator.setRealCount(pageCount)
            indicator.let {
                it.setCentered(true)
                // The radius is 4 dp in pixels, for example 12 px at density 3.
                it.setRadius(4 * ScreenInfo.getInstance().density)
                // With a transparent page color and matching fill and stroke, unselected dots show
                // only their outline and the current one is filled.
                it.setPageColor(Color.TRANSPARENT)
                it.setFillColor(ContextCompat.getColor(this, ColorIds.guide_indicator))
                it.setStrokeColor(ContextCompat.getColor(this, ColorIds.guide_indicator))

                // Accessibility adjustments read and set the pager's current item; maxPosition is
                // the page count, not the last index.
                it.accessibilityDelegate = AccessibilityHelper.createSliderDelegate(object : AccessibilityHelper.SliderCallback {
                    override var currentPosition: Int
                        get() = binding?.viewPager?.currentItem ?: 0
                        set(index) {
                            binding?.viewPager?.currentItem = index
                        }

                    override val maxPosition: Int
                        get() = binding?.viewPager?.adapter?.count ?: 0
                })
            }
        }

        binding?.closeButton?.setTextColor(Color.WHITE)
        binding?.closeButton?.accessibilityDelegate = AccessibilityHelper.buttonDelegate()
        binding?.closeButton?.setBackgroundResource(DrawableIds.guide_close_bg)
        binding?.closeButton?.setOnClickListener { view ->
            finishWithFadeOut(this, view)
        }

        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                // The indicator is redrawn on every scroll step so it follows the swipe.
                binding?.indicator?.invalidate()
            }
        })
    }

    private fun finishWithFadeOut(activity: IntegralGuideActivity, view: View) {
        activity.finish()
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    private class GuidePagerAdapter(private val activity: BaseBridgeActivity) : PagerAdapter() {

        private val pageImages = listOf(
            DrawableIds.guide_page_1,
            DrawableIds.guide_page_2,
            DrawableIds.guide_page_3,
            DrawableIds.guide_page_4,
        )

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The object is the root view that instantiateItem returned, so it is removed
            // directly.
            container.removeView(`object` as View)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Pages are matched by the view itself, which instantiateItem returns as its key.
            return view == `object`
        }

        override fun getCount(): Int {
            return pageImages.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflated with attachToRoot false and then added by hand below, because the pager
            // expects instantiateItem to add the view to the container itself.
            val root = LayoutInflater.from(activity)
                .inflate(LayoutIds.item_view_guide_page, container, false)
            (root.findViewById<View>(ViewIds.guide_image) as ImageView).scaleType =
                ImageView.ScaleType.CENTER_CROP
            (root.findViewById<View>(ViewIds.guide_image) as ImageView).setImageResource(
                pageImages[position],
            )
            root.contentDescription = activity.getString(StringIds.guide_page_description)
            root.setOnClickListener {
                onPageClicked(this, it)
            }
            container.addView(root)
            return root
        }

        private fun onPageClicked(adapter: GuidePagerAdapter, view: View) {
            // Rapid repeat taps are dropped before the introduction opens.
            if (FastClickUtil.isFastClick()) return
            openIntroduction(adapter.activity)
        }
    }

    companion object {
        /**
         * With a null or empty URL nothing happens and the caller stays open. Otherwise
         * WebActivity starts with the URL under the extra "url". The context is then cast to
         * Activity and finished when BaseActivity.isActivityAlive accepts it.
         */
        fun openIntroduction(context: Context) {
            val introductionUrl = SyncModel.data.pointsIntroductionUrl
            if (!TextUtils.isEmpty(introductionUrl)) {
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtra("url", introductionUrl)
                context.startActivity(intent)
                if (BaseActivity.isActivityAlive(context)) {
                    (context as Activity).finish()
                }
            }
        }
    }
}

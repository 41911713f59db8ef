/*
 * Shows a full-screen, immersive guide of four images in a ViewPager, with a circle page indicator
 * and a skip button. onCreate sets the window feature and flags, sets the content view, and then
 * calls initView. initView binds the views, attaches the adapter and links the indicator to the
 * pager. The back key is consumed, so the skip button's finish call is what closes the screen,
 * with a fade.
 */
package com.mi.global.shopcomponents.zalbelor.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.mi.global.shopcomponents.ShopDrawableId
import com.mi.global.shopcomponents.ShopLayoutId
import com.mi.global.shopcomponents.ShopResourceId
import com.mi.global.shopcomponents.activity.BaseBridgeActivity
import com.mi.global.shopcomponents.util.StatusBarUtil
import com.mi.global.shopcomponents.widget.vpi.CirclePageIndicator
import com.mi.util.ScreenInfo

class ZalbeLorGuideActivity : BaseBridgeActivity() {
    /**
     * These lateinit fields are assigned in initView, so reading them before onCreate runs throws.
     */
    lateinit var pager: ViewPager
    lateinit var indicator: CirclePageIndicator
    lateinit var tv_skip: TextView

    private fun initView() {
        pager = findViewById(ShopResourceId.pager)
        indicator = findViewById(ShopResourceId.indicator)
        tv_skip = findViewById(ShopResourceId.tv_skip)

        // The adapter is assigned first so that its count is ready for setRealCount below.
        pager.adapter = PhotoPagerAdapter(this)
        indicator.visibility = View.VISIBLE
        indicator.setViewPager(pager)
        // This is 4 with this adapter, and 0 if the pager had no adapter.
        indicator.setRealCount(pager.adapter?.count ?: 0)
        indicator.isCentered = true
        // The radius is 4 times the density value: a density of 3.0 gives 12.
        indicator.setRadius(4 * ScreenInfo.getInstance().density)
        // An ARGB value of 0x00000000 is fully transparent. The -0x1 below equals 0xFFFFFFFF,
        // which is opaque white.
        indicator.pageColor = 0x00000000
        indicator.fillColor = -0x1
        indicator.strokeColor = -0x1
        tv_skip.setTextColor(Color.WHITE)
        tv_skip.setBackgroundResource(ShopDrawableId.bg_photo_game_skip)
        tv_skip.setOnClickListener {
            // The fade transition is requested right after finish so that it applies to this
            // activity's exit.
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }

        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Redraws the indicator on each scroll step so that it follows the partial page
                // offset.
                indicator.invalidate()
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Hides the status and navigation bars and lets the layout extend beneath them. With
        // IMMERSIVE, the bars stay hidden until the user swipes them back.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE

        setContentView(ShopLayoutId.activity_photo_game_guide)
        StatusBarUtil.setTransparentStatusBar(window)
        initView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the back key so the activity does not close. Every other key
        // gets the default handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    private class PhotoPagerAdapter(mContext: Context) : PagerAdapter() {
        private val imageResIds = listOf(
            ShopDrawableId.photo_game_guide_1,
            ShopDrawableId.photo_game_guide_2,
            ShopDrawableId.photo_game_guide_3,
            ShopDrawableId.photo_game_guide_4
        )
        private val context: Context = mContext

        override fun getCount(): Int = imageResIds.size

        /**
         * The page views themselves act as the keys that instantiateItem returns.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The view is inflated with attachToRoot set to false and added to the container
            // explicitly, as instantiateItem must do.
            val view = LayoutInflater.from(context).inflate(ShopLayoutId.item_photo_game_guide, container, false)
            view.findViewById<ImageView>(ShopResourceId.iv_photo_game_guide).scaleType = ImageView.ScaleType.CENTER_CROP
            view.findViewById<ImageView>(ShopResourceId.iv_photo_game_guide).setImageResource(imageResIds[position])
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The object is the View that instantiateItem returned, so it is removed from the
            // container directly.
            container.removeView(`object` as View)
        }
    }
}

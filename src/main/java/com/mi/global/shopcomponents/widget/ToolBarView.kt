/*
 * A configurable toolbar that inflates one layout holding a back button, three search entries,
 * left, center and right titles, and message, cart, refresh, QR code and settings buttons. The
 * host shows or hides each part and supplies click callbacks. init looks up every child, gives the
 * clickable ones accessibility delegates, and wires listeners that read the callback fields at
 * click time, so callbacks can be set at any point after construction. Badge counts update both
 * the red dot text and the content description read by screen readers. Back button visibility also
 * drives search visibility: hiding back shows one search entry, chosen by country and an optimize
 * flag.
 */
package com.mi.global.shopcomponents.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.facebook.drawee.view.SimpleDraweeView
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.activity.QRCodeAcitvity
import com.xiaomi.elementcell.font.CamphorTextView
import app.ui.AccessibilityHelper
import account.AccountManager
import resources.CommonStringIds
import app.util3.CountryConfig

class ToolBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Each click callback is null until its setter runs. A null callback makes its click do
     * nothing, except back, which then finishes the activity.
     */
    private var mBackClickCallback: (() -> Unit)? = null
    private var mSearchClickCallback: (() -> Unit)? = null
    private var mMessageClickCallback: (() -> Unit)? = null
    private var mCartClickCallback: (() -> Unit)? = null
    private var mRefreshClickCallback: (() -> Unit)? = null
    private var mSettingClickCallback: (() -> Unit)? = null
    private var mRightTitleClickCallback: (() -> Unit)? = null

    private var mToolBarTitleView: ConstraintLayout
    private val mBackButtonLayout: LinearLayout
    private val mBackIconView: ImageView
    private val mSearchButtonLayout: LinearLayout
    private val mSearchIconView: ImageView
    /**
     * Shows the search hint words, and its text is also folded into the search layout's content
     * description.
     */
    private val mSearchShadingWordsView: CamphorTextView
    private val mSearchButtonFrame: FrameLayout
    private val mSearchIconFrame: ImageView
    private val mLeftTitleView: CamphorTextView
    private val mCenterTitleView: CamphorTextView
    private val mRightTitleView: CamphorTextView
    private val mTitleDotsLayout: LinearLayout
    private val mRightSearchButtonFrame: FrameLayout
    private val mRightSearchIconView: ImageView
    private val messageLayout: ConstraintLayout
    private val messageIcon: ImageView
    private val mMessageRedDotCount: CamphorTextView
    private val cartLayout: ConstraintLayout
    /**
     * Handed out by getCartIconView so callers can load images into the cart icon directly.
     */
    private val mCartIcon: SimpleDraweeView
    private val mCartIconRedDotCount: CamphorTextView
    private val mRightRefreshButtonFrame: FrameLayout
    private val refreshIcon: ImageView
    private val btnQRCode: FrameLayout
    private val qrCodeIcon: ImageView
    private val mBtnSetting: FrameLayout
    private val settingsIcon: ImageView

    init {
        // Inflating with this as root attaches the layout to the toolbar and returns the toolbar
        // itself, so the lookups below search its new children.
        val view = LayoutInflater.from(context).inflate(LayoutIds.toolBarLayout, this)
        mToolBarTitleView = view.findViewById(ShopComponentIds.toolBarTitleLayout)
        mBackButtonLayout = view.findViewById(ShopComponentIds.backButtonLayout)
        mBackIconView = view.findViewById(ShopComponentIds.backIcon)
        mSearchButtonLayout = view.findViewById(ShopComponentIds.searchButtonLayout)
        mSearchIconView = view.findViewById(ShopComponentIds.searchIcon)
        mSearchShadingWordsView = view.findViewById(ShopComponentIds.searchShadingWords)
        mSearchButtonFrame = view.findViewById(ShopComponentIds.searchButtonFrame)
        mSearchIconFrame = view.findViewById(ShopComponentIds.searchFrameIcon)
        mLeftTitleView = view.findViewById(ShopComponentIds.leftTitle)
        mCenterTitleView = view.findViewById(ShopComponentIds.centerTitle)
        mRightTitleView = view.findViewById(ShopComponentIds.rightTitle)
        mTitleDotsLayout = view.findViewById(ShopComponentIds.titleDotsLayout)
        mRightSearchButtonFrame = view.findViewById(ShopComponentIds.rightSearchButtonFrame)
        mRightSearchIconView = view.findViewById(ShopComponentIds.rightSearchIcon)
        messageLayout = view.findViewById(ShopComponentIds.messageLayout)
        messageIcon = view.findViewById(ShopComponentIds.messageIcon)
        mMessageRedDotCount = view.findViewById(ShopComponentIds.messageRedDot)
        cartLayout = view.findViewById(ShopComponentIds.cartLayout)
        mCartIcon = view.findViewById(ShopComponentIds.cartIcon)
        mCartIconRedDotCount = view.findViewById(ShopComponentIds.cartRedDot)
        mRightRefreshButtonFrame = view.findViewById(ShopComponentIds.refreshButtonFrame)
        refreshIcon = view.findViewById(ShopComponentIds.refreshIcon)
        btnQRCode = view.findViewById(ShopComponentIds.qrCodeButtonFrame)
        qrCodeIcon = view.findViewById(ShopComponentIds.qrCodeIcon)
        mBtnSetting = view.findViewById(ShopComponentIds.settingButtonFrame)
        settingsIcon = view.findViewById(ShopComponentIds.settingIcon)
        // Delegates and listeners are set last because they use the fields assigned above.
        initAccessibilityDelegate()
        initClickListener(context)
    }

    /**
     * Each clickable container and the right title gets its own delegate from a separate
     * createButtonDelegate call.
     */
    private fun initAccessibilityDelegate() {
        mBackButtonLayout.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
        mSearchButtonLayout.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
        mSearchButtonFrame.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
        mRightSearchButtonFrame.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
        messageLayout.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
        cartLayout.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
        btnQRCode.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
        mRightRefreshButtonFrame.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
        mBtnSetting.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
        mRightTitleView.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
    }

    private fun initClickListener(context: Context) {
        // Without a custom callback the back button closes the hosting activity
        val onClickListener = OnClickListener {
            mBackClickCallback?.let {
                it.invoke()
                return@OnClickListener
            }
            // If no callback is set and the context is not an Activity, a back click does nothing.
            if (context is Activity) context.finish()
        }
        mBackButtonLayout.setOnClickListener(onClickListener)
        // All three search entries share mSearchClickCallback, so whichever one is visible behaves
        // the same.
        mSearchButtonLayout.setOnClickListener {
            mSearchClickCallback?.invoke()
        }
        mSearchButtonFrame.setOnClickListener {
            mSearchClickCallback?.invoke()
        }
        mRightSearchButtonFrame.setOnClickListener {
            mSearchClickCallback?.invoke()
        }
        messageLayout.setOnClickListener {
            mMessageClickCallback?.invoke()
        }
        cartLayout.setOnClickListener {
            mCartClickCallback?.invoke()
        }
        // The QR button has no callback. It opens QRCodeAcitvity for a logged-in user, and
        // otherwise asks a BaseActivity host to go to the account screen. Any other host gets no
        // action.
        btnQRCode.setOnClickListener {
            if (AccountManager.getInstance().isLoggedIn()) {
                context.startActivity(Intent(context, QRCodeAcitvity::class.java))
            } else {
                if (context is BaseActivity) {
                    context.gotoAccount()
                }
            }
        }
        mRightRefreshButtonFrame.setOnClickListener {
            mRefreshClickCallback?.invoke()
        }
        mBtnSetting.setOnClickListener {
            mSettingClickCallback?.invoke()
        }
        mRightTitleView.setOnClickListener {
            mRightTitleClickCallback?.invoke()
        }
    }

    /**
     * The same icon goes to all three search image views, so the visible entry matches whichever
     * one updateSearchVisible or setRightSearchBtnVisible shows.
     */
    fun setSearchIcon(@DrawableRes iconId: Int) {
        mSearchIconView.setImageResource(iconId)
        mSearchIconFrame.setImageResource(iconId)
        mRightSearchIconView.setImageResource(iconId)
    }

    fun setCartIcon(@DrawableRes iconId: Int) {
        // The cart icon takes the drawable loaded from the context rather than a resource id.
        mCartIcon.setImageDrawable(context.getDrawable(iconId))
    }

    fun setMessageIcon(@DrawableRes iconId: Int) {
        messageIcon.setImageResource(iconId)
    }

    fun setQrCodeIcon(@DrawableRes iconId: Int) {
        qrCodeIcon.setImageResource(iconId)
    }

    fun setSettingsIcon(@DrawableRes iconId: Int) {
        settingsIcon.setImageResource(iconId)
    }

    fun getCartIconView(): SimpleDraweeView {
        return mCartIcon
    }

    fun setSearchShadingWords(title: String) {
        mSearchShadingWordsView.text = title
        // The screen reader hears the search label, a space, then the hint words.
        mSearchButtonLayout.contentDescription = context.getString(ShopResourceIds.searchDescription) + " " + title
    }

    /**
     * The text comes straight from the view, so it is whatever was last set, or the layout's own
     * text if nothing was.
     */
    fun getSearchShadingWords(): String {
        return mSearchShadingWordsView.text.toString()
    }

    /**
     * Both 1 to 9 and 10 to 99 show the plain number, and anything above 99 shows "99+", e.g. 5
     * gives "5", 42 gives "42" and 150 gives "99+". A count of zero or less leaves the text
     * unchanged, and callers hide the badge in that case.
     */
    private fun setBadgeText(count: Int, view: TextView) {
        if (count > 0) {
            if (count < 10) {
                view.text = count.toString()
            } else if (count > 99) {
                view.text = "99+"
            } else {
                view.text = count.toString()
            }
        }
    }

    fun setSearchClickCallback(callback: () -> Unit) {
        mSearchClickCallback = callback
    }

    fun setMessageClickCallback(callback: () -> Unit) {
        mMessageClickCallback = callback
    }

    fun setCartClickCallback(callback: () -> Unit) {
        mCartClickCallback = callback
    }

    fun setRefreshClickCallback(callback: () -> Unit) {
        mRefreshClickCallback = callback
    }

    fun setSettingClickCallback(callback: () -> Unit) {
        mSettingClickCallback = callback
    }

    fun setRightTitleClickCallback(callback: () -> Unit) {
        mRightTitleClickCallback = callback
    }

    fun setBackClickCallback(callback: () -> Unit) {
        mBackClickCallback = callback
    }

    /**
     * The badge is shown only for positive counts.
     */
    fun setCartIconRedDotCount(count: Int) {
        mCartIconRedDotCount.apply {
            visibility = if (count > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        if (count > 0) {
            // The cart description always ends with the count, so a count of 0 is read out as
            // well. The message badge instead drops the count at zero.
            cartLayout.contentDescription = context.getString(CommonStringIds.cartDescription) + " " + count

            mCartIconRedDotCount.apply {
                setBadgeText(count, this)
            }
        } else {
            cartLayout.contentDescription = context.getString(CommonStringIds.cartDescription) + " " + count
        }
    }

    fun setMessageRedDotCount(count: Int) {
        if (count > 0) {
            mMessageRedDotCount.visibility = View.VISIBLE
            messageLayout.contentDescription = context.getString(ShopResourceIds.messageDescription) + " " + count
            mMessageRedDotCount.apply {
                setBadgeText(count, this)
            }
        } else {
            mMessageRedDotCount.visibility = View.GONE
            // With no messages the description is just the label, without a count.
            messageLayout.contentDescription = context.getString(ShopResourceIds.messageDescription)
        }
    }

    /**
     * Only the right-side search entry is switched here. The other two follow updateSearchVisible.
     */
    fun setRightSearchBtnVisible(visible: Boolean) {
        mRightSearchButtonFrame.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setRefreshBtnVisible(visible: Boolean) {
        mRightRefreshButtonFrame.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setMessageBtnVisible(visible: Boolean) {
        messageLayout.apply {
            visibility = if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    fun setCartBtnVisible(visible: Boolean) {
        cartLayout.apply {
            visibility = if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    fun setSettingBtnVisible(visible: Boolean) {
        mBtnSetting.apply {
            visibility = if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    fun setQrCodeBtnVisible(visible: Boolean) {
        btnQRCode.apply {
            visibility = if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    fun setCenterTitle(title: String) {
        mCenterTitleView.text = title
    }

    fun setRightTitle(title: String) {
        mRightTitleView.text = title
    }

    fun setLeftTitle(@StringRes title: Int) {
        mLeftTitleView.setText(title)
    }

    fun setLeftTitle(title: CharSequence) {
        mLeftTitleView.text = title
    }

    fun setRightTitleVisible(visible: Boolean) {
        mRightTitleView.apply {
            visibility = if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    fun setRightTitleEnable(enable: Boolean) {
        mRightTitleView.isEnabled = enable
    }

    fun setRightTitleColor(@ColorInt color: Int) {
        mRightTitleView.setTextColor(color)
    }

    fun setBackBtnVisible(visible: Boolean) {
        mBackButtonLayout.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Showing back hides both search entries. Hiding back shows one of them, and passing false
        // means the compact frame appears only under the country check.
        updateSearchVisible(!visible, false)
    }

    fun setCenterTitleVisible(visible: Boolean) {
        // The constraints are cloned from the current layout, changed, then applied back, so all
        // other constraints stay as they were.
        ConstraintSet().also {
            it.clone(mToolBarTitleView)
            if (visible) {
                // With a center title, the search icon frame ends where the title starts, and the
                // dots start where it ends. Width 0 makes the dots stretch to fill the space
                // between their constraints.
                it.connect(ShopComponentIds.searchIconFrame, ConstraintSet.END, ShopComponentIds.centerTitle, ConstraintSet.START)
                it.connect(ShopComponentIds.titleDotsLayout, ConstraintSet.START, ShopComponentIds.centerTitle, ConstraintSet.END)
                it.constrainWidth(ShopComponentIds.titleDotsLayout, 0)
            } else {
                // With no center title, the search icon frame and the dots attach to each other
                // directly, and the dots wrap their content.
                it.connect(ShopComponentIds.searchIconFrame, ConstraintSet.END, ShopComponentIds.titleDotsLayout, ConstraintSet.START)
                it.connect(ShopComponentIds.titleDotsLayout, ConstraintSet.START, ShopComponentIds.searchIconFrame, ConstraintSet.END)
                it.constrainWidth(ShopComponentIds.titleDotsLayout, ConstraintSet.WRAP_CONTENT)
            }
            it.applyTo(mToolBarTitleView)
        }
        mCenterTitleView.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Switches only mSearchButtonFrame and mSearchButtonLayout, and at most one of them is
     * visible. The right-side search frame is never changed here.
     */
    fun updateSearchVisible(visible: Boolean, isOptimize: Boolean) {
        if (visible) {
            // A Russia country config or isOptimize selects the compact frame. Otherwise the full
            // layout with hint words is shown.
            if (CountryConfig.isRussia() || isOptimize) {
                mSearchButtonFrame.visibility = View.VISIBLE
                mSearchButtonLayout.apply {
                    visibility = View.GONE
                }
            } else {
                mSearchButtonFrame.visibility = View.GONE
                mSearchButtonLayout.apply {
                    visibility = View.VISIBLE
                }
            }
        } else {
            mSearchButtonFrame.visibility = View.GONE
            mSearchButtonLayout.visibility = View.GONE
        }
    }
}

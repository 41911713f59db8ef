/*
 * Bottom-anchored dialog that collects a price range and two either-or choices for filtering
 * search results, then passes them to a callback. The constructor inflates the binding, pins the
 * window to the bottom at full width and calls initView. initView wires the clickable views to
 * onClick, limits the two price fields and sets a default choice in each pair. onClick flips a
 * pair through changeFilterUI, and the views' isSelected flags it sets are the only choice state
 * that confirmFilter later reads. Confirming parses the fields, invokes mCallback and then
 * dismisses.
 */
package com.mi.global.shopcomponents.search

import android.app.Dialog
import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mi.global.shopcomponents.R
import gw.SearchFilterCallback
import shop.binding.ButtonFormBinding
import com.xiaomi.elementcell.font.filter.DecimalInputFilter
import app.ui.AccessibilityHelper

class SearchProductFilterDialog(context: Context) : Dialog(context, R.style.SearchFilterDialog),
    View.OnClickListener {
    private val TAG = "SearchProductFilterDial"
    private val mBinding = ButtonFormBinding.inflate(layoutInflater)
    /**
     * The caller sets this before confirming; when it is null, confirming only dismisses the
     * dialog.
     */
    var mCallback: SearchFilterCallback? = null

    init {
        setContentView(mBinding.root)
        window?.apply {
            setTitle(context.getString(app.resources.R.string.search_filter_title))
            setGravity(Gravity.BOTTOM)
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        // Pads the root's bottom by the system window inset so the content sits above the
        // navigation bar; the insets are returned unconsumed so other listeners still receive
        // them.
        mBinding.root.setOnApplyWindowInsetsListener { v, insets ->
            v.setPadding(0, 0, 0, v.rootWindowInsets.systemWindowInsetBottom)
            insets
        }

        setCancelable(true)
        setCanceledOnTouchOutside(true)
        initView()
    }

    /**
     * Each pair's state lives in the views' isSelected flags, so the styling and the state must
     * change together here; confirmFilter reads only the flags.
     */
    private fun changeFilterUI(selected: TextView, unselected: TextView) {
        selected.background = ContextCompat.getDrawable(context, storefront.R.drawable.filter_selected_bg)
        selected.setTextColor(ContextCompat.getColor(context, R.color.filter_selected_text))
        unselected.background = ContextCompat.getDrawable(context, storefront.R.drawable.filter_unselected_bg)
        unselected.setTextColor(ContextCompat.getColor(context, bd.R.color.unselected_text))

        selected.isSelected = true
        unselected.isSelected = false
    }

    private fun confirmFilter() {
        // These defaults cover empty fields: with both blank, the callback gets 0.0 and
        // Float.MAX_VALUE, an unbounded range.
        var min = 0.0f
        var max = Float.MAX_VALUE

        // One try covers both fields, so a failing min such as "." also skips max: min stays 0.0
        // and max stays Float.MAX_VALUE. Input "5." parses as 5.0, and the field is rewritten to
        // "5".
        try {
            val minStr = mBinding.editText2.text.toString()
            val maxStr = mBinding.editText1.text.toString()
            if (!TextUtils.isEmpty(minStr)) {
                min = minStr.toFloat()
                // Drop a trailing decimal point from the shown input
                if (minStr.endsWith(".")) {
                    mBinding.editText2.setText(minStr.substring(0,minStr.length-1))
                }
            }
            if (!TextUtils.isEmpty(maxStr)) {
                max = maxStr.toFloat()
                if (maxStr.endsWith(".")) {
                    mBinding.editText1.setText(maxStr.substring(0,maxStr.length-1))
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, e.toString())
        }

        // The defaults from initView leave both of these false until the user picks the other
        // choice.
        val inStockOnly = mBinding.textView4.isSelected
        val discountOnly = mBinding.textView2.isSelected
        mCallback?.invoke(min, max, inStockOnly, discountOnly)
    }

    private fun initView() {
        mBinding.confirmButton.setOnClickListener(this)
        mBinding.cancelButton.setOnClickListener(this)
        mBinding.image.setOnClickListener(this)
        mBinding.textView3.setOnClickListener(this)
        mBinding.textView4.setOnClickListener(this)
        mBinding.textView1.setOnClickListener(this)
        mBinding.textView2.setOnClickListener(this)

        // Both fields share one filter array; LengthFilter caps input at 11 characters.
        val filters: Array<InputFilter> = arrayOf(DecimalInputFilter(), InputFilter.LengthFilter(11))
        mBinding.editText2.filters = filters
        mBinding.editText1.filters = filters

        // In the default state, the first view of each pair is selected.
        changeFilterUI(mBinding.textView3, mBinding.textView4)
        changeFilterUI(mBinding.textView1, mBinding.textView2)

        mBinding.textView3.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        mBinding.textView4.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        mBinding.textView1.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        mBinding.textView2.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
    }

    override fun onClick(v: View) {
        val id = v.id
        // Clicks on ids not listed here fall through and do nothing.
        when {
            (id == R.id.cancelButton || id == R.id.formImage) -> {
                dismiss()
            }
            id == R.id.formText3 -> {
                changeFilterUI(mBinding.textView3, mBinding.textView4)
            }
            id == R.id.formText4 -> {
                changeFilterUI(mBinding.textView4, mBinding.textView3)
            }
            id == R.id.formText1 -> {
                changeFilterUI(mBinding.textView1, mBinding.textView2)
            }
            id == R.id.formText2 -> {
                changeFilterUI(mBinding.textView2, mBinding.textView1)
            }
            id == R.id.confirmButton -> {
                confirmFilter()
                dismiss()
            }
        }
    }
}

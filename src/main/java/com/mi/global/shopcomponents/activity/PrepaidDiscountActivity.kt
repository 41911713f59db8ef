/*
 * Shows up to two discount offers, a prepaid one and a UPI one, taken from the launching intent,
 * and returns the offer the user picked. onCreate reads both offers and any preselected status,
 * and finishes at once when both are absent. Otherwise initView binds each offer's section, hiding
 * the section of a missing offer, and paints the current selection. Tapping a section toggles
 * checkedStatus and repaints through updateBgCheckLogic, which also sets checkedTitle. Tapping
 * text1 sends both values back with result code 200 and closes the screen.
 */
package com.mi.global.shopcomponents.activity

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.core.content.ContextCompat
import com.mi.global.shopcomponents.DrawableRes
import com.mi.global.shopcomponents.StringRes
import com.mi.global.shopcomponents.databinding.ProductInfoBinding
import com.mi.global.shopcomponents.newmodel.checkout.NewPrepaidData

/** Lets the user pick a prepaid discount mode and returns the choice to the caller. */
class PrepaidDiscountActivity : BaseActivity() {
    /**
     * PREPAID_CHECKED_STATUS is read from the incoming intent and written to the result, so the
     * caller uses one key both to preselect and to read the choice; PREPAID_CHECKED_TITLE is only
     * written.
     */
    companion object {
        const val PREPAID_CHECKED_STATUS = "checkedStatus"
        const val PREPAID_CHECKED_TITLE = "checkedTitle"
        /**
         * Passed to setResult in place of a standard result code, so the caller must compare the
         * returned code with 200.
         */
        const val PREPAID_RESULT_CODE = 200
    }

    private var binding: ProductInfoBinding? = null
    private var prepaidData: NewPrepaidData? = null
    private var upiData: NewPrepaidData? = null
    /**
     * Set only by updateBgCheckLogic: it holds the unrendered onlinePaymentTitle string of the
     * chosen offer, or "" for status 0.
     */
    private var checkedTitle: String? = null

    // 0: nothing selected, 1: prepaid offer, 2: UPI offer.
    private var checkedStatus = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProductInfoBinding.inflate(layoutInflater)
        setCustomContentView(binding?.root)
        setTitle(StringRes.prepaid_discount_title)
        prepaidData = intent.getParcelableExtra("prepaidData")
        upiData = intent.getParcelableExtra("upiData")
        // Falls back to 0 (nothing selected) when the caller passes no status.
        checkedStatus = intent.getIntExtra(PREPAID_CHECKED_STATUS, 0)
        // With neither offer there is nothing to show, so the screen closes without setting a
        // result, and the return keeps initView from running.
        if (prepaidData == null && upiData == null) {
            finish()
            return
        }
        initView()
    }

    fun initView() {
        mBackView.visibility = View.VISIBLE
        mCartView.visibility = View.INVISIBLE
        bindPrepaidData()
        bindUpiData()
        // Runs once after binding so that a status preselected through the intent is painted and
        // checkedTitle is filled before any tap; otherwise confirming without a tap would return a
        // null title.
        updateBgCheckLogic()

        binding?.text1?.setOnClickListener { view ->
            val intent = Intent()
            intent.putExtra(PREPAID_CHECKED_STATUS, checkedStatus)
            intent.putExtra(PREPAID_CHECKED_TITLE, checkedTitle)
            setResult(PREPAID_RESULT_CODE, intent)
            finish()
        }
    }

    private fun bindPrepaidData() {
        if (prepaidData == null) {
            // The hidden section gets no click listener, so status 1 can then only come from the
            // intent.
            binding?.relativeLayout?.visibility = View.GONE
            return
        }

        binding?.relativeLayout?.visibility = View.VISIBLE
        binding?.text3?.text = Html.fromHtml(prepaidData?.onlinePaymentTitle)
        binding?.text2?.text = prepaidData?.goodsPrepaidDesc
        binding?.text5?.text = prepaidData?.paymentMethodDesc

        binding?.relativeLayout?.setOnClickListener { view ->
            // Click the selected container to unselect; click unselected to select.
            checkedStatus = if (checkedStatus == 1) 0 else 1
            updateBgCheckLogic()
        }
        // text4 opens this offer's terms page, tcUrl, in WebActivity under the "url" extra.
        binding?.text4?.setOnClickListener { view ->
            val intent = Intent()
            intent.setClass(this, WebActivity::class.java)
            intent.putExtra("url", prepaidData?.tcUrl)
            startActivity(intent)
        }
    }

    private fun bindUpiData() {
        if (upiData == null) {
            binding?.relativeLayout2?.visibility = View.GONE
            return
        }

        binding?.relativeLayout2?.visibility = View.VISIBLE
        binding?.text8?.text = Html.fromHtml(upiData?.onlinePaymentTitle)
        binding?.text7?.text = upiData?.goodsPrepaidDesc
        binding?.text10?.text = upiData?.paymentMethodDesc

        binding?.relativeLayout2?.setOnClickListener { view ->
            // Click the selected container to unselect; click unselected to select.
            checkedStatus = if (checkedStatus == 2) 0 else 2
            updateBgCheckLogic()
        }
        // Same as text4, but with the UPI offer's tcUrl.
        binding?.text9?.setOnClickListener { view ->
            val intent = Intent()
            intent.setClass(this, WebActivity::class.java)
            intent.putExtra("url", upiData?.tcUrl)
            startActivity(intent)
        }
    }

    /**
     * Each branch sets both sections, so one or neither looks checked. The !! calls need binding
     * to be set, which holds only after onCreate has inflated it. Example: status 2 gives
     * relativeLayout the unchecked look, relativeLayout2 the checked look, and checkedTitle =
     * upiData.onlinePaymentTitle.
     */
    private fun updateBgCheckLogic() {
        when (checkedStatus) {
            1 -> {
                setChecked(binding?.divider1!!, binding?.relativeLayout!!, true)
                setChecked(binding?.divider3!!, binding?.relativeLayout2!!, false)
                checkedTitle = prepaidData?.onlinePaymentTitle
            }
            2 -> {
                setChecked(binding?.divider1!!, binding?.relativeLayout!!, false)
                setChecked(binding?.divider3!!, binding?.relativeLayout2!!, true)
                checkedTitle = upiData?.onlinePaymentTitle
            }
            0 -> {
                setChecked(binding?.divider1!!, binding?.relativeLayout!!, false)
                setChecked(binding?.divider3!!, binding?.relativeLayout2!!, false)
                checkedTitle = ""
            }
        }
    }

    /**
     * Swaps the container and divider drawables together, so a section's outline and its divider
     * always show the same state.
     */
    private fun setChecked(divider: View, container: View, checked: Boolean) {
        if (checked) {
            container.background = ContextCompat.getDrawable(this, DrawableRes.prepaid_container_checked_bg)
            divider.background = ContextCompat.getDrawable(this, DrawableRes.prepaid_divider_checked_bg)
        } else {
            container.background = ContextCompat.getDrawable(this, DrawableRes.prepaid_container_unchecked_bg)
            divider.background = ContextCompat.getDrawable(this, DrawableRes.prepaid_divider_unchecked_bg)
        }
    }

}

/*
 * Shows a full-screen sheet anchored to the bottom that lists cart discounts and a total.
 * showOrderSummary fills the views from the summary info, builds a new discount adapter, attaches
 * the caller's listener to the title view and then shows the dialog. Taps on the decor view, the
 * middle and container layouts and the close icon all dismiss it.
 */
package app.cart.dialogs

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.cart.CartDiscountFormatter
import app.resources.StringRes
import app.ui.AccessibilityHelper
import app.util3.LocaleUtils
import viewutil.ViewHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mi.global.shopcomponents.ShopStyleIds
import com.mi.global.shopcomponents.cartv3.adapter.CartV3DiscountAdapter
import com.mi.global.shopcomponents.cartv3.bean.CartItemOrderSummaryInfo
import shop.binding.CardLayoutBinding

class OrderSummaryDialog(context: Context) : Dialog(context, ShopStyleIds.orderSummaryDialogTheme) {
    private val binding = CardLayoutBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.BOTTOM)
            // The window fills the screen, so a tap on the decor view acts like a tap outside the
            // sheet.
            decorView.setOnClickListener { dismiss() }
            this@OrderSummaryDialog.setTitle(context.getString(StringRes.dialogTitle))
        }
        ViewHelper.expandTouchArea(binding.imageView, 20)
        binding.imageView.setOnClickListener { dismiss() }
        binding.layoutMiddle.setOnClickListener { dismiss() }
        binding.layoutContainer.setOnClickListener { dismiss() }
        initListeners()
    }

    private fun initListeners() {

    }

    /**
     * data.discountInfo must be non-null; the !! below throws otherwise.
     */
    fun showOrderSummary(data: CartItemOrderSummaryInfo, totalText: String, onClickListener: View.OnClickListener) {
        val dialogBinding = binding
        val discountList = data.discountInfo

        dialogBinding.descriptionView.text = LocaleUtils.formatPriceString(data.discount.toString())

        val discountItems = CartDiscountFormatter.buildDiscountTitlePrices(context, discountList!!)
        // Each call installs a new adapter, so repeated calls replace the rows instead of adding
        // to them.
        val adapter: BaseQuickAdapter<CartDiscountFormatter.TitlePrice, BaseViewHolder> = CartV3DiscountAdapter()
        dialogBinding.recyclerView.apply {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(dialogBinding.root.context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        }
        adapter.setNewData(discountItems)

        dialogBinding.nameView.text = totalText

        dialogBinding.titleView.setOnClickListener(onClickListener)
        dialogBinding.titleView.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()

        // Called last so the views are bound before the dialog appears.
        show()
    }
}

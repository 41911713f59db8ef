/*
 * Presents cart options as a single-select list in a full-width bottom dialog, filled by
 * showBargain or showGift, which differ only in header text. Checking a row re-evaluates the
 * confirm view (binding.title). Confirming turns the checked item into a goods id, passes it with
 * the item's parentId to the stored listener and then dismisses. Null or empty data dismisses the
 * dialog instead of showing it.
 */
package app.cart.dialogs

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.cart.dialog.CartV3ListDialogData
import app.cart3.SelectableItemAdapter
import app.resources.StringRes
import app.ui.AccessibilityHelper
import viewutil.ViewHelper
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.ShopStyleIds
import shop.binding.CartDialogListBinding

class BargainDialog(
    context: Context,
    private val dialogType: Int
) : Dialog(context, ShopStyleIds.bottomDialog) {
    private val TAG = "CartV3ListDialog"
    private val binding = CartDialogListBinding.inflate(layoutInflater)
    private val adapter: SelectableItemAdapter
    /**
     * Set by showBargain or showGift. updateList leaves it unchanged, so it stays null if only
     * updateList has run.
     */
    private var listener: CartDialogListener? = null


    init {
        setContentView(binding.root)
        window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            this@BargainDialog.setTitle(context.getString(StringRes.dialogWindowTitle))
        }

        binding.ivDialogBargainClose.apply {
            ViewHelper.expandTouchArea(this, 20)
            setOnClickListener { onCloseClick(it) }
        }

        adapter = SelectableItemAdapter(context, dialogType)
        // Confirm reads only the first checked position, so only one row may be checked.
        adapter.setMultiSelect(false)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@BargainDialog.adapter
        }

        adapter.setSelectionListener {
            updateConfirmButton()
        }

        binding.title.apply {
            setOnClickListener { onConfirmClick(it) }
            accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        }
    }

    /**
     * Sets half alpha and not clickable while nothing is checked; called only from the adapter's
     * selection listener.
     */
    private fun updateConfirmButton() {
        val checkedCount = adapter.getCheckedPositions().size
        if (checkedCount > 0) {
            binding.title.apply {
                isClickable = true
                alpha = 1.0f
            }
        } else {
            binding.title.apply {
                isClickable = false
                alpha = 0.5f
            }
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    //一定是单选
    private fun onConfirmClick(view: View) {
        // If no row is checked or the position is out of range, the listener is skipped, but the
        // dialog still dismisses below.
        val selected = adapter.getCheckedPositions().getOrNull(0)
        selected?.let {
            Log.d(TAG, "selected: $it")
            val item = adapter.getItems().getOrNull(it)
            item?.let {
                //点击确定后处理事件
                val goodsId = if (item.type == CartV3ListDialogData.DialogType.TYPE_GIFT) {
                    // Builds the gift id from the item's fields: itemId "A", num 3 and activityId
                    // "X" give "A-0-3-X-2".
                    String.format("%s-0-%d-%s-2", item.itemId, item.num, item.activityId)
                } else if(item.type == CartV3ListDialogData.DialogType.TYPE_BARGAIN) {
                    item.goodsId
                } else {
                    // Other types still notify the listener, with a null id.
                    null
                }

                listener?.onItemSelected(goodsId, item.parentId)
            }
        }
        dismiss()
    }

    /**
     * Header texts are rewritten on every call, so one instance can alternate with showGift.
     */
    fun showBargain(data: List<CartV3ListDialogData>?, listener: CartDialogListener) {
        if (data.isNullOrEmpty()) {
            dismiss()
            return
        }

        adapter.setItems(data)
        binding.apply {
            // 默认行为处理文本
            originalPrice.text = context.getString(ShopResourceIds.bargainDialogTitle)
            subtitle.text = context.getString(ShopResourceIds.bargainDialogSubtitle)
        }

        this.listener = listener
        show()
    }

    fun showGift(data: List<CartV3ListDialogData>?, listener: CartDialogListener) {
        if (data.isNullOrEmpty()) {
            dismiss()
            return
        }

        adapter.setItems(data)
        binding.apply {
            // 默认行为处理文本
            originalPrice.text = context.getString(ShopResourceIds.giftDialogTitle)
            subtitle.text = context.getString(ShopResourceIds.giftDialogSubtitle)
        }

        this.listener = listener
        show()
    }

    /**
     * Replaces the rows without touching the headers or the listener; empty data dismisses the
     * dialog.
     */
    fun updateList(data: List<CartV3ListDialogData>?) {
        if (data.isNullOrEmpty()) {
            dismiss()
            return
        }

        adapter.setItems(data)
        show()
    }
}

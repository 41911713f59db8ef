/*
 * Shows the first info card of a trade-in question item in a bottom dialog: its HTML text as a
 * footer with tappable links, and its images in a three-column grid. The constructor inflates the
 * layout, sizes and places the window and then binds the item. A tap on the title label dismisses
 * the dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import app.resources.StringRes
import app.ui.AccessibilityHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mi.global.shopcomponents.ShopStyleIds
import com.mi.global.shopcomponents.tradeinv3.adaper.TradeInQuestionWeAdapter
import com.mi.global.shopcomponents.tradeinv3.bean.RespTradeInQuestItemER
import com.mi.global.shopcomponents.tradeinv3.layoutmanager.EqualSpacingGridLayoutManager
import com.mi.global.shopcomponents.util.DensityUtil
import com.mi.global.shopcomponents.util.isEmptyList
import shop.binding.ScrollableListBinding

class TradeInInfoDialog(context: Context, item: RespTradeInQuestItemER) :
    Dialog(context, ShopStyleIds.dialogStyle) {

    /**
     * Assigned once in init, which inflates the layout and sets it as the content view.
     */
    private val mBinding: ScrollableListBinding

    init {
        mBinding = ScrollableListBinding.inflate(
            layoutInflater
        ).also {
            setContentView(it.root)
        }
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setTitle(context.getString(StringRes.dialogTitle))
            setGravity(Gravity.BOTTOM)
        }
        // Runs after the content view is set, so the binding's views are already attached.
        bindInfoCards(item)
    }

    private fun bindInfoCards(item: RespTradeInQuestItemER) {
        // The close listener and button delegate are set before the early returns below, so the
        // dialog can still be closed when the item has no info cards.
        mBinding.titleView.setOnClickListener(::onCloseClicked)
        mBinding.titleView.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        // A null or empty card list stops binding here and leaves the footer and the grid empty.
        val list = item.infocards ?: return
        if (list.isEmptyList()) {
            return
        }

        // Only the first card is shown, and any later cards are ignored. For example, with two
        // cards, only the text and images of the first one appear.
        val text = list[0].text
        if (text != null) {
            mBinding.footerView.text = Html.fromHtml(text)
            // LinkMovementMethod lets the links in the HTML footer respond to taps; without it
            // they are drawn but cannot be tapped.
            mBinding.footerView.movementMethod = LinkMovementMethod.getInstance()
        }

        val images = list.get(0).images
        // A card with null images leaves the grid without a layout manager or adapter, while its
        // text can still show.
        images?.let {
            mBinding.recyclerView.apply {
                // Uses three columns with 8 dp spacing, converted to pixels for the screen's
                // density.
                layoutManager = EqualSpacingGridLayoutManager(
                    context,
                    3,
                    DensityUtil.dpToPx(8.0f)
                )
                val picAdapter: BaseQuickAdapter<String, BaseViewHolder> =
                    TradeInQuestionWeAdapter.QuestionPicWeAdapter()
                adapter = picAdapter
                // Each String in the card's image list becomes one cell of the grid.
                picAdapter.setNewData(it)
            }
        }
    }

    private fun onCloseClicked(v: View) {
        dismiss()
    }
}

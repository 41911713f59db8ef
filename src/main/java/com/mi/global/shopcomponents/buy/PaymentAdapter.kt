/*
 * Binds one mixed list of payment options and their sub-options. Type 0 items are NewPayOption
 * rows and type 1 items are NewPayOptionSub rows, each with its own layout registered in init.
 * convert chooses a branch by view type and casts the item to match, so every entity's item type
 * must agree with its class. Rows show a title, an optional subtitle and grey text when disabled,
 * and top-level options also show an expand or collapse arrow.
 */
package com.mi.global.shopcomponents.buy

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.mi.global.shopcomponents.DrawableRes
import com.mi.global.shopcomponents.IdRes
import com.mi.global.shopcomponents.LayoutRes
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.StringRes
import com.mi.global.shopcomponents.newmodel.pay.payinfo.NewPayOption
import com.mi.global.shopcomponents.newmodel.pay.payinfo.NewPayOptionSub
import com.mi.global.shopcomponents.widget.CustomTextView

class PaymentAdapter(data: List<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        // 0: payment option, 1: sub option of a payment option
        addItemType(0, LayoutRes.pay_option_item)
        addItemType(1, LayoutRes.pay_option_sub_item)
    }


    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // The view type follows each entity's itemType as registered in init. Any type other than
        // 0 or 1 leaves the row unbound.
        when (helper.getItemViewType()) {
            0 -> {
                val info = item as NewPayOption
                val title: CustomTextView = helper.getView(IdRes.pay_option_title)
                val arrow: ImageView = helper.getView(IdRes.pay_option_arrow)
                val bankName: CustomTextView = helper.getView(IdRes.pay_option_highlight_info)
                val infoTitle: CustomTextView = helper.getView(IdRes.pay_option_info_title)
                val subTitle:CustomTextView = helper.getView(IdRes.pay_option_subtitle)
                // Both visibility states are set on every bind because holders are reused. GONE
                // removes the line instead of leaving a gap.
                if (TextUtils.isEmpty(info.subtitle)){
                    subTitle.visibility = View.GONE
                }else{
                    subTitle.text=info.subtitle
                    subTitle.visibility = View.VISIBLE
                }
                title.text = info.title
                // The highlight view is used only when the option's key equals the localized
                // pay_option_highlight_key string and infotitle is non-empty. In that case
                // infoTitle is INVISIBLE, so it still takes up space. Every other option shows
                // infotitle in the plain view, even when infotitle is empty.
                if (ShopApp.getInstance().getString(StringRes.pay_option_highlight_key) == info.key && !TextUtils.isEmpty(info.infotitle)) {
                    bankName.visibility = View.VISIBLE
                    infoTitle.visibility = View.INVISIBLE
                    bankName.text = info.infotitle
                } else {
                    infoTitle.visibility = View.VISIBLE
                    bankName.visibility = View.GONE
                    infoTitle.text = info.infotitle;
                }
                // Enabled titles use rgb(46,39,39) and disabled ones rgb(176,176,176), the same
                // pair used for sub-options below.
                if(info.enable) {
                    title.setTextColor(Color.rgb(46, 39, 39) )
                }
                else {
                    title.setTextColor(Color.rgb(176, 176, 176) )
                }
                // The arrow image is set in both cases because a recycled row would otherwise keep
                // the image from the row bound before it.
                if (info.isExpanded()) {
                    arrow.setImageResource(DrawableRes.ic_pay_option_expanded)
                } else {
                    arrow.setImageResource(DrawableRes.ic_pay_option_collapsed)
                }
            }
            1 -> {
                // The cast throws ClassCastException if a type 1 entity is not a NewPayOptionSub.
                val item_sub = item as NewPayOptionSub
                helper.setText(IdRes.pay_sub_title,item_sub.title)
                if (TextUtils.isEmpty(item_sub.subtitle)) {
                    helper.getView<CustomTextView>(IdRes.pay_sub_subtitle).visibility = View.GONE
                } else {
                    helper.getView<CustomTextView>(IdRes.pay_sub_subtitle).visibility = View.VISIBLE
                    helper.setText(IdRes.pay_sub_subtitle,item_sub.subtitle)
                }
                val paymentTitle: CustomTextView = helper.getView(IdRes.pay_sub_title)
                val paymentDesc: CustomTextView = helper.getView(IdRes.pay_sub_info)
                // A sub-option's infotitle is shown only when the sub-option is disabled. Enabled
                // sub-options hide that view and get the dark title color.
                if(item_sub.enable){
                    paymentDesc.visibility = View.GONE
                    paymentTitle.setTextColor(Color.rgb(46, 39, 39) )
                } else {
                    paymentDesc.visibility = View.VISIBLE
                    paymentDesc.text = item_sub.infotitle
                    paymentTitle.setTextColor(Color.rgb(176, 176, 176) )
                }
            }
        }
    }
}

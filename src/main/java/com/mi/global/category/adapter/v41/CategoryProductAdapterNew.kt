/*
 * Binds one category product per list row: title, image, sale and original price, energy label, a
 * "new" marketing tag and exposure-tracking data. convert hides the optional views, fills the
 * title, passes pricing to bindPriceViews, loads the image with Glide, and then shows only what
 * the ProductInfo supplies. bindPriceViews builds the sale text first and looks at the original
 * price only once a sale price exists, so a row never shows an original price alone. When the
 * row's root is an ExposureConstraintLayout, a TrackEventBean built from the same ProductInfo is
 * attached to it.
 */
package com.mi.global.category.adapter.v41

import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import colorres.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mi.global.shopcomponents.newmodel.category.ProductInfo
import com.mi.global.shopcomponents.util.isNotEmpty
import com.mi.global.shopcomponents.util.isValidString
import com.mi.global.shopcomponents.util.removeInvisibleChars
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayout
import com.xiaomi.elementcell.bean.MarketingTag
import com.xiaomi.elementcell.bean.TrackEventBean
import com.xiaomi.exposure.view.ExposureConstraintLayout
import app.util3.LocaleFormats
import app.util3.LocaleUtils
import localization.LocaleHelper
import app.resources.StringRes
import app.ui.AccessibilityHelper
import app.ui.ElementUrls
import app.ui.MoneyFormatter
import app.resources4.ViewIds

/**
 * Every row is inflated from the single layoutId passed in.
 */
class CategoryProductAdapterNew(layoutId: Int, data: MutableList<ProductInfo>) :
    BaseQuickAdapter<ProductInfo, BaseViewHolder>(layoutId, data) {

    companion object {
        /**
         * Multiplier on the views' text sizes before price text is formatted; at 1 it only
         * truncates, so a 14.6 px size becomes 14.
         */
        private const val CATEGORY_PRICE_SCALE = 1
    }

    override fun convert(helper: BaseViewHolder, info: ProductInfo?) {
        // A row with no product is hidden rather than removed, so it still holds its adapter
        // position but shows nothing.
        if (!isNotEmpty(info)) {
            helper.itemView.visibility = View.GONE
            return
        }

        helper.itemView.visibility = View.VISIBLE
        helper.itemView.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()

        val textViewTitle = helper.getView<TextView>(ViewIds.productName)
        val textViewSale = helper.getView<TextView>(ViewIds.productSalePrice)
        val textViewOrigin = helper.getView<TextView>(ViewIds.productOriginPrice)
        val imageViewPhoto = helper.getView<ImageView>(ViewIds.productImage)
        val energyAndDurability = helper.getView<EnergyLabelAndDurabilityLayout>(ViewIds.productEnergyLabel)
        val newTag = helper.getView<TextView>(ViewIds.productNewTag)
        // Views are recycled, so each optional view starts hidden on every bind and is shown again
        // only when this product supplies its data.
        textViewSale.visibility = View.GONE
        textViewOrigin.visibility = View.GONE
        energyAndDurability.visibility = View.GONE
        newTag.visibility = View.GONE
        textViewTitle.text = info.name
        // If no sale price can be formatted, both price views stay hidden.
        bindPriceViews(info, textViewSale, textViewOrigin)
        val requestOptions: RequestOptions = RequestOptions()
            .placeholder(DrawableRes.productPlaceholder)
            .error(DrawableRes.productPlaceholder)

        Glide.with(helper.itemView.context)
            .load(ElementUrls.toUrl(info.imgUrl))
            .apply(requestOptions)
            .into(imageViewPhoto)
        // The layout receives the sale view's text size in pixels along with the energy data.
        energyAndDurability.bindEnergyList(
            info.energy,
            info.getEnergyBundleList(),
            textViewSale.textSize
        )
        val marketingTags = info.marketingTags
        if (marketingTags != null) {
            for (tag: MarketingTag? in marketingTags) {
                // The loop does not stop at the first match, so with several "new" tags the last
                // one's text is shown; null tags are skipped.
                if (tag != null && TextUtils.equals(tag.subtype, "new")) {
                    newTag.visibility = View.VISIBLE
                    newTag.text = tag.tag_text
                }
            }
        }

        // Only a row whose root is an ExposureConstraintLayout gets tracking data.
        if (helper.itemView is ExposureConstraintLayout) {
            val view: ExposureConstraintLayout = helper.itemView as ExposureConstraintLayout
            val bean = TrackEventBean()
            var url = ""
            // The link is the first button's gotoUrl, or an empty string when there are no buttons
            // or that URL is null.
            if (isNotEmpty(info.buttons)) {
                url = info.buttons!!.get(0).gotoUrl ?: ""
            }
            bean.setB("107")
            bean.setC("category_spu")
            bean.setD(0)
            bean.setE("16756")
            bean.setPageClass("CategoryFragmentV41")
            bean.setPageType("category")
            bean.setGaEventName("view_item_list")
            bean.setElementName("category_spu")
            // A category segment gets its underscore only when present, e.g. itemCategory
            // "Phones", no itemCategory2 and name "Note" give "Empty_Phones_Note"; invisible
            // characters are stripped from the name part only.
            val itemCategory1 = if ((info.itemCategory != null)) "_" + info.itemCategory else ""
            val itemCategory2 = if ((info.itemCategory2 != null)) "_" + info.itemCategory2 else ""
            bean.setElementTitle(
                ("Empty" +
                        itemCategory1 + itemCategory2 + ("_" + info.name).removeInvisibleChars())
            )
            bean.setLink(url)
            bean.setItemId(info.itemId.toString())
            bean.setItemName(info.name)
            bean.setItemCategory(info.itemCategory)
            bean.setItemCategory2(info.itemCategory2)
            // This is the raw sale text, not the formatted string on screen, and may be null.
            bean.setPrice(info.salePriceText)
            view.setExposureBindData(bean)
        }
    }

    /**
     * Expects both views already GONE, since this only makes them visible; it never hides
     * saleView.
     */
    private fun bindPriceViews(info: ProductInfo, saleView: TextView, originView: TextView) {
        val textSize = (saleView.textSize * CATEGORY_PRICE_SCALE).toInt()
        val symbolSale: SpannableStringBuilder?
        if (isNotEmpty(info.salePriceText)) {
            symbolSale = LocaleUtils.formatPriceWithSymbol(info.salePriceText!!, textSize)
        } else if (info.salePrice != 0.0) {
            // Double.toString is used, so 199.0 is passed as "199.0".
            symbolSale = LocaleUtils.formatPriceWithSymbol(info.salePrice.toString(), textSize)
        } else {
            symbolSale = null
        }

        if (isNotEmpty(symbolSale)) {
            val salePriceBuilder = SpannableStringBuilder()
            saleView.visibility = View.VISIBLE
            // When salePriceIsEQ is false, a localized label is added after the price for
            // LocaleFormats.isGroupE() locales and before it otherwise, separated by one space.
            if (!info.salePriceIsEQ) {
                val wrapContext = saleView.context
                val localText = LocaleHelper.getLocalizedString(wrapContext, StringRes.salePriceLabel)
                if (LocaleFormats.isGroupE()) {
                    salePriceBuilder.append(symbolSale)
                    salePriceBuilder.append(" $localText")
                } else {
                    salePriceBuilder.append("$localText ")
                    salePriceBuilder.append(symbolSale)
                }
            } else {
                salePriceBuilder.append(symbolSale)
            }
            saleView.text = salePriceBuilder

            // Same text-then-number order as the sale price, scaled from originView's own text
            // size.
            val originTextSize = (originView.textSize * CATEGORY_PRICE_SCALE).toInt()
            var symbolOrigin: SpannableStringBuilder? = null
            if (isNotEmpty(info.originPriceText)) {
                symbolOrigin = LocaleUtils.formatPriceWithSymbol(info.originPriceText!!, originTextSize)
            } else if (info.originPrice != 0.0) {
                symbolOrigin =
                    LocaleUtils.formatPriceWithSymbol(info.originPrice.toString(), originTextSize)
            }

            // The comparison uses the numeric fields even when both prices came from text, so if
            // salePrice and originPrice are both 0.0 the original price stays hidden.
            if (isNotEmpty(symbolOrigin) && (info.salePrice != info.originPrice)) {
                originView.text =
                    MoneyFormatter.formatMoney(originView.context, symbolOrigin.toString(), originView.textSize.toInt())
                originView.contentDescription = (AccessibilityHelper.getDescriptionText(originView, StringRes.originPriceLabel))
                // Assigning flags replaces any other paint flags with strike-through instead of
                // adding to them.
                originView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                originView.visibility = View.VISIBLE
                // This overrides the description set above: with a locale price label the visible
                // text alone is read; otherwise the localized original-price label is read first.
                if (LocaleFormats.getPriceLabel().isValidString()) {
                    originView.contentDescription = originView.text
                } else {
                    originView.contentDescription = LocaleHelper.getLocalizedString(
                        originView.context,
                        StringRes.originPriceLabel
                    ) + " " + originView.text
                }
            } else {
                originView.visibility = View.GONE
            }
        }
    }

}

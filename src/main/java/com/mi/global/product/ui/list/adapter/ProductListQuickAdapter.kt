/*
 * Binds the product cards of a product list: image, name, spec line, energy label, marketing tags,
 * sale price, price-range label and struck-through market price. Each bind first hides the
 * optional gift, interest-free and comment views, because holders are reused, and then shows only
 * those that the bean's marketing_tags supply. Items with a non-zero is_cos take another branch
 * that shows a cos label and hides the spec and tag views. bindPrices reads that label's
 * visibility to choose a grey or dark price color, so it must run after the is_cos branch. Tapping
 * a card opens WebActivity with the item link and sends two tracking events through the activity's
 * view model.
 */
package com.mi.global.product.ui.list.adapter

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import bd.DrawableRes
import app.resources.StringRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mi.global.product.ui.list.ProductListActivity
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.newmodel.search.ProductList
import com.mi.global.shopcomponents.util.ProductUtils
import com.mi.global.shopcomponents.widget.ProductCommentRatingView
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayout
import com.xiaomi.elementcell.bean.MarketingTag
import com.xiaomi.elementcell.font.CamphorTextView
import com.xiaomi.elementcell.view.MarketingTagTotal
import com.xiaomi.elementcell.view.ShadowLayout
import com.xiaomi.exposure.view.ExposureConstraintLayout
import app.util3.CountryConfig
import app.util3.LocaleUtils
import analytics.ProductListGA4PresetData
import imageloading.ImageLoader
import imageloading.ImageOptions
import app.ui.AccessibilityHelper
import app.ui.ElementUrls
import app.ui.MoneyFormatter

class ProductListQuickAdapter constructor(
    layoutResId: Int,
    private val activity: ProductListActivity
) :
    BaseQuickAdapter<ProductList.ProductBean, BaseViewHolder>(layoutResId) {

    /**
     * These hold views of the holder currently being bound; every convert call overwrites them
     * before use.
     */
    private var contentLayout: ConstraintLayout? = null
    private var energyLayout: EnergyLabelAndDurabilityLayout? = null
    private var marketingTagView: MarketingTagTotal? = null
    private var commentRatingView: ProductCommentRatingView? = null

    companion object {
        /**
         * Shared by every instance of this adapter; convert resets it to zero for each non-cos
         * item.
         */
        private var itemCounter = 0;
    }

    /**
     * A null bean or holder leaves the row exactly as it was last bound.
     */
    override fun convert(holder: BaseViewHolder?, bean: ProductList.ProductBean?) {
        if (bean == null) return
        if (holder == null) return
        contentLayout = holder.itemView.findViewById(ShopComponentIds.cl_product_content)
        energyLayout = holder.itemView.findViewById(ShopComponentIds.energy_label_layout)
        marketingTagView = holder.itemView.findViewById(ShopComponentIds.marketing_tag_view)
        commentRatingView = holder.itemView.findViewById(ShopComponentIds.comment_rating_view)
        val giftImageView = holder.itemView.findViewById<ImageView>(ShopComponentIds.iv_gift)
        val giftContainer = holder.itemView.findViewById<ShadowLayout>(ShopComponentIds.gift_container)
        val interestFreeTagView = holder.itemView.findViewById<CamphorTextView>(ShopComponentIds.tv_interest_free)
        val commentTagLayout = holder.itemView.findViewById<LinearLayout>(ShopComponentIds.ll_comment_tag)
        val commentTagView = holder.itemView.findViewById<CamphorTextView>(ShopComponentIds.tv_comment_tag)
        val priceView = holder.getView<CamphorTextView>(ShopComponentIds.tv_sale_price)
        // Hiding these first stops a reused holder from keeping the previous product's gift,
        // interest-free or comment tag.
        giftImageView.setVisibility(View.GONE)
        giftContainer.setVisibility(View.GONE)
        interestFreeTagView.setVisibility(View.GONE)
        commentTagLayout.setVisibility(View.GONE)
        commentTagView.setVisibility(View.GONE)
        if (holder.itemView is ExposureConstraintLayout) {
            (holder.itemView as ExposureConstraintLayout).setExposureBindData(bean)
        }
        // The default image is shown while loading and also when loading fails.
        ImageLoader.getInstance().load(
            bean.image,
            (holder.getView<View>(ShopComponentIds.iv_product_image) as ImageView),
            ImageOptions()
                .placeholder(DrawableRes.defaultImage)
                .error(DrawableRes.defaultImage)
        )
        // The energy layout may be absent from the item layout; when present, it is sized from the
        // sale price's text size in pixels.
        if (energyLayout != null) {
            energyLayout!!.bindEnergyList(
                bean.energy, bean.bundle_compliance_label,
                priceView.textSize
            )
        }
        holder.getView<CamphorTextView>(ShopComponentIds.tv_product_name).text = bean.name
        if (bean.is_cos == 0L) {
            holder.getView<View>(ShopComponentIds.tv_cos_label).visibility = View.GONE
            itemCounter = 0;
            bindSpecText(holder, bean)
            if (marketingTagView != null) {
                marketingTagView!!.visibility = View.GONE
            }
            // A null or empty tag list leaves marketingTagView hidden by the line above.
            if (bean.marketing_tags != null && bean.marketing_tags.size > 0) {
                if (marketingTagView != null) {
                    marketingTagView!!.visibility = View.VISIBLE
                    marketingTagView!!.addTagViews(bean.marketing_tags)
                    // Tags are dispatched on sub_type, and null tags are skipped. If two tags
                    // share a sub_type, the later one overwrites the earlier one's text. If
                    // marketingTagView is missing, no tag is bound at all.
                    for (i in bean.marketing_tags.indices) {
                        val tag = bean.marketing_tags[i]
                        if (tag?.sub_type != null) {
                            when (tag.sub_type) {
                                "interestfree" ->
                                    bindInterestFreeTag(interestFreeTagView, tag)
                                "comment" ->
                                    if (commentRatingView != null) {
                                        bindCommentTag(
                                            commentTagLayout,
                                            commentRatingView!!, commentTagView, tag
                                        )
                                    }
                                "gift" ->
                                    if (tag.gift_extend != null && tag.gift_extend.image != null && tag.gift_extend.image.isNotEmpty()) {
                                        bindGiftTag(giftImageView, giftContainer, tag)
                                    }
                            }
                        }
                    }
                }
                // Only one of the two badges is kept: when both the interest-free and comment tags
                // are present, the comment row is hidden.
                if (interestFreeTagView.visibility == View.VISIBLE && commentTagLayout.visibility == View.VISIBLE) {
                    commentTagLayout.visibility = View.GONE
                }
            }
        } else {
            showCosLayout(holder)
        }
        // Must come after the is_cos branch, because bindPrices reads tv_cos_label's visibility.
        bindPrices(holder, bean)
        bindMarketPrice(holder, bean)
    }

    /**
     * An empty or null item_link ends here, with no navigation and no tracking. Otherwise the link
     * is passed to WebActivity in the "url" extra.
     */
    override fun setOnItemClick(v: View, i: Int) {
        val bean = mData.get(i)
        if (TextUtils.isEmpty(bean.item_link)) {
            return
        }
        val intent = Intent(v.context, WebActivity::class.java)
        val url = bean.item_link
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url)
            v.context.startActivity(intent)
        }
        // The positional arguments are passed through unchanged; the card position i is sent as
        // the index.
        activity.viewModel.trackEvent(
            "click", "28", "6", i,
            "16931",
            page = bean.name, eventCategory = "learn_more",
            eventLabel = bean.id, link = bean.item_link
        )
        activity.viewModel.trackProductEvent(
            ProductListGA4PresetData(
                "select_item", "click", "product-list", "card", i, "16719",
                itemName = bean.name,
                itemCategory = "",
                itemBrand = "",
                itemVariant = "",
                itemListId = "card",
                index = i,
                tag = activity.gA4SetTag(
                    bean.marketing_tags
                ),
                itemId = bean.id,
                productId = bean.id,
                itemListName = "",
                elementName = "card",
                elementTitle = bean.name,
                link = bean.item_link!!
            )
        )
    }

    /**
     * Fills the comment tag and builds its content description as the comments string, a space and
     * the comment count. A rating part follows when a score exists: for example, a count of 12 and
     * a score of 4.5 give "<comments> 12, <rating_score with 4.5>".
     */
    private fun bindCommentTag(
        commentTagLayout: LinearLayout, commentRatingView: ProductCommentRatingView,
        commentTagView: CamphorTextView, tag: MarketingTag?
    ) {
        // With no tag or no comment_Extend, the comment views stay hidden as reset in convert.
        if (tag == null) return
        if (tag.comment_Extend == null) return
        val score = tag.comment_Extend.score
        if (score != null) {
            commentRatingView.setRating(score.toFloat())
        }
        commentTagView.text = tag.tag_text
        val sb = StringBuilder()
        sb.append(mContext.getString(ShopResourceIds.comments))
        sb.append(" ")
        sb.append(tag.comment_Extend.comments.toInt())
        if (score != null) {
            sb.append(", ")
            sb.append(mContext.getString(ShopResourceIds.rating_score, score))
        }
        commentTagView.contentDescription = sb
        commentTagLayout.visibility = View.VISIBLE
        commentTagView.visibility = View.VISIBLE
        // Without a score, the tag text still shows but the stars are hidden.
        commentRatingView.visibility = if (score != null) View.VISIBLE else View.GONE
    }

    private fun bindPrices(holder: BaseViewHolder, bean: ProductList.ProductBean) {
        val salePriceView = holder.getView<CamphorTextView>(ShopComponentIds.tv_sale_price)
        // Cos items, which are the ones with a visible cos label, get grey prices; all other items
        // get near-black prices.
        val priceTextColor: Int =
            if (holder.getView<CamphorTextView>(ShopComponentIds.tv_cos_label).visibility == View.VISIBLE)
                Color.parseColor("#FF898989") else Color.parseColor("#FF191919")
        salePriceView.setTextColor(priceTextColor)
        // 70% of the text size in pixels is passed as the second argument, truncated to an int:
        // 20px gives 14 and 15px gives 10.
        salePriceView.text = LocaleUtils.formatPriceWithSymbol(
            bean.show_sales_price,
            (salePriceView.textSize * 0.7).toInt()
        )

        // Turkey and Japan use tv_price_range_regional and all other countries use tv_price_range;
        // the view that is not used is always hidden.
        if (CountryConfig.isTurkey() || CountryConfig.isJapan()) {
            holder.getView<CamphorTextView>(ShopComponentIds.tv_price_range).visibility = View.GONE
            val priceRange = holder.getView<CamphorTextView>(ShopComponentIds.tv_price_range_regional)
            priceRange.setTextColor(priceTextColor)
            // The label is shown only when both bounds are non-empty and differ as strings: "100"
            // and "150" show it, while "100" and "100" hide it. The text is a fixed label and not
            // the bounds themselves.
            if (bean.price_max != null && bean.price_max.isNotEmpty() &&
                bean.price_min != null && bean.price_min.isNotEmpty() && bean.price_min != bean.price_max
            ) {
                val priceRangeStr = priceRange.context.getString(StringRes.price_range_label)
                priceRange.text = priceRangeStr
                priceRange.visibility = View.VISIBLE
            } else {
                priceRange.visibility = View.GONE
            }
        } else {
            holder.getView<CamphorTextView>(ShopComponentIds.tv_price_range_regional).visibility = View.GONE
            val priceRangeView = holder.getView<CamphorTextView>(ShopComponentIds.tv_price_range)
            priceRangeView.setTextColor(priceTextColor)
            if (bean.price_max != null && bean.price_max.isNotEmpty() &&
                bean.price_min != null && bean.price_min.isNotEmpty() && bean.price_min != bean.price_max
            ) {
                priceRangeView.text =
                    priceRangeView.context.getString(StringRes.price_range_label)
                priceRangeView.visibility = View.VISIBLE
            } else {
                priceRangeView.visibility = View.GONE
            }
        }
    }

    private fun bindSpecText(holder: BaseViewHolder, bean: ProductList.ProductBean) {
        val specView: CamphorTextView = holder.getView<CamphorTextView>(ShopComponentIds.tv_spec);
        // The second-level spec values are joined with separators; a null list passes null, and an
        // empty result hides the spec view.
        val specValue = ProductUtils.joinWithSeparators(bean.comb_second_spec?.toTypedArray());
        if (TextUtils.isEmpty(specValue)) {
            specView.visibility = View.GONE;
        } else {
            specView.visibility = View.VISIBLE;
            specView.text = specValue;
        }
    }

    private fun bindMarketPrice(holder: BaseViewHolder, bean: ProductList.ProductBean) {
        val marketPriceView = holder.getView<CamphorTextView>(ShopComponentIds.tv_market_price)
        // Hidden when missing, empty, or equal to the sale price. The comparison is on strings, so
        // "99" and "99.00" count as different.
        if (bean.show_market_price == null || bean.show_market_price.isEmpty() || bean.show_market_price == bean.show_sales_price) {
            marketPriceView.visibility = View.GONE
        } else {
            marketPriceView.visibility = View.VISIBLE
            marketPriceView.text = MoneyFormatter.formatMoney(
                marketPriceView.context,
                bean.show_market_price,
                (marketPriceView.textSize * 0.7).toInt()
            )
            marketPriceView.contentDescription =
                AccessibilityHelper.getDescriptionText(marketPriceView, StringRes.original_price)
            marketPriceView.paint.isAntiAlias = true
            // Or-ing the flag adds strike-through and keeps the paint's other flags.
            marketPriceView.paint.flags = (marketPriceView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG)
        }
    }

    private fun bindGiftTag(
        giftImageView: ImageView,
        giftContainer: ShadowLayout,
        tag: MarketingTag?
    ) {
        // The gift image path is passed through ElementUrls.toUrl before loading; the gift views
        // are shown only after the load has been started.
        if (tag == null || tag.gift_extend == null) return
        ImageLoader.getInstance().load(
            ElementUrls.toUrl(
                tag.gift_extend.image
            ),
            giftImageView, ImageOptions()
                .placeholder(DrawableRes.defaultImage)
                .error(DrawableRes.defaultImage)
        )
        giftImageView.visibility = View.VISIBLE
        giftContainer.visibility = View.VISIBLE
    }

    private fun bindInterestFreeTag(
        interestFreeTagView: CamphorTextView,
        tag: MarketingTag
    ) {
        interestFreeTagView.text = tag.tag_text
        interestFreeTagView.visibility = View.VISIBLE
    }

    private fun showCosLayout(holder: BaseViewHolder) {
        // Hides the spec line and the whole marketing tag block; the gift, interest-free and
        // comment views were already hidden at the start of convert.
        holder.getView<CamphorTextView>(ShopComponentIds.tv_cos_label).visibility = View.VISIBLE
        val marketingTagLayoutViews: List<View> = listOf(
            holder.getView(ShopComponentIds.tv_spec),
            holder.getView(ShopComponentIds.marketing_tag_view)
        )
        setViewsVisibility(marketingTagLayoutViews, View.GONE)
    }

    private fun setViewsVisibility(views: List<View>, visibility: Int) {
        for (view in views) {
            view.visibility = visibility
        }
    }
}

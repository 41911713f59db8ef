/*
 * Binds a nullable list of recommended products into recycler rows that show an image, a name, a
 * price, a struck-through original price and a discount tag, and opens a product's link on tap.
 * Each bind looks up its views by id, so the holder keeps no state. The keyword and experiment id
 * stored by setOneTrackAnalyticsElement are read only inside the click handler, so a later call
 * changes what already bound rows report.
 */
package com.mi.global.shopcomponents.search.newresult

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import pricing.format.PriceFormatter
import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.search.SearchAnalyticsUtils
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayout
import app.util3.LocaleUtils
import imageloading.ImageLoader
import imageloading.ImageOptions
import app.ui.AccessibilityHelper
import app.ui.MoneyFormatter

class NewSearchRecommendAdapter(
    private val context: Context,
    private val data: List<NewSearchResult.CommodityListBean>?
) : RecyclerView.Adapter<NewSearchRecommendAdapter.SearchRecommendViewHolder>() {
    /**
     * Both start empty and are filled only by setOneTrackAnalyticsElement.
     */
    private var keyword = ""
    private var expId = ""

    class SearchRecommendViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int {
        /**
         * A null list shows no rows.
         */
        return data?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchRecommendViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.search_recommend_item, parent, false)
        return SearchRecommendViewHolder(view)
    }

    /**
     * Empty arguments are ignored, so passing "" keeps the previous value instead of clearing it.
     */
    fun setOneTrackAnalyticsElement(keyWord: String, expId: String) {
        if (!TextUtils.isEmpty(expId)) {
            this.expId = expId
        }
        if (!TextUtils.isEmpty(keyWord)) {
            keyword = keyWord
        }
    }

    override fun onBindViewHolder(holder: SearchRecommendViewHolder, position: Int) {
        val rcImageProduct = holder.itemView.findViewById<ImageView>(R.id.ivProduct)
        val tvProductTitle = holder.itemView.findViewById<TextView>(R.id.tvName)
        val tvPrice = holder.itemView.findViewById<TextView>(R.id.tvPrice)
        tvPrice.setTextColor(ContextCompat.getColor(context, bd.R.color.price_text))
        val tvOldPrice = holder.itemView.findViewById<TextView>(R.id.tvOriginalPrice)
        val tvDiscount = holder.itemView.findViewById<TextView>(R.id.tvDiscount)
        val bean = data?.get(position)
        val energyLayout = holder.itemView.findViewById<EnergyLabelAndDurabilityLayout>(R.id.energyLayout)
        energyLayout?.bindEnergyList(bean?.energy, bean?.bundle_compliance_label, tvPrice.textSize)
        ImageLoader.getInstance().display(bean?.image, rcImageProduct, ImageOptions().placeholder(bd.R.drawable.image_placeholder))
        tvProductTitle.text = bean?.name
        // Missing or unparseable prices become 0.0, which feeds the original-price check below.
        val currentPrice = bean?.sales_price?.toDoubleOrNull() ?: 0.0
        val oldPrice = bean?.market_price?.toDoubleOrNull() ?: 0.0
        bean?.let {
            if (!TextUtils.isEmpty(it.sales_price)) {
                // The formatter gets 70% of the price text size, so 40px text yields 28.
                tvPrice.text =
                    LocaleUtils.formatPriceWithSymbol(it.sales_price, (tvPrice.textSize * 0.7f).toInt())
            }
            // The original price shows only when it parses above zero and exceeds the sale price:
            // a market price of "999" with a sales price of "899" shows it, while equal values or
            // a market price of "abc" hide it.
            if (oldPrice == 0.0 || !(oldPrice > currentPrice)) {
                tvOldPrice.visibility = View.GONE
            } else {
                tvOldPrice.visibility = View.VISIBLE
                tvOldPrice.text = MoneyFormatter.formatMoney(holder.itemView.context, it.market_price, (tvOldPrice.textSize * 0.7f).toInt())
                tvOldPrice.contentDescription = AccessibilityHelper.getDescriptionText(tvOldPrice, app.resources.R.string.original_price_label)
                // Assigning flags clears every other paint flag, so anti-aliasing is switched back
                // on in the next line.
                tvOldPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                tvOldPrice.paint.isAntiAlias = true
                tvOldPrice.contentDescription =
                    context.getString(app.resources.R.string.original_price_label) + ", " + tvOldPrice.text
            }
        }
        // The discount tag appears only for non-empty text while PriceFormatter.isSupported() is
        // false.
        if (!TextUtils.isEmpty(bean?.discount) && !PriceFormatter.isSupported()) {
            tvDiscount.visibility = View.VISIBLE
            tvDiscount.text = bean?.discount
        } else {
            tvDiscount.visibility = View.GONE
        }

        holder.itemView.setOnClickListener {
            val intent = Intent(context, WebActivity::class.java)
            // The context may not be an Activity, and starting an activity from a non-Activity
            // context requires the new-task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("url", bean?.item_link)
            context.startActivity(intent)

            // The position is reported one-based, so the first row sends 1.
            SearchAnalyticsUtils.getInstance().trackNoSearchResultClickEvent(
                keyword,
                expId,
                bean?.frm_track?.alg,
                bean?.frm_track?.alg_group,
                bean?.frm_track?.alg_ver,
                position + 1,
                bean?.product_id,
                bean?.id,
                bean?.name,
                bean?.item_link
            )
        }
    }
}

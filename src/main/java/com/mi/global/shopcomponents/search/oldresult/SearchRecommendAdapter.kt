/*
 * Shows a list of recommended products in RecyclerView rows. Each row has an image, a title and a
 * price. When the original price is above the current one, the row also shows a struck-through old
 * price and, in some cases, a rounded discount percentage. onCreateViewHolder inflates the row
 * layout. onBindViewHolder finds the child views by id on every bind, fills them from the bean at
 * that position and sets a click listener that opens WebActivity with the bean's go_to_url. A null
 * list shows as zero rows.
 */
package com.mi.global.shopcomponents.search.oldresult

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.LayoutIds
import com.xiaomi.shopviews.model.item.PageDataBean

import app.util3.LocaleUtils
import colorres.ColorRes
import colorres.DrawableRes
import pricing.format.PriceFormatter
import imageloading.ImageLoader
import imageloading.ImageOptions

class SearchRecommendAdapter(context: Context, data: List<PageDataBean.AssemblyInfoBean>?) :
    RecyclerView.Adapter<SearchRecommendAdapter.SearchRecommendViewHolder>() {
    private val context: Context = context
    private val data: List<PageDataBean.AssemblyInfoBean>? = data

    override fun getItemCount(): Int {
        // A null list gives 0, so RecyclerView binds no rows.
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: SearchRecommendViewHolder, position: Int) {
        val productImage = holder.itemView.findViewById<ImageView>(ShopComponentIds.productImage)
        val productName = holder.itemView.findViewById<TextView>(ShopComponentIds.productName)
        val productPrice = holder.itemView.findViewById<TextView>(ShopComponentIds.productPrice)
        // This color is applied on every bind, so every row, recycled ones included, shows the
        // price in it.
        productPrice.setTextColor(ContextCompat.getColor(context, ColorRes.priceText))
        val productOldPrice = holder.itemView.findViewById<TextView>(ShopComponentIds.productOldPrice)
        val productOffPercent = holder.itemView.findViewById<TextView>(ShopComponentIds.productOffPercent)

        val bean = data?.get(position)
        val goToUrl = bean?.go_to_url
        Uri.parse(goToUrl ?: "").getQueryParameter("product_id")
        ImageLoader.getInstance().load(bean?.image_url, productImage, ImageOptions().placeholder(DrawableRes.placeholderImage))
        productName.text = bean?.title
        productPrice.text = LocaleUtils.formatPriceString(bean?.price)
        // A missing bean or a missing, empty or unreadable price counts as 0.0; origin_price below
        // is treated the same way.
        val priceDouble = bean?.price?.toDoubleOrNull() ?: 0.0
        val originPriceDouble = bean?.origin_price?.toDoubleOrNull() ?: 0.0
        // The old price and the discount stay hidden unless the original price is nonzero and
        // strictly above the current price. For example, price 80 with origin 80 hides both, and
        // price 80 with origin 100 shows them. The zero check also keeps the percentage below from
        // dividing by zero.
        if (originPriceDouble == 0.0 || !(originPriceDouble > priceDouble)) {
            productOldPrice.visibility = View.GONE
            productOffPercent.visibility = View.GONE
        } else {
            productOldPrice.visibility = View.VISIBLE
            productOldPrice.text = PriceFormatter.localize(
                holder.itemView.context,
                LocaleUtils.formatPriceString(bean?.origin_price)
            )
            // Strike-through is added to the flags the paint already has.
            productOldPrice.paint.flags = productOldPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

            // When the formatter reports support, only the struck-through old price is shown and
            // the percentage stays hidden.
            if (PriceFormatter.isSupported) {
                productOffPercent.visibility = View.GONE
            } else {
                productOffPercent.visibility = View.VISIBLE
                // Discount relative to the original price, rounded to a whole percent
                val offPercent: Int =
                    Math.rint((originPriceDouble - priceDouble) / originPriceDouble * 100)
                        .toInt()
                // With price 80 and origin 100 this gives rint(20.0) = 20, so the text is -20%.
                // rint rounds halves to the even neighbour, so 12.5 becomes 12.
                productOffPercent.text = "-$offPercent%"
            }

        }

        // The listener captures this position's bean. FLAG_ACTIVITY_NEW_TASK lets startActivity
        // work when context is not an Activity.
        holder.itemView.setOnClickListener {
            val intent = Intent(context, WebActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("url", bean?.go_to_url)
            context.startActivity(intent)
        }
    }

    /**
     * The row is inflated with parent for its layout params but with attachToRoot false, because
     * RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchRecommendViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(LayoutIds.searchRecommendItem, parent, false)
        return SearchRecommendViewHolder(itemView)
    }

    class SearchRecommendViewHolder(view: View) : RecyclerView.ViewHolder(view)
}

/*
 * Shows orders awaiting review as a vertical list of cards, one card per group of order items,
 * each card holding the order time and a nested list filled by a ToReviewOrderItemListAdapter.
 * Callers append groups with addData, drop them with removeOrderItemId or removeData, and toggle
 * the coin-center flag through hasCoinCenter, which rebinds every card. Binding the second-to-last
 * card asks the registered OnLoadMoreListener for more groups. Clicks on a card or on its items
 * open the first item's order detail URL in WebActivity.
 */
package com.mi.global.shopcomponents.review

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.AccessibilityHelper
import app.ui.DateFormatter
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.model.orderreview.OrderReviewModel
import com.mi.global.shopcomponents.util.DensityUtil
import com.mi.global.shopcomponents.util.LongParser
import com.mi.global.shopcomponents.widget.NoScrollListView
import com.xiaomi.elementcell.font.CamphorTextView

class ToReviewItemAdapter(private val context: Activity, private var showCoinCenter: Boolean) :
        RecyclerView.Adapter<ToReviewItemAdapter.ReviewListHolder>() {

    /**
     * Each inner list is one order's items, and every group must hold at least one item because
     * binding, clicking and removal all read index 0.
     */
    val data: MutableList<MutableList<OrderReviewModel.OrderReviewItemModel>> = ArrayList()
    var allItemCount: Int = 0
    /**
     * Holds only the nested adapter made by the most recent bind, so hasCoinCenter reaches the
     * other cards through the full rebind rather than through this field.
     */
    private var adapter: ToReviewOrderItemListAdapter? = null
    private var onLoadMoreListener: OnLoadMoreListener? = null

    class ReviewListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val time: CamphorTextView = itemView.findViewById(ShopComponentIds.reviewTime)
        val review_item_list: NoScrollListView = itemView.findViewById(ShopComponentIds.reviewItemList)
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener?) {
        this.onLoadMoreListener = onLoadMoreListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewListHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.toReviewListItem, parent, false)
        return ReviewListHolder(view)
    }

    override fun onBindViewHolder(holder: ReviewListHolder, position: Int) {
        // Fires when the card before the last is bound (with 10 groups, at position 8), so the
        // listener is asked before the end is reached; it fires again whenever that row is
        // rebound.
        if (position == data.size - 1 - 1) {
            onLoadMoreListener?.onLoadMore()
        }
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        if (position == 0) {
            layoutParams.topMargin = DensityUtil.dpToPx(12.5f)
        } else {
            layoutParams.topMargin = DensityUtil.dpToPx(15f)
        }
        holder.itemView.layoutParams = layoutParams
        setOrderView(holder, data[position])
        holder.itemView.setOnClickListener { startOrderViewActivity(data[position][0].order_detail_url) }
        holder.itemView.setAccessibilityDelegate(AccessibilityHelper.defaultDelegate())
        holder.review_item_list.setOnItemClickListener { _, _, _, _ ->
            startOrderViewActivity(data[position][0].order_detail_url)
        }
    }

    override fun getItemCount(): Int = data.size

    fun hasCoinCenter(showCoinCenter: Boolean) {
        this.showCoinCenter = showCoinCenter
        adapter?.setCoinCenter(showCoinCenter)
        notifyDataSetChanged()
    }

    private fun setOrderView(holder: ReviewListHolder, list: List<OrderReviewModel.OrderReviewItemModel>) {
        // The time is a string of seconds, and a null or unparsable value becomes 0 before scaling
        // to milliseconds, so "60" is formatted as 60000.
        val order_add_time = list[0].order_add_time
        holder.time
            .setText(
                DateFormatter.formatTime(
                    LongParser.parseLongOrDefault(if (order_add_time == null) "" else order_add_time, 0) * 1000
                )
            )
        // A fresh nested adapter on every bind keeps a recycled card from showing the previous
        // group's items or flag.
        adapter = ToReviewOrderItemListAdapter(context)
        holder.review_item_list.adapter = adapter
        adapter?.replaceData(list)
        adapter?.setCoinCenter(showCoinCenter)
    }

    private fun startOrderViewActivity(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    fun addData(src: ArrayList<ArrayList<OrderReviewModel.OrderReviewItemModel>>) {
        data.addAll(src)
        notifyDataSetChanged()
    }

    fun removeData() {
        data.clear()
    }

    /**
     * @param order_id
     * the id of order to be removed
     */
    fun removeOrderItemId(order_id: String) {
        if (data == null) {
            return
        }
        // Walking from the end means removeAt shifts only indices already checked, and every group
        // whose first item matches is removed, not just the first.
        var i = data.size - 1
        while (i >= 0) {
            if (data[i][0].order_id == order_id) {
                data.removeAt(i)
            }
            i--
        }
        notifyDataSetChanged()
    }
}

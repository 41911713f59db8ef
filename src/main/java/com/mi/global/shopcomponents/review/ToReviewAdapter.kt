/*
 * Shows a scrolling list of orders awaiting review, one row per group of OrderReviewItemModel
 * entries, and the first entry of each group supplies the order id, add time and detail URL.
 * addItems and clearItems change the backing list and redraw it. onBindViewHolder asks for the
 * next page when it nears the end, sets the row margin, fills the row's nested list through
 * bindReviewItems, and routes taps to openOrderDetail. The coin-center flag is handed to each
 * row's nested adapter every time that row is bound.
 */
package com.mi.global.shopcomponents.review

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mi.global.shopcomponents.IdRes
import com.mi.global.shopcomponents.LayoutResourceIds
import com.mi.global.shopcomponents.activity.OrderViewActivity
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.locale.LocaleUtils
import com.mi.global.shopcomponents.model.orderreview.OrderReviewModel
import com.mi.global.shopcomponents.util.LongParser
import com.mi.global.shopcomponents.widget.CustomTextView
import com.mi.global.shopcomponents.widget.NoScrollListView
import com.mi.global.shopcomponents.widget.refreshlayout.util.DensityUtils

class ToReviewAdapter(private val activity: Activity) : RecyclerView.Adapter<ToReviewAdapter.ToReviewViewHolder>() {
    private var onLoadMoreListener: ToReviewAdapter.OnLoadMoreListener? = null
    /**
     * Only stored and returned; nothing in this adapter reads it while binding.
     */
    private var selectedPosition = 0
    /**
     * setCoinCenter redraws all rows, so existing rows pick up the new value when they are bound
     * again.
     */
    private var isShowCoinCenter = false
    /**
     * Each element is one row, and index 0 of every element is read, so an empty inner list throws
     * when its row is bound.
     */
    private val reviewItems: MutableList<List<OrderReviewModel.OrderReviewItemModel>> = ArrayList()

    /**
     * Appends to what is already there without replacing or removing duplicates, then redraws the
     * whole list.
     */
    fun addItems(src: ArrayList<ArrayList<OrderReviewModel.OrderReviewItemModel>>) {
        reviewItems.addAll(src)
        this.notifyDataSetChanged()
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    override fun getItemCount(): Int {
        return reviewItems.size
    }

    override fun onBindViewHolder(holder: ToReviewAdapter.ToReviewViewHolder, position: Int) {
        // Fires while binding the second-to-last row, for example position 8 of 10, so the next
        // page can load before the end is reached. With a single row the target is -1 and never
        // matches. If no listener is set, nothing happens.
        if (position == reviewItems.size - 2) {
            onLoadMoreListener?.onLoadMore()
        }

        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // The first row gets 12.5dp and every other row gets 15dp. The margin is set on every bind
        // because recycled views keep whatever margin they had before.
        if (position == 0) {
            params.topMargin = DensityUtils.dp2px(12.5f)
        } else {
            params.topMargin = DensityUtils.dp2px(15.0f)
        }

        holder.itemView.layoutParams = params
        this.bindReviewItems(holder.itemView, reviewItems[position])
        // A tap on the row or on any of its nested items opens the same order, taken from the
        // group's first entry.
        holder.itemView.setOnClickListener { this.openOrderDetail(reviewItems[position][0].order_id, reviewItems[position][0].order_detail_url) }
        holder.itemView.findViewById<NoScrollListView>(IdRes.review_item_list).setOnItemClickListener { parent, view, position1, id -> this@ToReviewAdapter.openOrderDetail(reviewItems[position][0].order_id, reviewItems[position][0].order_detail_url) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToReviewAdapter.ToReviewViewHolder {
        // The inflated layout must contain IdRes.time and IdRes.review_item_list, because
        // bindReviewItems looks both up.
        val itemView = LayoutInflater.from(this.activity).inflate(LayoutResourceIds.fragment_to_reviewed, parent, false)
        return ToReviewAdapter.ToReviewViewHolder(itemView)
    }

    fun clearItems() {
        // This notifies the adapter so the list empties at once; the next addItems call refills it.
        reviewItems.clear()
        this.notifyDataSetChanged()
    }

    fun setCoinCenter(isShowCoinCenter: Boolean) {
        this.isShowCoinCenter = isShowCoinCenter
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun setOnLoadMoreListener(onLoadMoreListener: ToReviewAdapter.OnLoadMoreListener?) {
        this.onLoadMoreListener = onLoadMoreListener
    }

    private fun bindReviewItems(viewItem: View, orderReviewItemModels: List<OrderReviewModel.OrderReviewItemModel>) {
        val review_item_time = viewItem.findViewById<CustomTextView>(IdRes.time)
        // order_add_time is read as seconds. A null or unparseable value becomes 0, and the result
        // is multiplied by 1000 to get milliseconds, so "120" becomes 120000.
        review_item_time.setText(LocaleUtils.formatTime(LongParser.parseLongOrDefault(orderReviewItemModels[0].order_add_time ?: "", 0L) * 1000L))
        // Above API 23 a new nested adapter is built on every bind. On API 23 and below the list's
        // current ToReviewOrderItemListAdapter is reused if it has one.
        if (Build.VERSION.SDK_INT > 23) {
            var itemAdapter: ToReviewOrderItemListAdapter? = ToReviewOrderItemListAdapter(this.activity)
            viewItem.findViewById<NoScrollListView>(IdRes.review_item_list).setAdapter(itemAdapter)
            itemAdapter?.setCoinCenter(isShowCoinCenter)
            itemAdapter?.updateData(orderReviewItemModels)
        } else {
            var itemAdapter: ToReviewOrderItemListAdapter?
            if (viewItem.findViewById<NoScrollListView>(IdRes.review_item_list).getAdapter() as? ToReviewOrderItemListAdapter == null) {
                itemAdapter = ToReviewOrderItemListAdapter(this.activity)
                viewItem.findViewById<NoScrollListView>(IdRes.review_item_list).setAdapter(itemAdapter)
            } else {
                itemAdapter = viewItem.findViewById<NoScrollListView>(IdRes.review_item_list).getAdapter() as ToReviewOrderItemListAdapter
            }

            itemAdapter!!.setCoinCenter(isShowCoinCenter)
            itemAdapter!!.updateData(orderReviewItemModels)
        }

    }

    private fun openOrderDetail(orderId: String?, orderDetailUrl: String?) {
        // When the locale supports the order view, only the order id is passed. Otherwise a
        // non-empty URL opens in WebActivity. If neither applies, the tap does nothing.
        if (LocaleUtils.isOrderViewSupported()) {
            val intent = Intent(this.activity, OrderViewActivity::class.java)
            intent.putExtra("orderview_orderid", orderId)
            this.activity.startActivity(intent)
        } else if (!TextUtils.isEmpty(orderDetailUrl)) {
            val i = Intent(this.activity, WebActivity::class.java)
            i.putExtra("url", orderDetailUrl)
            activity.startActivity(i)
        }

    }

    class ToReviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Invoked from onBindViewHolder as binding nears the last row.
     */
    interface OnLoadMoreListener {
        fun onLoadMore()
    }
}

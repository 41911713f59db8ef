/*
 * Binds the order-status header row of a list: a marquee of logistics entries, a horizontal list
 * of order statuses, and an entry that opens the full order list. bind shows or hides the marquee
 * and the status list from the item data. It then gives the container bottom padding only when at
 * least one of the two is visible. The status list is rebuilt only when the key from
 * OrderStatusHelper.buildStatusKey differs from the key stored by the previous bind, so
 * lastOrderStatus is state carried across rebinds of this holder. Clicks on the entry send
 * unverified users to the account screen and everyone else to the order list in a web page.
 */
package user.orderitem

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res2.AnalyticsTracker
import app.res2.IdRes
import app.res2.OrderStatusHelper
import app.ui.AccessibilityHelper
import app.ui.helpers.UserPrefs
import app.util3.CountryConfig
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.global.shopcomponents.util.DensityUtil
import com.mi.global.user.model.UserItemData
import com.mi.global.user.widget.ExpressMarqueeView
import devicelist.ItemGridAdapter
import ui.widget.ScrollIndicatorDecoration

class OrderStatusViewHolder(view: View, private val context: Context) :
    RecyclerView.ViewHolder(view),
    View.OnClickListener {

    val logistics: ExpressMarqueeView by lazy {
        view.findViewById(IdRes.expressMarquee)
    }

    val container: LinearLayout by lazy {
        view.findViewById(IdRes.orderStatusContainer)
    }

    val orderList: RecyclerView by lazy {
        view.findViewById(IdRes.orderStatusList)
    }

    val root: RelativeLayout by lazy {
        view.findViewById(IdRes.allOrdersEntry)
    }
    /**
     * Key saved at the end of each bind and compared on the next one, so an unchanged status list
     * is not rebuilt.
     */
    private var lastOrderStatus = ""

    fun bind(item: UserItemData?) {
        root.setOnClickListener(this)
        root.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
        val stringMap = OrderStatusHelper.buildStatusKey(item?.orderStatusList)
        // The order status list is rebuilt only when its key changes
        val statusChanged = lastOrderStatus != stringMap
        val express = item?.logistics
        val expresslist = express?.size ?: 0
        if (expresslist > 0) {
            logistics.visibility = View.VISIBLE
            // The non-null assertion holds here because a positive size can only come from a
            // non-null list.
            logistics.setTextArraysAndClickListener(express!!)
        } else {
            logistics.visibility = View.GONE
        }
        val userOrderStatuslist = item?.orderStatusList
        val orderlistsss = userOrderStatuslist?.size ?: 0
        // When the key is unchanged, neither branch runs, and the list keeps the adapter and
        // visibility from the earlier bind.
        if (statusChanged && orderlistsss > 0) {
            orderList.visibility = View.VISIBLE
            val adapter = ItemGridAdapter(context, item?.is_support_double_score ?: false)
            val gridLayoutManager = LinearLayoutManager(context)
            gridLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            orderList.layoutManager = gridLayoutManager
            orderList.adapter = adapter
            adapter.setData(item?.orderStatusList)
            // This guard keeps each rebuild from adding one more ScrollIndicatorDecoration to the
            // same RecyclerView.
            if (orderList.itemDecorationCount == 0) {
                orderList.addItemDecoration(ScrollIndicatorDecoration())
            }
        } else if (statusChanged) {
            orderList.visibility = View.GONE
        }
        // Padding is decided after both visibilities are final, so a list left visible by an
        // earlier bind still counts.
        if (orderList.visibility == View.GONE &&
            logistics.visibility == View.GONE
        ) {
            container.setPadding(0, 0, 0, 0)
        } else {
            container.setPadding(0, 0, 0, DensityUtil.dpToPx(16f))
        }
        // Stored last, so the next bind compares against this item's key.
        lastOrderStatus = stringMap
    }
    override fun onClick(view: View?) {
        when (view?.id) {
            IdRes.allOrdersEntry -> {
                // The cast requires the holder's context to be a BaseActivity.
                if (!UserPrefs.isUserVerified) {
                    (context as BaseActivity).gotoAccount()
                } else {
                    // India has its own order list URL; the same URL is tracked and then opened.
                    val url: String = if (CountryConfig.isIndia()) ConnectionHelper.getIndiaOrderListUrl() else ConnectionHelper.getOrderListUrl()
                    AnalyticsTracker.trackEvent(
                        "all_orders",
                        context.getString(ShopResourceIds.allOrdersTitle),
                        url)
                    WebActivity.launch(context, url)
                }
            }
        }
    }
}

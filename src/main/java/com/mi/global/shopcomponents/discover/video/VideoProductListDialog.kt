/*
 * Shows a bottom sheet listing the products passed in, where tapping a row opens its link in
 * WebActivity. The dialog and its RecyclerView are built at construction, and ProductAdapter
 * renders each item while reporting exposure and click events under the tag "discover_video". Show
 * and dismiss act only while the activity is alive.
 */
package com.mi.global.shopcomponents.discover.video

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mi.global.shopcomponents.IdRes
import com.mi.global.shopcomponents.LayoutResourceIds
import com.mi.global.shopcomponents.ShopStyle
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.newmodel.discover.DiscoverLandData
import com.mi.global.shopcomponents.widget.CustomTextView
import com.mi.mistatistic.sdk.EventTracker

class VideoProductListDialog(
    private val activity: Activity,
    private val productList: List<DiscoverLandData.ProductItem?>
) {

    /**
     * Built during construction, after the activity and productList properties are set, because
     * createDialog reads both of them.
     */
    private val dialog = createDialog()

    @SuppressLint("InflateParams")
    private fun createDialog(): Dialog {
        val contentView = LayoutInflater.from(activity)
            .inflate(LayoutResourceIds.discover_video_product_list_dialog, null) as ViewGroup
        // Wires the close button and the list before the view is attached to the dialog.
        setupRecyclerView(contentView)

        val dialog =  Dialog(activity, ShopStyle.CommonDialog)
        dialog.setContentView(contentView)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        val layoutParams = WindowManager.LayoutParams()
        dialog.window?.let { layoutParams.copyFrom(it.attributes) }
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        // Full width but only as tall as its content, and pinned to the bottom edge of the screen.
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.BOTTOM
        dialog.window?.attributes = layoutParams

        return dialog
    }

    private fun setupRecyclerView(contentView: View) {
        contentView.findViewById<ImageView>(IdRes.iv_close).setOnClickListener { dismiss() }
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = RecyclerView.VERTICAL
        contentView.findViewById<RecyclerView>(IdRes.rv_product_list).layoutManager = layoutManager
        contentView.findViewById<RecyclerView>(IdRes.rv_product_list).adapter =
            ProductAdapter(activity, productList)
    }

    fun dismiss() {
        // A BadTokenException is swallowed here and in show, so a window whose token is no longer
        // valid turns these calls into no-ops.
        try {
            if (BaseActivity.isActivityAlive(activity)) {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        } catch (e: WindowManager.BadTokenException) {
        }
    }

    fun show() {
        try {
            if (BaseActivity.isActivityAlive(activity)) {
                dialog.show()
            }
        } catch (e: WindowManager.BadTokenException) {
        }
    }

    /**
     * Binds each possibly-null product; a null entry still gets a row, with an empty image URL,
     * title and price.
     */
    private class ProductAdapter(private val activity: Activity, private val productList: List<DiscoverLandData.ProductItem?>) :
        RecyclerView.Adapter<ProductViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
            val view = LayoutInflater.from(activity)
                .inflate(LayoutResourceIds.discover_video_product_item, parent, false)
            return ProductViewHolder(view)
        }

        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            val product = productList[position]
            holder.itemView.apply {
                ImageLoader.displayImage(findViewById(IdRes.iv_product), product?.imageUrl ?: "")
                findViewById<CustomTextView>(IdRes.tv_product_name).text = product?.title ?: ""
                findViewById<CustomTextView>(IdRes.tv_product_price).text = product?.price ?: ""
                // Hides the divider on the last row only. With 3 items, positions 0 and 1 show it,
                // and position 2 keeps the divider's space but draws nothing.
                findViewById<View>(IdRes.line).visibility =
                    if (position == itemCount - 1) View.INVISIBLE else View.VISIBLE

                setOnClickListener {
                    // The listener is replaced on every bind, so a click on a recycled view uses
                    // the product bound most recently. It tracks the click, then starts
                    // WebActivity with that product's gotoUrl, or an empty url when the product or
                    // link is null.
                    EventTracker.trackClick(product?.viewId, "discover_video")
                    val intent = Intent(activity, WebActivity::class.java)
                    intent.putExtra("url", product?.gotoUrl ?: "")
                    activity.startActivity(intent)
                }
            }

            // Exposure is recorded on every bind, so scrolling a row back into view reports it
            // again.
            EventTracker.trackExposure(product?.viewId,"discover_video")
        }

        override fun getItemCount() = productList.size
    }

    private class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

/*
 * Shows a user's submitted product reviews as a recycling list, one card per review, with the
 * product, rating, text, media grids and any additional review. Callers fill the list with
 * updateData, page by page. onBindViewHolder asks for the next page through OnLoadMoreListener
 * when the second-to-last card is bound. Taps open product or review pages in WebActivity, or the
 * additional-review form in ReviewSubmitAcitvity. Long presses on the card and on its main parts
 * go to one OnItemLongClickListener with the review's comment id. The isShowCoinCenter flag is
 * read only when the additional-review button is clicked, so setCoinCenter needs no rebind.
 */
package com.mi.global.shopcomponents.review

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.model.orderreview.OrderReviewedModel
import com.mi.global.shopcomponents.review.model.ReviewSubmitProductInfo
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.global.shopcomponents.util.LongParser
import com.mi.global.shopcomponents.util.DensityUtil
import com.mi.global.shopcomponents.util.isNotEmpty
import com.mi.global.shopcomponents.util.ImageUrlUtil
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayout
import com.xiaomi.elementcell.font.CamphorButton
import com.xiaomi.elementcell.font.CamphorTextView
import app.ui.AccessibilityHelper
import app.ui.DateFormatter
import gif.ImageLoader
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.mi.util.DimenUtil

/**
 * The constructor's context inflates rows and starts every activity, and the additional-review
 * button casts it to Activity, so it must be one.
 */
class ReviewedItemAdapter(private val context: Context,private var isShowCoinCenter: Boolean): RecyclerView.Adapter<ReviewedItemAdapter.ReviewedListHolder>() {
    private val PAGE_ID = "user_reviews"
    /**
     * Owned by the adapter and changed only through updateData, removeData and removeAllData, each
     * of which then redraws the whole list.
     */
    private var mData : MutableList<OrderReviewedModel.OrderReviewedItemModel> = ArrayList()
    private var onItemLongClickListener: OnItemLongClickListener? = null
    private var onLoadMoreListener: OnLoadMoreListener? = null


    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(view: View?, position: Int, commentId: String)
    }

    /**
     * Looks up each row view once per inflated row, so rebinding a recycled row only resets values
     * and listeners.
     */
    class ReviewedListHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var bt_additional_review: CamphorButton = itemView.findViewById(R.id.bt_additional_review) as CamphorButton
        var rl_review_detail: RelativeLayout = itemView.findViewById(R.id.rl_review_detail) as RelativeLayout
        var rv_review_imgs:  RecyclerView = itemView!!.findViewById(R.id.rv_review_imgs) as RecyclerView
        var rv_addtional_review_imgs: RecyclerView = itemView!!.findViewById(R.id.rv_addtional_review_imgs) as RecyclerView
        var rl_product_detail: RelativeLayout = itemView.findViewById(R.id.rl_product_detail) as RelativeLayout
        var divider_first: View = itemView!!.findViewById(R.id.divider_first) as View
        var reviewed_item_rating: RatingBar = itemView!!.findViewById(R.id.reviewed_item_rating) as RatingBar

        var ll_additional_review_detail: RelativeLayout = itemView.findViewById(R.id.ll_additional_review_detail) as RelativeLayout
        var addtional_divider: View = itemView!!.findViewById(R.id.addtional_divider) as View
        var additional_reviewed_date: CamphorTextView = itemView!!.findViewById(R.id.additional_reviewed_date) as CamphorTextView
        var additional_reviewed_after_days: CamphorTextView = itemView!!.findViewById(R.id.additional_reviewed_after_days) as CamphorTextView
        var reviewed_product_name: CamphorTextView = itemView!!.findViewById(R.id.reviewed_product_name) as CamphorTextView
        var reviewed_product_image: SimpleDraweeView = itemView!!.findViewById(R.id.reviewed_product_image) as SimpleDraweeView
        var reviewed_product_type: CamphorTextView = itemView!!.findViewById(R.id.reviewed_product_type) as CamphorTextView
        var reviewed_content: CamphorTextView = itemView!!.findViewById(R.id.reviewed_content) as CamphorTextView
        var additional_reviewed_content: CamphorTextView = itemView!!.findViewById(R.id.additional_reviewed_content) as CamphorTextView
        var energyLabelView: EnergyLabelAndDurabilityLayout =
            itemView!!.findViewById(R.id.energy_label_view) as EnergyLabelAndDurabilityLayout
    }

    /**
     * When the built URL is empty, nothing is started and the tap is ignored.
     */
    private fun gotoReviewDetail(commentId: String){
       val reviewDetailUrl = ConnectionHelper.getReviewDetailUrl(commentId)
        val intent = Intent(context, WebActivity::class.java)
        if (!TextUtils.isEmpty(reviewDetailUrl)) {
            intent.putExtra("url", reviewDetailUrl)
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    fun removeAllData() {
        mData.clear()
        notifyDataSetChanged()
    }

    /**
     * An index outside the list throws IndexOutOfBoundsException from removeAt before any redraw.
     */
    fun removeData(position: Int) {
        mData.removeAt(position)
        notifyDataSetChanged()
    }

    fun setCoinCenter(isShowCoinCenter: Boolean) {
        this.isShowCoinCenter = isShowCoinCenter
    }

    fun setOnItemLongClickListener(itemLongClickListener: OnItemLongClickListener) {
        this.onItemLongClickListener = itemLongClickListener
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener?) {
        this.onLoadMoreListener = onLoadMoreListener
    }

    /**
     * Appends rather than replaces, so each page from onLoadMore adds to the rows already shown,
     * and removeAllData is needed to start over.
     */
    fun updateData(data: List<OrderReviewedModel.OrderReviewedItemModel>) {
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewedListHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_reviewed_list, parent, false)
        return ReviewedListHolder(view)
    }

    override fun onBindViewHolder(holder: ReviewedListHolder, position: Int) {
        // Prefetch trigger: with 20 reviews, binding position 18 calls onLoadMore. With a single
        // review, size minus 2 is -1, so it never fires. The call repeats each time that position
        // is rebound, so the listener must tolerate repeated calls.
        if (position == mData.size - 2) {
            if (onLoadMoreListener != null) {
                onLoadMoreListener!!.onLoadMore()
            }
        }
        // The first card gets a smaller gap above it than the rest. The params are assigned back
        // afterwards so the new margin takes effect on recycled rows.
        var layoutParams: RecyclerView.LayoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        if (position == 0) {
            layoutParams.topMargin = DensityUtil.dpToPx(12.5f)
        } else {
            layoutParams.topMargin = DensityUtil.dpToPx(15.0f)
        }

        holder.itemView.layoutParams = layoutParams

        var item = mData[position]
        holder.reviewed_product_name.setText(item.goods_name)
        // The type line is hidden rather than left blank, so a recycled row never keeps a previous
        // item's spec text.
        if (isNotEmpty(item.spec_value)) {
            holder.reviewed_product_type.setText(item.spec_value)
            holder.reviewed_product_type.visibility = View.VISIBLE
        } else {
            holder.reviewed_product_type.visibility = View.GONE
        }

        // Comment text is parsed as HTML in legacy mode, so markup in the review renders as
        // styling instead of raw tags.
        holder.reviewed_content.setText(Html.fromHtml(item.comment_content,Html.FROM_HTML_MODE_LEGACY))

        holder.additional_reviewed_content.setText(Html.fromHtml(item.additional_comment_content,Html.FROM_HTML_MODE_LEGACY))

        var productIconWidth = DimenUtil.dpToPx(50.0f)
        var productIconHeight = DimenUtil.dpToPx(50.0f)
        var image = item.goods_img
        if (!TextUtils.isEmpty(image)) {
            // The image is requested at the 50dp square it is shown at. An empty image clears the
            // view.
            var url : String = ImageUrlUtil.getResizedUrl(productIconWidth, productIconHeight, image)
            ImageLoader.load(url, holder.reviewed_product_image)
        } else {
            ImageLoader.load(null as String?, holder.reviewed_product_image)
        }

        holder.reviewed_item_rating.rating = item.total_grade?.toFloat() ?: 5f
        holder.reviewed_item_rating.setIsIndicator(true)
        // Screen readers are told the rating is a text view with a zero range, so they read the
        // state description built from the grade instead of a slider value.
        ViewCompat.setAccessibilityDelegate(holder.reviewed_item_rating, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.setClassName(TextView::class.java.name)
                info.setRangeInfo(
                    AccessibilityNodeInfoCompat.RangeInfoCompat.obtain(
                        0,
                        0.0f, 0f,0f
                    )
                )
                info.setStateDescription(context.getString(R.string.reviewed_rating_description,item.total_grade?:"5"))
            }
        })

        // The button is set in both branches, because a recycled row may still show the previous
        // item's state.
        if(!item.can_add_comment){
            holder.bt_additional_review.visibility = View.GONE
        }else{
            holder.bt_additional_review.visibility = View.VISIBLE
        }

        // When there is an additional review, its block and divider replace the first divider.
        // Otherwise the first divider is shown and the additional block is hidden.
        if(!TextUtils.isEmpty(item.additional_comment_content)){
            holder.addtional_divider.visibility = View.VISIBLE
            holder.divider_first.visibility = View.GONE
            holder.ll_additional_review_detail.visibility = View.VISIBLE
            if(!TextUtils.isEmpty(item.after_days)){
                holder.additional_reviewed_after_days.setText(context.getString(R.string.review_after_days,item.after_days))
            } else {
                holder.additional_reviewed_after_days.setText("")
            }
            // additional_add_time is parsed as whole seconds and multiplied by 1000 to get
            // milliseconds. A null or unparseable value becomes 0. For example, "120" gives
            // 120000.
            holder.additional_reviewed_date.setText(DateFormatter.formatTime((LongParser.parseLongOrDefault(item.additional_add_time?:"",0L))*1000))
        }else{
            holder.addtional_divider.visibility = View.GONE
            holder.ll_additional_review_detail.visibility = View.GONE
            holder.divider_first.visibility = View.VISIBLE

        }


        // The media grid is three columns wide. When videos exist, they come first, then images:
        // one video and two images fill a single row with the video at the left. A new layout
        // manager and adapter are created on every bind.
        if(item.comment_images.isEmpty() && item.comment_video.isEmpty()){
            holder.rv_review_imgs.visibility = View.GONE
        }else{
            holder.rv_review_imgs.visibility = View.VISIBLE
            holder.rv_review_imgs.layoutManager = GridLayoutManager(context,3,GridLayoutManager.VERTICAL,false)
            if(item.comment_video.isNotEmpty()){
                val temp = ArrayList<String>()
                temp.addAll(item.comment_video)
                temp.addAll(item.comment_images)
                holder.rv_review_imgs.adapter = ReviewedImageAdapter(context,temp)

            }else{
                holder.rv_review_imgs.adapter = ReviewedImageAdapter(context,item.comment_images)
            }
        }
        // Same rule as the first grid, applied to the media of the additional review.
        if(item.additional_comment_images.isEmpty()
            && item.additional_comment_video.isEmpty()){
            holder.rv_addtional_review_imgs.visibility = View.GONE
        }else{
            holder.rv_addtional_review_imgs.visibility = View.VISIBLE
            holder.rv_addtional_review_imgs.layoutManager = GridLayoutManager(context,3,GridLayoutManager.VERTICAL,false)
            if(item.additional_comment_video.isNotEmpty()){
                val temp = ArrayList<String>()
                temp.addAll(item.additional_comment_video)
                temp.addAll(item.additional_comment_images)
                holder.rv_addtional_review_imgs.adapter = ReviewedImageAdapter(context,temp)
            }else{
                holder.rv_addtional_review_imgs.adapter = ReviewedImageAdapter(context, item.additional_comment_images)
            }
        }

        holder.rl_product_detail.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())

        // Opens the product page built from pms_commodity_id. Unlike gotoReviewDetail, the
        // activity starts even if that URL is empty.
        holder.rl_product_detail.setOnClickListener {
            var intent =  Intent(context, WebActivity::class.java)
            var url = ConnectionHelper.getProductUrl(item.pms_commodity_id)
            intent.putExtra("url",url)
            context.startActivity(intent)

        }

        // Each long-press handler returns true to consume the press, so the matching click is not
        // also fired.
        holder.rl_product_detail.setOnLongClickListener {
            itemLongClick(holder)
            true
        }

        holder.rl_review_detail.setOnClickListener {
              gotoReviewDetail(item.comment_id)
        }
        holder.rl_review_detail.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())

        // Energy and compliance labels are bound with a 10dp size passed as pixels. The final flag
        // is passed as false.
        holder.energyLabelView.bindEnergyListWithTextVisibility(
            item.energy,
            item.bundle_compliance_label,
            DensityUtil.intDpToPx(10).toFloat(),
            false
        )

        // A touch released on the image grid opens the review detail, unless the view has id 0
        holder.rv_review_imgs.setOnTouchListener { v, event ->
            if((v == null || v.id != 0) && event != null && event.action == MotionEvent.ACTION_UP){
                gotoReviewDetail(item.comment_id)
            }
            false
        }
        holder.rv_addtional_review_imgs.setOnTouchListener { v, event ->
            if((v == null || v.id != 0) && event != null && event.action == MotionEvent.ACTION_UP){
                gotoReviewDetail(item.comment_id)
            }
            false
        }
        holder.rl_review_detail.setOnLongClickListener {
            itemLongClick(holder)
            true
        }

        // Sends the reviewed product to the submit form as a one-item parcelable list under
        // "product", with review_type 1 and the current coin-center flag. Request code 100 lets
        // the calling activity recognise the result.
        holder.bt_additional_review.setOnClickListener {
            var intent =  Intent(context, ReviewSubmitAcitvity::class.java)
            var productArray = ArrayList<ReviewSubmitProductInfo>()
            var productInfo = ReviewSubmitProductInfo()
            val bundle = Bundle()
            productInfo.title = item.goods_name
            productInfo.type = item.spec_value
            productInfo.goodsImg = item.goods_img

            productInfo.orderId = item.order_id
            productInfo.orderItemId = item.order_item_id
            productInfo.goodsSku = item.goods_sku
            productInfo.commentId = item.comment_id

            productArray.add(productInfo)

            bundle.putParcelableArrayList("product",productArray)
            intent.putExtras(bundle)
            intent.putExtra("review_type",1)
            intent.putExtra(ReviewSubmitAcitvity.getShowCoinCenter(), isShowCoinCenter)
            (context as Activity).startActivityForResult(intent,100)
        }

        holder.bt_additional_review.setOnLongClickListener {
            itemLongClick(holder)
            true
        }

        // Long presses on the whole card go to the same handler as those on its inner views, so
        // any part of the card opens the same long-press action.
        holder.itemView.setOnLongClickListener {
            itemLongClick(holder)
            true
        }
    }

    /**
     * Reads adapterPosition at press time, not the position the row was bound with, so the comment
     * id follows the item after earlier removals. It must run while the holder still maps to a
     * position in mData.
     */
    private fun itemLongClick(view: ReviewedListHolder) {
        if (onItemLongClickListener != null) {
            val position = view.adapterPosition
            onItemLongClickListener?.onItemLongClick(view.itemView, position, mData[view.adapterPosition].comment_id)
        }

    }
}

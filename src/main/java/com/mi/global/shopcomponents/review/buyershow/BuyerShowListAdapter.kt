/*
 * Displays a growing list of buyer-show reviews in a RecyclerView, each row showing a thumbnail,
 * comment text, view count and user name. The host appends pages through updateData. Binding the
 * second-to-last row asks the OnLoadMoreListener for the next page. Tapping a row sends a click
 * tracking event and fires a view-count request. It then stores the row position in
 * BuyerShowVideoPlayerActivity.initPos and opens that screen with this adapter, so the player
 * works from the same data list.
 */
package com.mi.global.shopcomponents.review.buyershow

import android.content.Context
import android.net.Uri
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.OneTrackManager
import app.analytics.TrackEvent
import app.shop.request.ApiRequest
import app.shop.request.ShopResponseHandler
import colorres.DrawableRes
import com.facebook.drawee.view.SimpleDraweeView
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.newmodel.discover.BuyerShowCommentCountResult
import com.mi.global.shopcomponents.newmodel.discover.BuyerShowReviewModel
import com.mi.global.shopcomponents.review.utils.FileJudge
import com.mi.global.shopcomponents.review.utils.ImageCaches
import com.mi.global.shopcomponents.review.utils.VideoCoverLoader
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.global.shopcomponents.util.UrlUtils
import com.xiaomi.elementcell.font.CamphorTextView
import gif.ImageLoader
import com.mi.util.RequestManager

class BuyerShowListAdapter(private val mContext: Context) : RecyclerView.Adapter<BuyerShowListAdapter.BuyerShowViewHolder>() {


    private var onLoadMoreListener: OnLoadMoreListener? = null
    /**
     * Only this class can reassign the list reference, and the shown code never does; rows are
     * only ever appended by updateData.
     */
    var data: MutableList<BuyerShowReviewModel.BuyerShowReviewItemModel> = mutableListOf()
        private set

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener?) {
        this.onLoadMoreListener = onLoadMoreListener
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class BuyerShowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Sends one event through OneTrackManager. The page class is always fixed to
     * BuyerShowListActivity, and every other field comes from the caller.
     */
    fun trackEvent(
        refSrc: String,
        pageRef: String,
        index: Int,
        xpath: String,
        element_name: String?,
        event_type: String,
        module_name: String?,
        asset_id: String?
    ) {
        OneTrackManager.getInstance().track(
            TrackEvent.Builder()
                .setEventType(event_type)
                .setRefSource(refSrc)
                .setSourceTag(pageRef)
                .setIndex(index)
                .setSourceKey(xpath)
                .setAssetId(asset_id)
                .setElementName(element_name)
                .setModuleTitle(module_name)
                .setPageClass("BuyerShowListActivity")
                .build()
        )
    }

    /**
     * Each incoming item is marked muted before it is added. The old size is read first so the
     * insert notice starts at the old end: with 10 rows and 5 new ones, items 10 to 14 are
     * reported as inserted.
     */
    fun updateData(datas: List<BuyerShowReviewModel.BuyerShowReviewItemModel>) {
        var size = data.size
        for (data in datas) {
            data.is_mute = true;
        }
        this.data.addAll(datas)
        notifyItemRangeInserted(size, datas.size)
    }

    override fun onBindViewHolder(holder: BuyerShowListAdapter.BuyerShowViewHolder, position: Int) {
        // This fires each time the second-to-last row is bound, for example position 18 of 20,
        // including rebinds after scrolling back. The listener can therefore be called several
        // times before new rows arrive.
        if (position == this.data.size - 2) {
            onLoadMoreListener?.onLoadMore()
        }
        // The views are looked up on every bind because the holder stores no references.
        val tvCommentContent = holder.itemView.findViewById(ShopComponentIds.commentContentId) as CamphorTextView
        val tvUserName = holder.itemView.findViewById(ShopComponentIds.userNameId) as CamphorTextView
        val tvViewNum = holder.itemView.findViewById(ShopComponentIds.viewNumId) as CamphorTextView
        val imgView = holder.itemView.findViewById(ShopComponentIds.imgViewId) as SimpleDraweeView
        val vImgVideo = holder.itemView.findViewById(ShopComponentIds.videoIconId) as ImageView
        val sourceRowsModel = data[position]

        // Videos are added before images, so a review with both uses its first video as the
        // thumbnail.
        val imgs = ArrayList<String>()
        if (!sourceRowsModel.comment_videos.isEmpty()) {
            imgs.addAll(sourceRowsModel.comment_videos)
        }
        if (!sourceRowsModel.comment_images.isEmpty()) {
            imgs.addAll(sourceRowsModel.comment_images)
        }
        // The placeholder is reset first so a recycled row never shows the previous review's
        // picture while the new one loads.
        imgView.setImageDrawable(ContextCompat.getDrawable(mContext, DrawableRes.placeholder))
        if (imgs.size > 0) {
            val url = imgs[0]
            imgView.tag = url
            // Image URLs are loaded directly. Other http or https URLs are treated as videos,
            // whose cover comes from ImageCaches when present or is loaded in the background by
            // VideoCoverLoader. In both video cases the play icon is shown.
            if (FileJudge.isImage(url)) {
                vImgVideo.visibility = View.GONE
                ImageLoader.display(UrlUtils.ensureHttpScheme(url), imgView)
            } else if (url.startsWith("https") || url.startsWith(
                    "http"
                )
            ) {
                if (ImageCaches.getBitmapFromCache(url) == null) {
                    VideoCoverLoader().showImageByThread(imgView, url)
                } else {
                    if (imgView.tag == url) {
                        imgView.setImageBitmap(ImageCaches.getBitmapFromCache(url))
                    } else {
                        imgView.setImageDrawable(ContextCompat.getDrawable(mContext, DrawableRes.placeholder))
                    }
                }
                vImgVideo.visibility = View.VISIBLE
            } else {
                // A URL that is neither an image nor http(s) loads nothing, so the placeholder
                // stays and no play icon is shown.
                vImgVideo.visibility = View.GONE
            }
        } else {
            vImgVideo.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(sourceRowsModel.comment_content)) {
            // Comment text can contain HTML markup; flag 0 is the legacy parsing mode.
            tvCommentContent.setText(Html.fromHtml(sourceRowsModel.comment_content, 0))
        } else {
            tvCommentContent.setText("")
        }
        if (!TextUtils.isEmpty(sourceRowsModel.view_num)) {
            // A count of "0" is shown as blank text rather than a zero.
            tvViewNum.setText(if ("0" != sourceRowsModel.view_num) sourceRowsModel.view_num else "")
        }
        // The user name goes into the shared format string. When the name is empty, the user_id is
        // used in its place, and a null id becomes an empty string.
        if (!TextUtils.isEmpty(sourceRowsModel.user_name)) {
            tvUserName.setText(
                String.format(
                    ShopApp.getInstance().getString(ShopResourceIds.userNameFormat),
                    if (sourceRowsModel.user_name == null) "" else sourceRowsModel.user_name
                )
            )
        } else {
            tvUserName.setText(
                String.format(
                    ShopApp.getInstance().getString(ShopResourceIds.userNameFormat),
                    if (sourceRowsModel.user_id == null) "" else sourceRowsModel.user_id
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BuyerShowViewHolder {
        val convertView = LayoutInflater.from(mContext).inflate(LayoutIds.buyerShowItem, parent, false)
        val myViewHolder = BuyerShowViewHolder(convertView)
        // The listener is set once per holder and reads adapterPosition at click time, so it
        // always refers to the row currently shown. Clicks are ignored while the position is
        // NO_POSITION.
        myViewHolder.itemView.setOnClickListener {
            val adapterPosition = myViewHolder.adapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                val buyerShowReviewItemModel = data[adapterPosition];
                // The comment_id is sent both as the element name and as the asset id.
                trackEvent(
                    "52",
                    "1",
                    adapterPosition,
                    "5201",
                    buyerShowReviewItemModel.comment_id,
                    "click",
                    "comment_list",
                    buyerShowReviewItemModel.comment_id
                )
                recordViewConut(buyerShowReviewItemModel)
                // The tapped position reaches the player through a static field, and the adapter
                // itself is passed to goTo.
                BuyerShowVideoPlayerActivity.initPos = adapterPosition
                BuyerShowVideoPlayerActivity.goTo(mContext,this@BuyerShowListAdapter)
            }
        }
        return myViewHolder
    }

    /**
     * Posts a view action for one comment to the comment-count endpoint. A missing comment_id is
     * sent as an empty string. The request is queued without waiting, and its result does not
     * change the list.
     */
    private fun recordViewConut(buyerShowReviewItemModel: BuyerShowReviewModel.BuyerShowReviewItemModel) {
        val params = HashMap<String, String>()
        params["comment_id"] = buyerShowReviewItemModel.comment_id ?: ""
        params["type"] = "top_show"
        params["action"] = "view"
        val handler = object : ShopResponseHandler<BuyerShowCommentCountResult>() {
            override fun success(response: BuyerShowCommentCountResult) {
                // The view count is only reported; the response is not used
            }
        }
        val builder = Uri.parse(ConnectionHelper.getCommentCountUrl()).buildUpon()
        val request = ApiRequest(
            builder.toString(),
            BuyerShowCommentCountResult::class.java, params,
            handler
        )
        RequestManager.getInstance().addRequest(request)
    }
}

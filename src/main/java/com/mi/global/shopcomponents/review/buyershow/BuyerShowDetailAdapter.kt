/*
 * Shows one buyer-show review per row: a pager of the review's videos and then its images, the
 * content text, date, author, product name and rating, and buttons for like, share, add to cart
 * and mute. onBindViewHolder builds the media list, gives each row its own
 * BuyerShowVideoImagePagerAdapter, and wires click listeners to doLike, recordShare and
 * requestAddCart. Those methods queue requests on RequestManager and write the server's answer
 * back into both the holder's views and the row's model, so a later rebind shows the same counts.
 * The add-to-cart lock is shared by all rows, and each model's mute flag is applied to the
 * device's music stream.
 */
package com.mi.global.shopcomponents.review.buyershow

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.analytics.OneTrackManager
import app.analytics.TrackEvent
import app.badge.CartBadgeManager
import app.locale.RegionManager
import app.shop.request.ApiRequest
import app.shop.request.ApiRequest2
import app.shop.request.ShopResponseHandler
import app.util2.ZalbeLorViewUtils
import com.mi.dvideo.DVideoPlayer
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.cart.model.CartAddResult
import com.mi.global.shopcomponents.newmodel.discover.BuyerShowCommentCountResult
import com.mi.global.shopcomponents.newmodel.discover.BuyerShowReviewModel
import com.mi.global.shopcomponents.newmodel.discover.BuyerShowReviewModel.BuyerShowReviewItemModel
import com.mi.global.shopcomponents.newmodel.discover.ReviewUpResult
import com.mi.global.shopcomponents.review.utils.FileJudge
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.global.shopcomponents.util.LongParser
import com.xiaomi.elementcell.font.CamphorTextView
import discover.video.ImageLoader
import sharing.ShareHelper
import com.mi.util.RequestManager
import com.mi.util.ToastUtils
import java.util.HashMap

/**
 * The activity supplies the current position, the loading overlay and the context for requests,
 * toasts and the pager adapters it is passed to.
 */
class BuyerShowDetailAdapter(val mActivity: BuyerShowVideoPlayerActivity) :
    RecyclerView.Adapter<VideoHolder>() {
    /**
     * Row positions index straight into this list; within this class it only grows, through
     * addData.
     */
    private val mData = mutableListOf<BuyerShowReviewModel.BuyerShowReviewItemModel>()

    /**
     * Set to true while an add-to-cart request is pending and cleared by both of its callbacks, so
     * only one request runs at a time across every row.
     */
    internal var addCartRequestLock = false
    /**
     * Overwritten on each bind, so it holds only the adapter of the row bound last; the page
     * listener reads the adapter from its own holder's pager instead.
     */
    private var pagerAdapter: BuyerShowVideoImagePagerAdapter? = null

    private fun doLike(holder: VideoHolder, model: BuyerShowReviewItemModel?) {
        // If the account check fails, nothing is sent and the button stays enabled.
        if (!ZalbeLorViewUtils.checkAccount(mActivity)) {
            return
        }
        // Disabled until a callback runs, so repeated taps can't send overlapping like requests.
        holder.ll_video_like.isEnabled = false
        val param = HashMap<String, String>()
        // A null model sends an empty comment id.
        param["comment_id"] = model?.comment_id ?: ""
        val callback = object : ShopResponseHandler<ReviewUpResult>() {
            override fun success(result: ReviewUpResult?) {
                holder.ll_video_like.isEnabled = true
                val upNumText = model?.up_num ?: "0"
                result?.data?.let {
                    val upNum = it.upNum
                    // The server's upNum tells the new state: 1 means now liked, -1 means now
                    // unliked, and the local count moves by one, e.g. "12" becomes "13" or "11";
                    // any other value leaves the model as it was.
                    when (upNum) {
                        1 -> {
                            model?.has_like = true
                            try {
                                // If up_num is not a number, has_like still changes but the count
                                // text stays the same.
                                model?.up_num = ((upNumText.toInt()) + 1).toString()
                            } catch (e: NumberFormatException) {
                                e.printStackTrace()
                            }

                        }
                        -1 -> {
                            model?.has_like = false
                            try {
                                model?.up_num = ((upNumText.toInt()) - 1).toString()
                            } catch (e: NumberFormatException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(holder.tv_video_like_count.text)) {
                    holder.tv_video_like_count.text.toString()
                }
                // A count of "0" is shown as empty text, the same rule the bind uses.
                model?.let { m ->
                    if ("0" == m.up_num) {
                        holder.tv_video_like_count.text = ""
                    } else {
                        holder.tv_video_like_count.text = m.up_num
                    }
                }
                // The icon follows the model, so it changes only when the server returned 1 or -1.
                holder.iv_video_like.setImageResource(
                    if (model?.has_like == true) {
                        DrawableIds.buyershowLiked
                    } else {
                        DrawableIds.buyershowUnliked
                    }
                )
            }

            override fun error(errmsg: String) {
                // On error the button is enabled again and the model keeps its old like state and
                // count.
                holder.ll_video_like.isEnabled = true
                super.error(errmsg)
            }
        }

        val builder = Uri.parse(ConnectionHelper.getReviewUpUrl()).buildUpon()
        ApiRequest(
            builder.toString(),
            ReviewUpResult::class.java, param, callback
        )
            .let {
                RequestManager.getInstance().add(it)
            }
    }

    /**
     * Tells the server the review was shared and shows the total share count it sends back; this
     * runs next to the share sheet and does not wait for it.
     */
    private fun recordShare(holder: VideoHolder, model: BuyerShowReviewItemModel?) {
        val param = HashMap<String, String>()
        param["comment_id"] = model?.comment_id ?: ""//评论码
        param["type"] = "top_show"//精选晒单
        param["action"] = "share"//分享
        val callback = object : ShopResponseHandler<BuyerShowCommentCountResult>() {
            override fun success(result: BuyerShowCommentCountResult?) {
                result?.data?.num?.let {
                    // A returned "0" is kept as an empty string, so both this view and later binds
                    // show no number; a null count leaves view and model unchanged.
                    if ("0" == it) {
                        holder.tv_video_share_count.text = ""
                        model?.share_num = ""
                    } else {
                        holder.tv_video_share_count.text = result.data?.num
                        model?.share_num = result.data?.num
                    }
                }
            }
        }
        val builder = Uri.parse(ConnectionHelper.getRecordShareUrl()).buildUpon()

        ApiRequest(
            builder.toString(),
            BuyerShowCommentCountResult::class.java, param, callback
        ).let {
            RequestManager.getInstance().add(it)
        }
    }

    private fun requestAddCart(goodsId: String, ts: Long, holder: VideoHolder) {
        // A tap while a request is pending is dropped without feedback.
        if (addCartRequestLock) return
        addCartRequestLock = true
        mActivity.showLoading()
        val baseUrl = ConnectionHelper.getCartAddBaseUrl()
        val url = ConnectionHelper.buildCartAddUrl(baseUrl, goodsId, "", "", "1", "", "", "")
        val callback = object : ShopResponseHandler<CartAddResult>() {
            override fun success(result: CartAddResult?) {
                // The badge goes up by one locally, without reading a count from the result.
                CartBadgeManager.INSTANCE.updateCount(CartBadgeManager.INSTANCE.getCount() + 1)
                //icon选中的
                //icon选中的
                holder.iv_cart_entrance.setImageResource(DrawableIds.cartEntranceSelected)
                ToastUtils.show(
                    mActivity,
                    mActivity.getString(ShopResourceIds.addedToCart),
                    0
                )
                // Lock and loading overlay are released on both success and error; if neither
                // callback ever runs, the lock stays set and later taps do nothing.
                addCartRequestLock = false
                mActivity.hideLoading()
            }

            override fun error(msg: String?) {
                super.error(msg)
                addCartRequestLock = false
                mActivity.hideLoading()
            }
        }
        val apiRequest2 = ApiRequest2(
            url,
            CartAddResult::class.java,
            callback
        )
            apiRequest2.let {
            RequestManager.getInstance().add(it)
        }
    }

    private fun setContentText(view: CamphorTextView, content: String) {
        // Content is HTML and is parsed in legacy mode, so tags become styled spans rather than
        // showing as literal text.
        view.text = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Appends and reports the new range starting at the old size, e.g. 10 rows plus 5 new ones
     * report positions 10 to 14; any exception is printed and then ignored.
     */
    fun addData(data: List<BuyerShowReviewItemModel>) {
        try {
            val position = mData.size
            mData.addAll(data)
            notifyItemRangeInserted(position, data.size);
        } catch (e:Exception){
            e.printStackTrace()
        }
    }


    fun getData(): List<BuyerShowReviewItemModel>{
        // Returns the adapter's own list behind a read-only type, so it reflects later addData
        // calls and model edits.
        return mData
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    fun pausePlayer(player: DVideoPlayer) {
        // Player states 1 and 2 pause via pauseWhenPrepared and states 3 and 5 via
        // pauseFromFocusLoss; any other state is left as it is.
        if (player.getCurrentState() == 1 || player.getCurrentState() == 2) player.pauseWhenPrepared() else if (player.getCurrentState() == 3 || player.getCurrentState() == 5) player.pauseFromFocusLoss()
    }

    /**
     * Hides the given holder's controls and zeroes its progress.
     */
    fun resetUI(holder: VideoHolder?) {
        // Called at the end of every bind, so each row starts with these controls hidden and the
        // time at zero; a null holder changes nothing.
        holder?.iv_buyershow_detail_back?.visibility = View.GONE
        holder?.iv_buyershow_video_player_play?.visibility = View.GONE
        holder?.ll_buyershow_video_player_bottom?.visibility = View.GONE
        holder?.tv_buyershow_video_player_duration?.text =
            ImageLoader.formatTimeRange(0L, 0L)
        holder?.sb_buyershow_video_player_duration?.progress = 0
        holder?.sb_buyershow_video_player_duration?.secondaryProgress = 0
        holder?.iv_buyershow_video_player_fullscreen?.visibility = View.GONE
        holder?.pb_buyershow_video_duration?.progress = 0
        holder?.pb_buyershow_video_duration?.secondaryProgress = 0
        holder?.pb_buyershow_video_duration?.visibility = View.VISIBLE
    }

    fun restartPlayer(player: DVideoPlayer) {
        // States 0 and 7 start playback with start2, states 1 and 2 use restartWhenPrepared, and
        // states 3, 4 and 5 use restart2; other states are ignored.
        if (player.getCurrentState() == 0 || player.getCurrentState() == 7) {
            player.start2()
        } else if (player.getCurrentState() == 1 || player.getCurrentState() == 2) {
            player.restartWhenPrepared()
        } else if (player.getCurrentState() == 3 || player.getCurrentState() == 4 || player.getCurrentState() == 5) {
            player.restart2()
        }
    }

    fun setViewVisibility(mVideoHolder: VideoHolder, urls: List<String>, position: Int) {
        // An empty list or a position at or beyond its size changes nothing.
        if (urls.isNullOrEmpty()) return
        if (position < urls.size) {
            // Image pages hide the mute button, the bottom bar and both progress bars and zero the
            // time; video pages show the mute button and both bars but leave the bottom bar as it
            // is.
            if (FileJudge.isImage(urls[position])) {
                mVideoHolder.iv_buyershow_video_play_mute.visibility = View.GONE
                mVideoHolder.ll_buyershow_video_player_bottom.visibility = View.GONE
                mVideoHolder.sb_buyershow_video_player_duration.visibility = View.GONE
                mVideoHolder.sb_buyershow_video_player_duration.progress = 0
                mVideoHolder.sb_buyershow_video_player_duration.secondaryProgress = 0
                mVideoHolder.pb_buyershow_video_duration.progress = 0
                mVideoHolder.pb_buyershow_video_duration.secondaryProgress = 0
                mVideoHolder.pb_buyershow_video_duration.visibility = View.GONE
                mVideoHolder.tv_buyershow_video_player_duration.text =
                    ImageLoader.formatTimeRange(0L, 0L)
            } else {
                mVideoHolder.iv_buyershow_video_play_mute.visibility = View.VISIBLE
                mVideoHolder.sb_buyershow_video_player_duration.visibility = View.VISIBLE
                mVideoHolder.pb_buyershow_video_duration.visibility = View.VISIBLE
            }
        }
    }

    fun trackEvent(
        b: String,
        c: String,
        index: Int,
        e: String,
        element_name: String?,
        element_title: String?,
        eventType: String,
        product_id: String?,
        asset_id: String?,
        goods_id: String?,
        link: String?
    ) {
        // Maps the positional arguments onto the event builder in this order and fixes the page
        // class to the player activity.
        OneTrackManager.getInstance().track(TrackEvent.Builder()
            .setEventType(eventType)
            .setRefSource(b)
            .setSourceTag(c)
            .setIndex(index)
            .setSourceKey(e)
            .setProductId(product_id)
            .setGoodsId(goods_id)
            .setAssetId(asset_id)
            .setLink(link)
            .setElementName(element_name)
            .setElementTitle(element_title)
            .setPageClass("BuyerShowVideoPlayerActivity")
            .build()
        )
    }

    override fun onBindViewHolder(holder: VideoHolder, position: Int) {
        val model = mData[position]
        holder.iv_buyershow_detail_back.setOnClickListener {
            mActivity.finish()
        }
        // Gives each row's pager its own id, offset by the item count, e.g. with 10 items row 3
        // gets 13.
        holder.viewPager.id = position + itemCount
        // Videos come first and images after, so whenever a review has videos, page 0 is its first
        // video.
        var list = mutableListOf<String>().apply {
            model.comment_videos.let {
                if (!it.isNullOrEmpty()) {
                    this.addAll(it)
                }
            }
            model.comment_images.let {
                if (!it.isNullOrEmpty()) {
                    this.addAll(it)
                }
            }
        }

        // A new pager adapter is made on every bind; the holder is passed in so the pages can
        // reach this row's controls.
        pagerAdapter = BuyerShowVideoImagePagerAdapter(mActivity, list, this, holder)
        holder.viewPager.adapter = pagerAdapter
        // The counter shows the pager's current page as 1-based text, or "0" when the review has
        // no media.
        if (list.isEmpty()) {
            holder.tv_current_page_num.text = "0"
        } else {
            holder.tv_current_page_num.text = "${holder.viewPager.currentItem + 1}"
        }
        // Visibility is set at bind time only when page 1 is showing; other pages are handled by
        // the listener below.
        if ("1" == holder.tv_current_page_num.text.toString()) {
            setViewVisibility(holder, list, 0)
        }
        holder.tv_total_page_num.text = "${list.size}"
        // A recycled holder's pager still has the listener of the review it showed before.
        holder.viewPager.clearOnPageChangeListeners()
        holder.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Only the player in the adapter's first view is controlled: going back to page 0
            // restarts it and any other page pauses it, as long as its controller holds a URL that
            // is not an image.
            override fun onPageSelected(position: Int) {
                val adapter = holder.viewPager.adapter as BuyerShowVideoImagePagerAdapter
                val views = adapter?.views
                if (!views.isNullOrEmpty()) {
                    val currentLayout = adapter.views[0] as View
                    val videoPlayer =
                        currentLayout.findViewById<DVideoPlayer>(ShopComponentIds.video_player)
                    videoPlayer.getController().let {
                        var url: String? = ""
                        if (it is BuyerShowVideoPlayerController) {
                            url = it.url
                        }
                        if (videoPlayer != null && !TextUtils.isEmpty(url) && !FileJudge.isImage(
                                url!!
                            )
                        ) {
                            if (position == 0) {
                                restartPlayer(videoPlayer)
                            } else {
                                pausePlayer(videoPlayer)
                            }
                        }
                    }
                }

                holder.viewPager.currentItem = position
                // Updates the 1-based counter and switches the mute and progress controls for the
                // new page's kind of media.
                holder.tv_current_page_num.text = "${position + 1}"
                setViewVisibility(holder, list, position)
            }
        })
        //display content 展示内容
        val content = model.comment_content
        // The collapsed view gets the content first; the expanded scroll view is filled only when
        // the user taps it open.
        setContentText(holder.tv_video_desc, content)
        // Tapping the short text logs the click, hides it and shows the full content in the scroll
        // view.
        holder.tv_video_desc.setOnClickListener {
            trackEvent("53", "5", 1, "5208",
                ("comment_words"),
                null, "click", model.pms_product_id, model.comment_id, model.pms_goods_id, null)
            holder.tv_video_desc.visibility = View.GONE
            holder.sv_expand_view.visibility = View.VISIBLE
            holder.layout_content.let {
                setContentText(it, model.comment_content)
            }
        }
        // Tapping the expanded content collapses it again and shows the short text.
        holder.layout_content.setOnClickListener {
            holder.tv_video_desc.visibility = View.VISIBLE
            holder.sv_expand_view.visibility = View.GONE
            holder.tv_video_desc.let {
                setContentText(it, model.comment_content)
            }
        }

        //time 时间
        val time = LongParser.parseLongOrDefault(model.add_time, 0) * 1000
        holder.tv_reviewed_date.text = RegionManager.formatDate(time)

        //from user 账号
        if (TextUtils.isEmpty(model.user_name)) {
            holder.tv_from_user.text =
                String.format(
                    mActivity.getString(ShopResourceIds.fromUserFormat),
                    model.user_id
                )
        } else {
            holder.tv_from_user.text =
                String.format(
                    mActivity.getString(ShopResourceIds.fromUserFormat),
                    model.user_name
                )
        }
        //product_name
        holder.tv_product_name.setText(model.goods_name)
        // Opens the product page in WebActivity, passing the URL under the "url" extra and logging
        // the same URL with the click.
        holder.tv_product_name.setOnClickListener {
            val url =
                ConnectionHelper.getProductUrl(model.pms_commodity_id)
            trackEvent("53", "4", 1, "5207",
                ("product_link"),
                null, "click", model.pms_product_id, model.comment_id, model.pms_goods_id, url)
            val intent =
                Intent(mActivity, WebActivity::class.java)
            intent.putExtra(
                "url",
                url
            )
            mActivity.startActivity(intent)
        }
        // Logs the click, then sends the add-to-cart request for this review's goods id.
        holder.ll_video_addcart.setOnClickListener {
            trackEvent("53", "3", 1, "5206",
                ("cart_click"),
                null, "click", model.pms_product_id, model.comment_id, model.pms_goods_id, null)
            requestAddCart(model.pms_goods_id, System.currentTimeMillis(), holder)
        }
        //评分加载
        holder.buyershow_item_rating.rating =
            if (model?.total_grade != null) model?.total_grade?.toFloat() ?: 5f else 5f
        // Read-only, so the stars show the review's grade and can't be changed by touch.
        holder.buyershow_item_rating.setIsIndicator(true)
        //喜欢总数
        holder.iv_video_like.setImageResource(if (model.has_like) DrawableIds.buyershowLiked else DrawableIds.buyershowUnliked)

        // An empty count or "0" shows no number, matching the rule doLike uses after a like.
        if (!TextUtils.isEmpty(model.up_num) && "0" != model.up_num) {
            holder.tv_video_like_count.text = model.up_num
        } else {
            holder.tv_video_like_count.text = ""
        }
        // Logs the click, then calls doLike, which updates this model and holder when the server
        // answers.
        holder.ll_video_like.setOnClickListener {
            trackEvent("53", "1", 1, "5204",
                ("like_click"),
                null, "click", model.pms_product_id, model.comment_id, model.pms_goods_id, null)
            doLike(holder, model)
        }
        //分享总数
        if (!TextUtils.isEmpty(model?.share_num) && "0" != model?.share_num) {
            holder.tv_video_share_count.text = model?.share_num
        } else {
            holder.tv_video_share_count.text = ""
        }
        // Records the share on the server and opens the share sheet at once; the HTML content is
        // cut down to plain text for the shared message.
        holder.ll_video_share.setOnClickListener {
            trackEvent("53", "2", 1, "5205",
                ("share_click"),
                null, "click", model.pms_product_id, model.comment_id, model.pms_goods_id, null)
            recordShare(holder, model)
            val shareHelper = ShareHelper()
            val shareContent = Html.fromHtml(model.comment_content, Html.FROM_HTML_MODE_LEGACY).toString()
            shareHelper.share(
                mActivity, mActivity, "buyershow_video",
                "", "", shareContent,
                ConnectionHelper.getBuyerShowShareUrl(model?.comment_id),
                "", shareContent, ""
            )
        }

        //单个item设置静音
        var audioManager =
            mActivity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The stream's mute is the device's: only the row being watched sets it, not a prefetched one.
        val watched = position == mActivity.mCurrentPos
        // The icon always follows the model's flag, but the device stream changes only for the row
        // being watched.
        if (model.is_mute) {
            holder.iv_buyershow_video_play_mute.setImageResource(
                DrawableIds.videoMute
            )
            if (watched) audioManager.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_MUTE,
                0
            )
        } else {
            holder.iv_buyershow_video_play_mute.setImageResource(
                DrawableIds.videoUnmute
            )
            if (watched) audioManager.adjustStreamVolume(
                AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE,
                0
            )
        }
        // A tap flips the model's flag, the icon and the device's music stream together; unlike at
        // bind time, this happens for any row that is tapped.
        holder.iv_buyershow_video_play_mute.setOnClickListener {
            trackEvent("53", "6", 1, "5209",
                ("mute_key"),
                null, "click", null, null, null, null)

            if (model.is_mute) {
                //设置非静音
                holder.iv_buyershow_video_play_mute.setImageResource(
                    DrawableIds.videoUnmute
                )
                audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE,
                    0
                )
                model.is_mute = false
            } else {//设置静音
                holder.iv_buyershow_video_play_mute.setImageResource(
                    DrawableIds.videoMute
                )
                audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_MUTE,
                    0
                )
                model.is_mute = true
            }
        }
        // Runs last, so its settings win over those made earlier in this bind: back, play,
        // fullscreen and bottom bar end hidden, and the thin progress bar ends visible even on a
        // row whose first page is an image.
        resetUI(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoHolder {

        // The parent is passed only for layout params; attaching is left to the RecyclerView.
        val view = LayoutInflater.from(mActivity).inflate(
            LayoutIds.buyershowDetailItem,
            parent, false
        )
        return VideoHolder(view)
    }

}

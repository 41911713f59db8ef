/*
 * Holds the child views of one buyer-show video item so an adapter can bind them; every view is
 * looked up once, when the holder is built, by ids from ShopComponentIds. The holder keeps no data
 * or listeners of its own, and each property is a var that callers may read or replace. Its one
 * method tests a screen point against the expandable scroll view's on-screen position and measured
 * size. Touch-handling code can use it to tell touches on that area from touches elsewhere in the
 * item.
 */
package com.mi.global.shopcomponents.review.buyershow

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.widget.MaxHeightScrollView
import com.xiaomi.elementcell.font.CamphorTextView

class VideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each lookup runs in the constructor, so the layout passed as itemView must contain every id
     * used below.
     */
    var viewPager: ViewPager = itemView.findViewById(
        ShopComponentIds.viewPager
    )
    var sv_expand_view: MaxHeightScrollView =
        itemView.findViewById(ShopComponentIds.sv_expand_view)
    var ll_video_like: LinearLayout =
        itemView.findViewById(ShopComponentIds.ll_video_like)
    var iv_video_like: ImageView =
        itemView.findViewById(ShopComponentIds.iv_video_like)
    var tv_video_like_count: CamphorTextView =
        itemView.findViewById(ShopComponentIds.tv_video_like_count)
    var tv_video_share_count: CamphorTextView =
        itemView.findViewById(ShopComponentIds.tv_video_share_count)
    var iv_cart_entrance: ImageView =
        itemView.findViewById(ShopComponentIds.iv_cart_entrance)
    var pb_buyershow_video_duration: ProgressBar = itemView.findViewById(
        ShopComponentIds.pb_buyershow_video_duration
    )
    var iv_buyershow_video_player_fullscreen: ImageView = itemView.findViewById(
        ShopComponentIds.iv_buyershow_video_player_fullscreen
    )
    var sb_buyershow_video_player_duration: SeekBar = itemView.findViewById(
        ShopComponentIds.sb_buyershow_video_player_duration
    )
    var tv_buyershow_video_player_duration: CamphorTextView = itemView.findViewById(
        ShopComponentIds.tv_buyershow_video_player_duration
    )
    var ll_buyershow_video_player_bottom: LinearLayout = itemView.findViewById(
        ShopComponentIds.ll_buyershow_video_player_bottom
    )
    var iv_buyershow_video_player_play: ImageView = itemView.findViewById(
        ShopComponentIds.iv_buyershow_video_player_play
    )
    var iv_buyershow_detail_back: ImageView = itemView.findViewById(
        ShopComponentIds.iv_buyershow_detail_back
    )
    var tv_current_page_num: CamphorTextView = itemView.findViewById(
        ShopComponentIds.tv_current_page_num
    )
    var tv_total_page_num: CamphorTextView =
        itemView.findViewById(ShopComponentIds.tv_total_page_num)
    var iv_buyershow_video_play_mute: ImageView =
        itemView.findViewById(ShopComponentIds.iv_buyershow_video_play_mute)
    var ll_video_share: LinearLayout =
        itemView.findViewById(ShopComponentIds.ll_video_share)
    var tv_product_name: CamphorTextView = itemView.findViewById(
        ShopComponentIds.tv_product_name
    )
    var ll_video_addcart: LinearLayout =
        itemView.findViewById(ShopComponentIds.ll_video_addcart)
    var buyershow_item_rating: RatingBar =
        itemView.findViewById(ShopComponentIds.buyershow_item_rating)
    var tv_from_user: CamphorTextView =
        itemView.findViewById(ShopComponentIds.tv_from_user)
    var tv_reviewed_date: CamphorTextView =
        itemView.findViewById(ShopComponentIds.tv_reviewed_date)
    var tv_video_desc: CamphorTextView =
        itemView.findViewById(ShopComponentIds.tv_video_desc)
    var layout_content: CamphorTextView =
        itemView.findViewById(ShopComponentIds.layout_content)

    /** Whether the given screen point lies within the expandable scroll view. */
    fun isTouchNsv(x: Float, y: Float): Boolean {
        // Receives the view's top-left corner in screen coordinates, x at index 0 and y at index
        // 1, so the point passed in must also be in screen coordinates, such as a MotionEvent's
        // raw values, not view-relative ones.
        val location = IntArray(2)
        sv_expand_view.getLocationOnScreen(location)
        // Measured sizes are zero until the view has been measured, and then only the view's
        // corner point counts as inside.
        val width: Int = sv_expand_view.measuredWidth
        val height: Int = sv_expand_view.measuredHeight
        // All four bounds are inclusive; for a view at (100, 500) measuring 300 by 200, x may run
        // from 100 to 400 and y from 500 to 700, so (400, 700) is inside but (401, 700) is not.
        return x >= location[0] && x <= location[0] + width &&
            y >= location[1] && y <= location[1] + height
    }
}

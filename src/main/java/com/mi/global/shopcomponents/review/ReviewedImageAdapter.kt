/*
 * Shows up to three media thumbnails for one review in a RecyclerView strip. Each URL is
 * classified by FileJudge.isImage: images are loaded at an 80dp-scaled URL through ImageLoader,
 * non-image http(s) URLs get a cover from VideoCoverLoader plus a play icon, and anything else
 * gets neither. The corner rounding depends on the item's position and the layout direction, so
 * the strip reads as one rounded block. Tapping any thumbnail opens ImageVideoViewerActivity with
 * the full URL list, not just the visible three.
 */
package com.mi.global.shopcomponents.review

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import commonres.R as CommonR

import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.review.utils.FileJudge
import com.mi.global.shopcomponents.review.utils.VideoCoverLoader
import com.mi.global.shopcomponents.util.ImageUrlUtil
import com.mi.global.shopcomponents.widget.imageviewer.ImageVideoViewerActivity

import com.mi.util.DimenUtil

import imageloading.ImageLoader
import imageloading.ImageOptions

class ReviewedImageAdapter(
    private val context: Context,
    private val dataSource: ArrayList<String>
) :
    RecyclerView.Adapter<ReviewedImageAdapter.ReviewedImageHolder>() {
    private var isRtl = false

    /**
     * Caps the count at three; for example, 5 URLs show 3 thumbnails, while the viewer still
     * receives all 5.
     */
    override fun getItemCount(): Int {
        val count: Int
        count = if (dataSource.size <= 3) {
            dataSource.size
        } else {
            3
        }
        return count
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewedImageHolder {
        // The layout direction is read from the parent each time a holder is created, and
        // onBindViewHolder uses it to pick which side's corners stay rounded.
        isRtl = ViewCompat.getLayoutDirection(parent) == View.LAYOUT_DIRECTION_RTL
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.item_evaluate, parent, false)
        return ReviewedImageHolder(view)
    }

    override fun onBindViewHolder(holder: ReviewedImageHolder, position: Int) {
        var url = dataSource[position]
        val imageOptions =
            ImageOptions().setPlaceholder(CommonR.drawable.ic_default_product_square)
                .setError(CommonR.drawable.ic_default_product_square)
        imageOptions.setCornerRadius(10)
        imageOptions.setRoundCorner(true)
        imageOptions.setScaleType(ImageView.ScaleType.CENTER_CROP)
        // The first item rounds only its start-side corners, the last only its end side, and
        // middle items none. A single item keeps all four corners rounded.
        when (position) {
            // Position 0 is matched before itemCount - 1, so with a single item the first branch
            // applies, and because itemCount is not > 1 no corner is excluded. With two items,
            // position 0 takes this branch and position 1 matches itemCount - 1.
            0 -> if (itemCount > 1) {
                if (isRtl) {
                    imageOptions.excludeTopLeft = true
                    imageOptions.excludeBottomLeft = true
                } else {
                    imageOptions.excludeBottomRight = true
                    imageOptions.excludeTopRight = true
                }
            }
            itemCount - 1 -> {
                if (isRtl) {
                    imageOptions.excludeBottomRight = true
                    imageOptions.excludeTopRight = true
                } else {
                    imageOptions.excludeTopLeft = true
                    imageOptions.excludeBottomLeft = true
                }
            }
            else -> {
                imageOptions.excludeTopLeft = true
                imageOptions.excludeBottomLeft = true
                imageOptions.excludeBottomRight = true
                imageOptions.excludeTopRight = true
            }
        }
        // Only a non-empty image URL is rewritten by ImageUrlUtil.getUrl to the 80dp pixel size
        // and then displayed.
        if (FileJudge.isImage(url)) {
            val view_width = DimenUtil.dpToPx(80F)
            val view_height = DimenUtil.dpToPx(80F)
            if (!TextUtils.isEmpty(url)) {
                url =
                    ImageUrlUtil.getUrl(
                        view_width,
                        view_height,
                        url
                    )
                ImageLoader.getInstance().display(url, holder.iv_reviewed_item, imageOptions)
            }
            holder.iv_review_video_player_play.visibility = View.GONE
        } else if (url.startsWith("https") || url.startsWith("http")) {
            // The URL is stored as the ImageView's tag before the cover is loaded by
            // VideoCoverLoader.showImageByThread.
            holder.iv_reviewed_item.setTag(url)
            val videoCover = VideoCoverLoader()
            videoCover.showImageByThread(holder.iv_reviewed_item, url)

            holder.iv_review_video_player_play.visibility = View.VISIBLE
        } else {
            holder.iv_review_video_player_play.visibility = View.GONE
        }

        //点击查看评论大图
        holder.iv_reviewed_item.setOnClickListener {
            val intent = Intent(context, ImageVideoViewerActivity::class.java)
            // The start index is the bound position sent as a String, and the full dataSource list
            // is passed as EXTRA_URLS.
            intent.putExtra("EXTRA_START_INDEX", position.toString())
            intent.putStringArrayListExtra("EXTRA_URLS", dataSource)
            intent.putExtra("NEED_SHOW_DETAIL_BTN", false)
            context.startActivity(intent)
        }
    }

    class ReviewedImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_reviewed_item = itemView.findViewById<View>(R.id.iv_reviewed_item) as ImageView
        val iv_review_video_player_play = itemView.findViewById<View>(R.id.video_play) as ImageView
    }
}

/*
 * Whenever a row is recycled, releases that row's player, but only if it is the one the shared
 * DVideoPlayerManager currently holds. Players in other rows are left untouched.
 */
package com.mi.global.shopcomponents.review.buyershow

import androidx.recyclerview.widget.RecyclerView
import com.mi.dvideo.DVideoPlayer
import com.mi.dvideo.DVideoPlayerManager
import com.mi.global.shopcomponents.IdRes
import wxc.android.logwriter.L

object ViewRecycledListener : RecyclerView.RecyclerListener {

    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        L.d("onViewRecycled: " + viewHolder.getLayoutPosition())

        val mediaView = DVideoPlayerManager.instance.getVideoPlayer()
        // This is a reference comparison. A row without review_video_item gives null, and the safe
        // call then does nothing.
        if (mediaView == viewHolder.itemView.findViewById<DVideoPlayer>(IdRes.review_video_item)) {
            viewHolder.itemView.findViewById<DVideoPlayer>(IdRes.review_video_item)?.release()
        }
    }
}

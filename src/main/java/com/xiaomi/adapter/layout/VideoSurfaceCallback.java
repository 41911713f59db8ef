/*
 * Ties one bound video row's player to the lifecycle of its surface. When the surface is created,
 * the row keeps the screen on and VideoPrepareTask prepares the player. When the surface is
 * destroyed, the cover is shown, the playback position is stored in the cache under the layout's
 * pageId, and the player is stopped and reset. VideoLayout's prepared listener later seeks to that
 * stored position.
 */
package com.xiaomi.adapter.layout;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.bean.ElementInfo;

import mediacache.MediaPlayerCache;
import storefront.ResourceIds;

class VideoSurfaceCallback implements SurfaceHolder.Callback {

    final MediaPlayerCache cache;
    final MediaPlayer player;
    final ElementInfo info;
    final BaseViewHolder viewHolder;
    final VideoLayout videoLayout;

    VideoSurfaceCallback(VideoLayout videoLayout, BaseViewHolder holder, MediaPlayer mediaPlayer, ElementInfo info, MediaPlayerCache cache) {
        this.videoLayout = videoLayout;
        this.viewHolder = holder;
        this.player = mediaPlayer;
        this.info = info;
        this.cache = cache;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // nothing
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Keeping the screen on lasts while the surface exists. surfaceDestroyed clears it.
        viewHolder.itemView.setKeepScreenOn(true);
        if (surfaceHolder.getSurface().isValid()) {
            // Each valid surface creation prepares here, on the main thread, where surfaceDestroyed
            // and the bind also call the player, so no two calls on it run at once.
            new VideoPrepareTask(this, surfaceHolder).run();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        viewHolder.getView(ResourceIds.videoCover).setVisibility(View.VISIBLE);
        // The position is read before stop and reset, because reset discards it. Reset leaves the
        // player idle, so the next surfaceCreated prepares through VideoPrepareTask's retry path.
        int vl = player.getCurrentPosition();
        cache.putValue(videoLayout.pageId, vl);
        player.stop();
        player.reset();
        viewHolder.itemView.setKeepScreenOn(false);
    }
}

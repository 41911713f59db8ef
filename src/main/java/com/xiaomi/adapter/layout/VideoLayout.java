/*
 * Binds a video element: the title, cover image and button text, plus a muted, looping MediaPlayer
 * requested from MediaPlayerCache by pageId that plays the first video's local file on a
 * SurfaceView. Playback runs through listeners set here. When preparation finishes, the player
 * seeks to the position cached for pageId; when the seek completes, it starts and hides the cover.
 * Preparation begins right away when the bind carries payloads, otherwise from
 * VideoSurfaceCallback once the surface is created. Surface destruction saves the position and
 * resets the player. The data source and listeners must therefore be set here before any prepare
 * call.
 */
package com.xiaomi.adapter.layout;

import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;

import java.io.IOException;
import java.util.List;

import colorres.DrawableRes;
import element.ExposureTracker;
import imageloading.ImageLoader;
import imageloading.ImageOptions;
import mediacache.MediaPlayerCache;
import storefront.ResourceIds;
import app.ui.ElementUrls;

public class VideoLayout extends BaseElementLayout {
    /**
     * Delegates to the five-argument constructor and then sets videoDisabled.
     */
    public VideoLayout(boolean videoDisabled, ExposureTracker exposureTracker, int pagePosition, int pageId, int offset, int position) {
        this(exposureTracker, pagePosition, pageId, offset, position);
        this.videoDisabled = videoDisabled;
    }

    public VideoLayout(ExposureTracker exposureTracker, int pagePosition, int pageId, int offset, int position) {
        super(exposureTracker, pagePosition, pageId, offset, position);
    }

    /**
     * While true, bindContent binds nothing at all.
     */
    public boolean videoDisabled = false;

    @Override
    void bindContent(BaseViewHolder holder, List payloads, ExposureTracker exposureTracker, int pageType, ElementInfo info, int index, int columnCount) {
        // A bind with a non-empty payload list clears the flag, so a partial update re-enables
        // binding.
        if (payloads.size() > 0) {
            videoDisabled = false;
        }
        if (!videoDisabled) {
            holder.setText(ResourceIds.videoTitle, info.getTitle());
            ImageLoader.getInstance().load(ElementUrls.getImageUrl(info), (ImageView) holder.getView(ResourceIds.videoCover), new ImageOptions().placeholder(DrawableRes.placeholder).error(DrawableRes.placeholder));

            if (info.getButtons() != null && info.getButtons().size() > 0) {
                ButtonInfo buttonInfo = info.getButtons().get(0);
                if (buttonInfo != null) {
                    holder.setText(ResourceIds.videoButton, buttonInfo.getText());
                }
            }
            if (info.getVideos() != null && info.getVideos().size() > 0) {
                // The player is touched only when the first video has a local URL. Without one,
                // the cover stays and no surface callback is added.
                if (!TextUtils.isEmpty(info.getVideos().get(0).getLocalUrl())) {
                    SurfaceView surfaceView = holder.getView(ResourceIds.videoSurface);
                    SurfaceHolder surfaceHolder = surfaceView.getHolder();
                    MediaPlayerCache cache = MediaPlayerCache.getInstance();

                    // The player is requested by pageId. VideoSurfaceCallback saves the playback
                    // position under the same pageId.
                    MediaPlayer mediaPlayer = cache.getPlayer(pageId);
                    try {
                        // An IOException is only printed, and the bind goes on to set the
                        // listeners and the surface callback.
                        mediaPlayer.setDataSource(info.getVideos().get(0).getLocalUrl());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer2) {
                            // vl is the position in milliseconds that surfaceDestroyed saved for
                            // this pageId. On API 26 and later, SEEK_NEXT_SYNC moves to the sync
                            // frame at or after vl; older versions use the plain seekTo.
                            int vl = cache.getValue(pageId);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                mediaPlayer.seekTo(vl, MediaPlayer.SEEK_NEXT_SYNC);
                            } else {
                                mediaPlayer.seekTo(vl);
                            }
                        }
                    });

                    mediaPlayer.setLooping(true);
                    // Volume 0 on both channels keeps the video muted.
                    mediaPlayer.setVolume(0, 0);
                    mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(MediaPlayer mediaPlayer) {
                            // Playback starts only after the seek completes, so it begins from the
                            // restored position. The cover is hidden only at this point, so it
                            // covers the surface until frames play.
                            mediaPlayer.start();
                            if (holder.getView(ResourceIds.videoCover).getVisibility() != View.GONE) {
                                holder.getView(ResourceIds.videoCover).setVisibility(View.GONE);
                            }
                        }
                    });
                    // With payloads, the display is attached and preparation starts here, and
                    // exceptions are ignored. Without payloads, preparation waits for
                    // surfaceCreated.
                    if (payloads.size() > 0) {
                        try {
                            mediaPlayer.setDisplay(surfaceHolder);
                            mediaPlayer.prepareAsync();
                        } catch (Exception e) {
                        }
                    }
                    // Each bind replaces the callback added by the previous bind. Surface creation
                    // and destruction drive preparing and teardown.
                    Object previousCallback = surfaceView.getTag(ResourceIds.videoSurface);
                    if (previousCallback instanceof SurfaceHolder.Callback) {
                        surfaceHolder.removeCallback((SurfaceHolder.Callback) previousCallback);
                    }
                    VideoSurfaceCallback surfaceCallback = new VideoSurfaceCallback(this, holder, mediaPlayer, info, cache);
                    surfaceView.setTag(ResourceIds.videoSurface, surfaceCallback);
                    surfaceHolder.addCallback(surfaceCallback);
                }

            }
        }
    }
}

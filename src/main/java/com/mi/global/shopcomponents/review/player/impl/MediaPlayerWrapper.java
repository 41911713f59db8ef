/*
 * Adapts an Android MediaPlayer to the Player interface and draws the video into the surface of a
 * ZTextureView. Callers must call create before setDataSource. While no MediaPlayer exists, every
 * other method does nothing, or returns 0 or false. setDataSource prepares the player on the
 * calling thread. It also reports each known video size back to the view, which then sizes itself
 * to that aspect ratio.
 */
package com.mi.global.shopcomponents.review.player.impl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.Surface;

import file.FileUtils;
import com.mi.global.shopcomponents.locale.LocaleUtils;
import com.mi.global.shopcomponents.review.videocut.widget.ZTextureView;
import com.mi.global.shopcomponents.review.player.api.Player;
import com.mi.multimonitor.CrashReport;

public final class MediaPlayerWrapper implements Player {
    private final ZTextureView textureView;
    private MediaPlayer mediaPlayer;
    /**
     * The texture is taken from the view in create, and the Surface below wraps it as the target
     * the player draws into.
     */
    private SurfaceTexture surfaceTexture;
    private Surface surface;

    public MediaPlayerWrapper(ZTextureView textureView) {
        this.textureView = textureView;
    }

    @Override
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    @Override
    public void seekTo(long position) {
        // On API 26 and above, SEEK_CLOSEST lands on the requested frame rather than only a sync
        // frame. Older releases take only an int millisecond position, so the long is narrowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST);
            }
        } else {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo((int) position);
            }
        }
    }

    @Override
    public void setDataSource(Context context, String mediaPath) {
        // An exception from any step is logged and, unless crash reporting is disabled, posted, so
        // this method never throws. The path is turned into a content Uri by FileUtils first.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setDataSource(context, FileUtils.getVideoContentUri(context, mediaPath));
            }
            if (mediaPlayer != null) {
                // Prepares on the calling thread; if this throws, the listener registration below
                // is skipped.
                mediaPlayer.prepare();
            }
            if (mediaPlayer != null) {
                mediaPlayer.setOnPreparedListener(LoopingPreparedListener.INSTANCE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!LocaleUtils.isCrashReportDisabled()) {
                CrashReport.postCrash(e);
            }
        }
        // The size listener is attached even after a failure above. Zero dimensions, reported
        // while the size is not yet known, are ignored so the view keeps its previous aspect
        // ratio.
        if (mediaPlayer != null) {
            mediaPlayer.setOnVideoSizeChangedListener((player, width, height) -> {
                if (width != 0 && height != 0) {
                    textureView.setVideoSize(width, height);
                }
            });
        }
    }

    @Override
    public void create() {
        // Any previous player and surface are released before new ones are built, so create can be
        // called again to start over.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (surface != null) {
            surface.release();
        }
        mediaPlayer = new MediaPlayer();
        // Returns null until the TextureView's texture exists, so create needs the view to be
        // attached and its texture available.
        surfaceTexture = textureView.getSurfaceTexture();
        surface = new Surface(surfaceTexture);
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

}

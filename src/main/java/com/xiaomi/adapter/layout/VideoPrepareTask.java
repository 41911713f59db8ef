/*
 * Runs one preparation attempt for VideoSurfaceCallback's player. If that attempt throws, it
 * resets the player, loads the first video's local URL again, re-applies mute and looping, and
 * prepares once more.
 */
package com.xiaomi.adapter.layout;

import android.view.SurfaceHolder;

/**
 * Attaches the surface and starts async preparation, which returns at once and prepares in the
 * background.
 */
class VideoPrepareTask implements Runnable {

    final SurfaceHolder surfaceHolder;
    final VideoSurfaceCallback parent;

    VideoPrepareTask(VideoSurfaceCallback parent, SurfaceHolder surfaceHolder) {
        this.parent = parent;
        this.surfaceHolder = surfaceHolder;
    }

    @Override
    public void run() {
        try {
            parent.player.setDisplay(surfaceHolder);
            parent.player.prepareAsync();
        } catch (Exception e) {
            // After surfaceDestroyed has reset the player, the player is idle and prepareAsync
            // throws IllegalStateException. This path restores the data source, mute and looping
            // so preparation can go ahead. Any failure in the retry is swallowed.
            try {
                parent.player.reset();
                parent.player.setDataSource(parent.info.getVideos().get(0).getLocalUrl());
                parent.player.setVolume(0, 0);
                parent.player.setLooping(true);
                parent.player.prepareAsync();
            } catch (Exception ignored) {
                // nothing
            }
        }
    }
}

/*
 * Abstracts a video player: set up with a context and file path, then control playback, speed,
 * seeking and release, and query duration and position.
 */
package com.mi.global.shopcomponents.review.videocut.interfaces;

import android.content.Context;

public interface MiVideoPlayer {

    void initPlayer();

    void setupPlayer(Context context, String videoPath);

    void startPlayer();

    boolean isPlaying();

    void pausePlayer();

    void setPlaySpeed(float playSpeed);

    void releasePlayer();

    void seekToPosition(long position);

    int getDuration();

    int getPlayerCurrentPosition();

    void enableFramePreviewMode();
}

/*
 * Declares the playback controls that callers drive: create, set a data source, start, pause,
 * seek, reset and query progress.
 */
package com.mi.global.shopcomponents.review.player.api;

import android.content.Context;

public interface Player {

    void pause();

    boolean isPlaying();

    void start();

    void reset();

    void seekTo(long position);

    int getCurrentPosition();

    int getDuration();

    void create();

    void setDataSource(Context context, String mediaPath);
}

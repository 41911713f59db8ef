/*
 * Loops a Player over a sub-range by polling its position on a Handler tied to the creating
 * thread's Looper. start schedules the first check after 500 ms, each check schedules the next
 * one, and stop cancels every pending check.
 */
package com.mi.global.shopcomponents.review.player.impl;

import android.os.Handler;

import com.mi.global.shopcomponents.review.player.api.Player;

/**
 * Keeps playback inside [startPosition, endPosition], checking every 16 ms.
 */
public final class ProgressUpdater {
    private long startPosition;
    private long endPosition;
    private final Player player;
    private Handler handler;

    public ProgressUpdater(Player player) {
        this.player = player;
        handler = new Handler();
    }

    public final void updateProgress() {
        // An unset (0) or inverted end falls back to the full duration. For example, the range
        // 2000..0 plays from 2000 ms to the end and then jumps back to 2000.
        if (endPosition == 0L || endPosition < startPosition) {
            endPosition = player.getDuration();
        }
        if (player.getCurrentPosition() > endPosition) {
            player.seekTo(startPosition);
            player.start();
        } else if (player.getCurrentPosition() < startPosition) {
            player.seekTo(startPosition);
            player.start();
        }
        handler.postDelayed(() -> updateProgress(), 16);
    }

    public final void setRange(long start, long end) {
        startPosition = start;
        endPosition = end;
    }

    public final void start() {
        handler.postDelayed(() -> updateProgress(), 500);
    }

    public final void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}

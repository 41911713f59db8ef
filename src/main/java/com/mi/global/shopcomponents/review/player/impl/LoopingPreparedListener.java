/*
 * A shared listener with no state: once a player finishes preparing, it starts playback and turns
 * on looping.
 */
package com.mi.global.shopcomponents.review.player.impl;

import android.media.MediaPlayer;

final class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {
    public static final LoopingPreparedListener INSTANCE = new LoopingPreparedListener();

    @Override
    public final void onPrepared(MediaPlayer player) {
        player.start();
        player.setLooping(true);
    }
}

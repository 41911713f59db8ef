/*
 * Turns a tap on the play button into a player command chosen from the shared player's current
 * state; one stateless instance serves every item.
 */
package com.mi.global.shopcomponents.review.buyershow;

import android.view.View;

import com.mi.dvideo.DVideoPlayer;
import com.mi.dvideo.DVideoPlayerManager;

import wxc.android.logwriter.L;

final class PlayButtonClickListener implements View.OnClickListener {
    public static final PlayButtonClickListener INSTANCE = new PlayButtonClickListener();


    @Override
    public final void onClick(View it) {
        Integer state = null;
        DVideoPlayer player = DVideoPlayerManager.Companion.getInstance().getVideoPlayer();
        if (player != null) {
            state = player.getCurrentState();
        }

        L.d("onClickPlay: " + state);
        // States 3 and 5 pause, states 4, 6, 7 and -1 restart, and state 0 starts; any other
        // state, or no player, leaves playback unchanged.
        if (state != null && state == 3 || (state != null && state == 5)) {
            if (player != null) {
                player.pauseFromFocusLoss();
            }
        } else if (state != null && state == 4 || (state != null && state == 6) || (state != null && state == 7) || (state != null && state == -1)) {
            if (player != null) {
                player.restart2();
            }
        } else if (state != null && state == 0) {
            if (player != null) {
                player.start2();
            }
        }

    }
}

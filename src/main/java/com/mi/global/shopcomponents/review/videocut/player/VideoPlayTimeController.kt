/*
 * Keeps a player looping inside a start–end window by polling its position on a Handler, and seeks
 * back to startTime whenever playback leaves the range. start() begins polling after 500 ms, and
 * stop() cancels every pending callback.
 */
package com.mi.global.shopcomponents.review.videocut.player

import android.os.Handler
import com.mi.global.shopcomponents.review.videocut.interfaces.MiVideoPlayer

class VideoPlayTimeController(val player: MiVideoPlayer) {

    var startTime: Long = 0L
    var endTime: Long = 0L
    var handler: Handler = Handler()

    fun setPlayTimeRange(startTime: Long, endTime: Long) {
        this.startTime = startTime
        this.endTime = endTime
    }

    fun start() {
        handler.postDelayed({
            check()
        }, 500L)
    }

    fun check() {
        // An unset or inverted end widens the window to the full duration, e.g. start 2000 with
        // end 1000 becomes end = duration.
        if (endTime == 0L || endTime < startTime)
            endTime = player.duration.toLong()

        if (player.getPlayerCurrentPosition() > endTime) {
            player.seekToPosition(startTime)
            player.startPlayer()
        } else if (player.getPlayerCurrentPosition() < startTime) {
            player.seekToPosition(startTime)
            player.startPlayer()
        }
        // Reschedules itself about every 16 ms until stop() clears the handler.
        handler.postDelayed({
            check()
        }, 16)
    }

    fun stop() {
        handler.removeCallbacksAndMessages(null)
    }

}

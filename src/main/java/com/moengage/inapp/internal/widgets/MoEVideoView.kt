/*
 * Wraps the platform VideoView so that each start() or pause() call is reported to an optional
 * VideoPlaybackListener, registered through setVideoPlaybackListener, after the base player has
 * handled the call.
 */
package com.moengage.inapp.internal.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView
import com.moengage.inapp.internal.listeners.VideoPlaybackListener

@Suppress("unused")
internal class MoEVideoView : VideoView {

    /**
     * This is null until setVideoPlaybackListener runs, and while it is null start and pause
     * behave as in VideoView.
     */
    private var playbackListener: VideoPlaybackListener? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) :
        super(context, attrs, defStyle)

    override fun pause() {
        super.pause()
        // The listener runs only after super.pause() returns, so it is told of the pause after the
        // base player acted.
        playbackListener?.onPause()
    }

    override fun start() {
        super.start()
        playbackListener?.onStart()
    }

    fun setVideoPlaybackListener(listener: VideoPlaybackListener) {
        playbackListener = listener
    }
}

/*
 * A FrameLayout video view that runs an IMediaPlayer (IjkMediaPlayer or AndroidMediaPlayer)
 * through a small state machine and reports each state and mode change to an attached
 * BaseVideoController. Calling start2 from idle creates the player and a DTextureView and requests
 * audio focus. Preparation waits until the texture view reports its SurfaceTexture, which is then
 * wrapped in a Surface for prepareAsync. Player callbacks move currentState through prepared,
 * playing, buffering, completed or error, while pause2, restart2, stop and release2 move it from
 * the caller side. Full screen moves the inner container into the activity's content view and
 * back.
 */
package com.mi.dvideo

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import java.io.IOException
import tv.danmaku.ijk.media.player.AndroidMediaPlayer
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * Implements SurfaceTextureListener so that preparation can start only once the texture view
 * actually owns a surface.
 */
class DVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int? = 0) : FrameLayout(context, attrs, defStyleAttr!!), TextureView.SurfaceTextureListener {

    /**
     * Sole direct child of this view; the texture view (index 0) and the controller above it live
     * inside, so moving this one view moves the whole player in and out of full screen.
     */
    private var container: FrameLayout? = null

    private var controller: BaseVideoController? = null
    /**
     * The old controller is taken out of the container before the new one is stored, reset through
     * release(), linked back to this player and added on top of the texture view.
     */
    fun setController(controller: BaseVideoController?) {
        // 先移除已有的控制器，再重置新的控制器并添加到容器中
        container?.removeView(this.controller)
        controller?.let {
            this.controller = it
            it.release()
            it.setDVideoPlayer(this)
            val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            container?.addView(controller, lp)
        }
    }

    fun getController(): BaseVideoController? {
        return controller
    }

    private var activity: Activity? = null

    private var mediaPlayer: IMediaPlayer? = null

    private var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null
    private var textureView: DTextureView? = null
    private var videoUrl: String? = null
    private var headers: Map<String, String>? = null
    private var seekPosition: Long = 0
    private var bufferProgress: Int = 0

    private var pauseOnPrepare = false

    var mVideoWidth = 0
    var mVideoHeight = 0

    private var audioManager: AudioManager? = null
    private var audioFocusRequest: AudioFocusRequest? = null
    /**
     * Kept as one instance because, below API 26, abandonAudioFocus must pass the same listener
     * that requestAudioFocus registered.
     */
    private var audioFocusListener: AudioManager.OnAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        Log.d("DVideoPlayer", "onAudioFocusChange: $focusChange")
        when (focusChange) {
            // 当其他应用申请焦点之后又释放焦点会触发此回调，可以重新播放视频...
            AudioManager.AUDIOFOCUS_GAIN -> {
                // Only a video that a loss of focus paused goes on; a completed, stopped or failed
                // one is not prepared again without the user.
                if (currentState == STATE_PAUSED || currentState == STATE_BUFFERING_PAUSED) {
                    restart2()
                }
            }
            // 短暂性丢失焦点，如接听电话呼叫
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // A transient loss pauses without abandoning focus, so the system can later
                // deliver AUDIOFOCUS_GAIN and resume playback through restart2.
                pauseInternal(false)
            }
            // 永久丢失焦点，如被其他播放器抢占
            AudioManager.AUDIOFOCUS_LOSS -> {
                // A permanent loss also abandons the focus request, so no gain callback is
                // expected afterwards.
                pauseInternal(true)
            }
        }
    }

    private var currentMode = MODE_NORMAL
    fun getCurrentMode(): Int {
        return currentMode
    }
    /**
     * Read only by initMediaPlayer while no player exists, so setPlayerType takes effect on the
     * next start2 after release2.
     */
    private var currentPlayer = PLAYER_IJK
    // 默认缩放类型
    private var scaleType = 444
    /**
     * The value reaches the view only in initTextureView, so a change applies on the next start2
     * from idle.
     */
    fun setScaleType(scaleType: Int) {
        this.scaleType = scaleType
    }

    /**
     * Holds one of the companion STATE_ constants and is written both by the public calls and by
     * the player listeners below.
     */
    private var currentState = STATE_IDLE
    fun getCurrentState(): Int {
        return currentState
    }
    fun isIdle(): Boolean {
        return currentState == STATE_IDLE
    }
    fun isPreparing(): Boolean {
        return currentState == STATE_PREPARING
    }
    fun isPrepared(): Boolean {
        return currentState == STATE_PREPARED
    }
    fun isCompleted(): Boolean {
        return currentState == STATE_COMPLETED
    }
    fun isError(): Boolean {
        return currentState == STATE_ERROR
    }
    fun isFullScreen(): Boolean {
        return currentMode == MODE_FULL_SCREEN
    }

    /**
     * Must run before start2, because prepareMediaPlayer reads videoUrl and headers. Any URL
     * starting with "http", which includes "https", is swapped for the proxy server's URL; local
     * paths are kept as given.
     */
    fun setSourceData(videoUrl: String, headers: Map<String, String>?) {
        this.headers = headers
        // 判定是否为http链接，是的话需要缓存...
        var mUrl = videoUrl
        if (mUrl.startsWith("http")) {
            val proxyUrl = DVideoPlayerManager.instance.getProxyServerInstance(context).getProxyUrl(mUrl)
            mUrl = proxyUrl
        }
        this.videoUrl = mUrl
    }

    fun setPlayerType(type: Int) {
        this.currentPlayer = type
    }

    /**
     * The container has to exist before initController, because setController adds the controller
     * through container?. and would otherwise add nothing.
     */
    init {
        activity = ScreenUtils.getActivity(context)
        initContainer()
        initController()
    }

    private fun initContainer() {
        container = FrameLayout(context)
        container?.setBackgroundColor(Color.BLACK)
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(container, lp)
    }

    private fun initController() {
        setController(DVideoPlayerDefaultController(context))
    }

    /**
     * Creates the player only once; later start2 or replay calls reuse it until release2 nulls it.
     * Any type other than PLAYER_ANDROID yields IjkMediaPlayer.
     */
    private fun initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = if (currentPlayer == PLAYER_ANDROID) {
                AndroidMediaPlayer()
            } else {
                IjkMediaPlayer()
            }
            mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
        }
    }

    /**
     * The view is reused across calls, while the listener and scale type are set again each time.
     */
    private fun initTextureView() {
        if (textureView == null) {
            textureView = DTextureView(context)
        }
        textureView?.surfaceTextureListener = this
        textureView?.setScaleType(scaleType)
    }

    /**
     * Removing first avoids adding a view that already has a parent; index 0 keeps the video under
     * the controller.
     */
    private fun attachTextureView() {
        container?.removeView(textureView)
        val lp = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                Gravity.CENTER)
        container?.addView(textureView, 0, lp)
    }

    /**
     * Needs surfaceTexture to be set. Called from onSurfaceTextureAvailable for the first run and
     * after reset for replays; it attaches all listeners, sets the source and surface, and starts
     * async preparation.
     */
    private fun prepareMediaPlayer() {
        // Screen stays on from here until completion, an IOException, or stop turns it off.
        container?.keepScreenOn = true

        mediaPlayer?.let {
            it.setOnPreparedListener(onPreparedListener)
        }
        mediaPlayer?.let {
            it.setOnVideoSizeChangedListener(onVideoSizeChangedListener)
        }
        mediaPlayer?.let {
            it.setOnCompletionListener(onCompletionListener)
        }
        mediaPlayer?.let {
            it.setOnErrorListener(onErrorListener)
        }
        mediaPlayer?.let {
            it.setOnInfoListener(onInfoListener)
        }
        mediaPlayer?.let {
            it.setOnBufferingUpdateListener(onBufferingUpdateListener)
        }

        try {
            mediaPlayer?.let {
                it.setDataSource(context.applicationContext, Uri.parse(videoUrl), headers)
            }
            // The Surface is built from the first SurfaceTexture and reused across replays, since
            // that texture is kept until release2.
            if (surface == null) {
                surface = Surface(surfaceTexture)
            }
            mediaPlayer?.let {
                it.setSurface(surface)
            }
            mediaPlayer?.let {
                it.prepareAsync()
            }
            // PREPARING is reported only after prepareAsync returns; onPreparedListener moves on
            // from here.
            currentState = STATE_PREPARING
            controller?.onPlayStateChanged(currentState)

        } catch (e: IOException) {
            e.printStackTrace()
            // Only an IOException from setDataSource lands here; the player is left unprepared in
            // STATE_ERROR, from which restart2 can reset and retry.
            currentState = STATE_ERROR
            controller?.onPlayStateChanged(currentState)
            container?.keepScreenOn = false
        }
    }

    /**
     * Acts only in IDLE and COMPLETED; any other state just logs. From IDLE it does not prepare
     * directly: prepareMediaPlayer runs once the attached texture view reports its surface.
     */
    fun start2() {
        when (currentState) {
            // 重新设置播放参数，播放
            STATE_IDLE -> {
                DVideoPlayerManager.instance.setVideoPlayer(this)

                initMediaPlayer()
                initTextureView()
                attachTextureView()

                requestAudioFocus()
            }
            // 重新播放，和暂停后重播是一样的...
            STATE_COMPLETED -> {
                // 重置播放进度
                if (surfaceTexture == null) {
                    // COMPLETED without a texture (e.g. stop before any surface appeared) falls
                    // back to the full idle path; the recursion ends because the state is now
                    // IDLE.
                    currentState = STATE_IDLE
                    start2()
                    return
                }
                // reset returns the player to its idle state so setDataSource can be called again,
                // and the zeroed seekPosition makes the replay start at 0.
                mediaPlayer?.reset()
                seekPosition = 0
                prepareMediaPlayer()
                requestAudioFocus()
            }
            else -> {
                Log.d("DVideoPlayer", "DVideoPlayer start(): 当前播放器不处于STATE_IDLE状态")
            }
        }
    }

    /**
     * Clears pauseOnPrepare first so a pending pause-at-first-frame cannot stop the resumed run.
     * Paused states resume in place; ERROR and COMPLETED re-prepare from the start.
     */
    fun restart2() {
        pauseOnPrepare = false
        when (currentState) {
            // 继续播放，重新请求声音焦点
            STATE_PAUSED -> {
                mediaPlayer?.start()
                // Focus is requested again because pause2 gave it up.
                requestAudioFocus()
                currentState = STATE_PLAYING
                controller?.onPlayStateChanged(currentState)
                Log.d("DVideoPlayer", "DVideoPlayer restart(): STATE_PLAYING")
            }
            // 继续播放，并且被rebuffer暂停过的情况
            STATE_BUFFERING_PAUSED -> {
                mediaPlayer?.start()
                requestAudioFocus()
                currentState = STATE_BUFFERING_PLAYING
                controller?.onPlayStateChanged(currentState)
                Log.d("DVideoPlayer", "DVideoPlayer restart(): STATE_BUFFERING_PLAYING")
            }
            // 重新播放，和重播是一样的
            STATE_ERROR, STATE_COMPLETED -> {
                mediaPlayer?.reset()
                seekPosition = 0
                prepareMediaPlayer()
                requestAudioFocus()
            }
            else -> {
                Log.d("DVideoPlayer", "DVideoPlayer restart(): ${currentState}状态下不进行restart()调用")
            }
        }
    }

    /**
     * A user pause abandons audio focus, unlike a pause caused by focus loss.
     */
    fun pause2() {
        pauseInternal(true)
    }

    /**
     * Only before playback begins does this set the flag; the first-frame info callback then
     * pauses at once. In all other states the call does nothing.
     */
    fun pauseWhenPrepared() {
        Log.d("DVideoPlayer", "pauseWhenPrepared -> $currentState")
        if (currentState == STATE_IDLE || currentState == STATE_PREPARING || currentState == STATE_PREPARED) {
            pauseOnPrepare = true
        }
    }

    /**
     * Pauses as a loss of audio focus does: the focus is kept, so no abandonAudioFocus call.
     */
    fun pauseFromFocusLoss() {
        pauseInternal(false)
    }

    /**
     * Cancels a pending pause-at-first-frame and, if the video already got paused that way,
     * resumes it.
     */
    fun restartWhenPrepared() {
        Log.d("DVideoPlayer", "restartWhenPrepared -> $currentState")
        pauseOnPrepare = false
        if (currentState == STATE_PAUSED || currentState == STATE_BUFFERING_PAUSED) {
            restart2()
        }
    }

    /**
     * 同时只会有一个在播放音频，主要是为了抽取一个方法，在onAudioFocusChange时，不需要调用abandonAudioFocus()取消audioFocus
     */
    private fun pauseInternal(abon: Boolean) {
        when (currentState) {
            // 当前正在播放，暂停，同时释放声音焦点
            STATE_PLAYING -> {
                mediaPlayer?.pause()
                if (abon) abandonAudioFocus()
                currentState = STATE_PAUSED
                controller?.onPlayStateChanged(currentState)
                Log.d("DVideoPlayer", "DVideoPlayer pause(): STATE_PAUSED")
            }
            // 缓存播放时，暂停播放，同时释放声音焦点
            STATE_BUFFERING_PLAYING -> {
                mediaPlayer?.pause()
                if (abon) abandonAudioFocus()
                // The buffering flag is kept so that BUFFERING_END later turns this into plain
                // PAUSED.
                currentState = STATE_BUFFERING_PAUSED
                controller?.onPlayStateChanged(currentState)
                Log.d("DVideoPlayer", "DVideoPlayer pause(): STATE_BUFFERING_PAUSED")
            }
        }
    }

    /**
     * Stored as well as applied, so a prepare that has not finished yet seeks there in
     * onPreparedListener; e.g. seekTo2(15000) before prepare starts playback and then jumps to
     * 15000. Replays reset it to 0.
     */
    fun seekTo2(pos: Long) {
        seekPosition = pos
        mediaPlayer?.seekTo(pos)
        Log.d("DVideoPlayer", "DVideoPlayer seekTo(): $pos")
    }

    /**
     * While preparing, reset drops the pending prepare; otherwise the player is only paused and
     * keeps its source. Either way the state becomes COMPLETED, so start2 or restart2 replays from
     * 0. Audio focus and the player are not released here.
     */
    fun stop() {
        if (currentState == STATE_PREPARING) {
            mediaPlayer?.reset()
        } else {
            mediaPlayer?.pause()
        }

        currentState = STATE_COMPLETED
        seekPosition = 0
        bufferProgress = 0

        // Hidden until onPreparedListener shows the view again on the next prepare.
        textureView?.visibility = View.GONE
        container?.keepScreenOn = false

        controller?.onPlayStateChanged(currentState)
        controller?.release()

        mVideoWidth = 0
        mVideoHeight = 0
    }

    /**
     * Full teardown back to IDLE; leaving full screen first puts the container back inside this
     * view before the texture view is removed from it.
     */
    fun release2() {
        if (isFullScreen()) {
            exitFullScreen2()
        }

        // Must come before audioManager is nulled, since abandonAudioFocus reaches the manager
        // through that field.
        abandonAudioFocus()
        audioManager = null

        mediaPlayer?.release()
        mediaPlayer = null

        container?.removeView(textureView)
        textureView = null
        // With surfaceTexture null, the next start2 builds a fresh texture view whose first
        // availability prepares again, and onSurfaceTextureDestroyed returns true.
        surface?.release()
        surface = null
        surfaceTexture?.release()
        surfaceTexture = null

        // The controller stays attached to the container; it is only told to release.
        controller?.release()

        currentState = STATE_IDLE
        seekPosition = 0
        bufferProgress = 0

        mVideoWidth = 0
        mVideoHeight = 0
        Log.d("DVideoPlayer", "DVideoPlayer release(): player release")

        // 手动触发gc
        Runtime.getRuntime().gc()
    }

    /**
     * The manager is fetched once and cached until release2. On API 26+ a new request is built on
     * each call and stored so abandonAudioFocus passes the same object. Delayed gain is accepted,
     * so a late grant reaches the listener as AUDIOFOCUS_GAIN. The result is ignored, so playback
     * goes on even if focus is denied.
     */
    private fun requestAudioFocus() {
        if (audioManager == null) {
            audioManager = getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val builder: AudioFocusRequest.Builder = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            builder.setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build())
            builder.setAcceptsDelayedFocusGain(true)
            // View.getHandler() is null while the view is detached from a window; the main looper
            // is used then, so callbacks run on the main thread either way.
            builder.setOnAudioFocusChangeListener(audioFocusListener, handler ?: Handler(Looper.getMainLooper()))
            audioFocusRequest = builder.build()
            audioFocusRequest?.let {
                audioManager?.requestAudioFocus(it)
            }

        } else {
            audioManager?.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN)
        }
    }

    /**
     * Without any earlier request the manager is null and nothing happens.
     */
    private fun abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest?.let {
                audioManager?.abandonAudioFocusRequest(it)
            }
        } else {
            audioManager?.abandonAudioFocus(audioFocusListener)
        }
    }

    /**
     * Changes the device-wide music stream volume, not just this player. Before the first focus
     * request audioManager is null, so this does nothing and the getters below return 0. Flags 0
     * shows no system volume UI.
     */
    fun setVolume(volume: Int) {
        try {
            audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns 0 both when no manager exists and when the call throws.
     */
    fun getVolume(): Int {
        try {
            return audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    fun getMaxVolume(): Int {
        try {
            return audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    fun getBufferProgress(): Int {
        return bufferProgress
    }

    /**
     * Returns 0 while no player exists, i.e. before start2 or after release2.
     */
    fun getCurrentPosition(): Long {
        return mediaPlayer?.currentPosition ?: 0
    }

    fun getDuration(): Long {
        return mediaPlayer?.duration ?: 0
    }

    /**
     * In full screen, a visible navigation bar (its hide bit cleared) is hidden again after 3000
     * ms; the mode is checked again when the runnable runs, since the user may have left full
     * screen meanwhile.
     */
    override fun onWindowSystemUiVisibilityChanged(visibility: Int) {
        super.onWindowSystemUiVisibilityChanged(visibility)
        Log.d("DVideoPlayer", "onWindowSystemUiVisibilityChanged: $currentMode, " + (visibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION))
        if (currentMode == MODE_FULL_SCREEN && (visibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            postDelayed(object : Runnable {
                override fun run() {
                    Log.d("DVideoPlayer", "onWindowSystemUiVisibilityChanged->postDelayed: $currentMode")
                    if (currentMode == MODE_FULL_SCREEN) {
                        ScreenUtils.hideSystemUi(context)
                    }
                }
            }, 3000)
        }
    }

    /**
     * Does nothing if already in full screen. Forces landscape and moves the container into the
     * activity's content root so it covers the window, while this view stays empty in its own
     * layout.
     */
    fun enterFullScreen2() {
        if (currentMode == MODE_FULL_SCREEN) return
        currentMode = MODE_FULL_SCREEN
        ScreenUtils.hideSystemUi(context)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // 这里播放器容器在非全屏时added到不同的布局中，需要先移除
        removeView(container)
        val viewGroup = activity?.findViewById<View>(Window.ID_ANDROID_CONTENT) as? ViewGroup
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        viewGroup?.addView(container, lp)
        controller?.onPlayModeChanged(currentMode)
        Log.d("DVideoPlayer", "DVideoPlayer enterFullScreen(): MODE_FULL_SCREEN")
    }

    /**
     * Returns true only when it actually left full screen, so a caller can tell whether anything
     * changed. Always restores portrait, whatever the orientation was before.
     */
    fun exitFullScreen2(): Boolean {
        if (currentMode == MODE_FULL_SCREEN) {
            currentMode = MODE_NORMAL
            ScreenUtils.showSystemUi(context)
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            val viewGroup = activity?.findViewById<View>(Window.ID_ANDROID_CONTENT) as? ViewGroup
            viewGroup?.removeView(container)
            val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            addView(container, lp)
            controller?.onPlayModeChanged(currentMode)
            Log.d("DVideoPlayer", "DVideoPlayer exitFullScreen(): MODE_NORMAL")
            return true
        }
        return false
    }

    /**
     * Returns false while the player holds the texture, telling TextureView not to release it when
     * the container is detached during a full-screen switch.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        return surfaceTexture == null
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    /**
     * The first availability stores the texture and starts preparation. Later ones (after the view
     * was detached and re-attached) hand the kept texture back, so video continues on the same
     * Surface without re-preparing.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        if (surfaceTexture == null) {
            surfaceTexture = surface
            prepareMediaPlayer()

        } else {
            // TextureView.setSurfaceTexture exists only from API 16.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                textureView?.setSurfaceTexture(surfaceTexture)
            }
        }
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    /**
     * Reports PREPARED, shows the view, starts playback and applies any stored seek position;
     * PLAYING is reported later, when the first frame renders.
     */
    private val onPreparedListener: IMediaPlayer.OnPreparedListener = IMediaPlayer.OnPreparedListener {
        Log.d("DVideoPlayer", "DVideoPlayer OnPreparedListener: STATE_PREPARED")
        currentState = STATE_PREPARED
        controller?.onPlayStateChanged(currentState)

        textureView?.visibility = View.VISIBLE

        it.start()

        if (seekPosition != 0L) {
            it.seekTo(seekPosition)
        }
    }

    private val onVideoSizeChangedListener = object : IMediaPlayer.OnVideoSizeChangedListener {
        override fun onVideoSizeChanged(mp: IMediaPlayer?, width: Int, height: Int, sarNum: Int, sarDen: Int) {
            if (mVideoWidth != width) {
                mVideoWidth = width
            }
            if (mVideoHeight != height) {
                mVideoHeight = height
            }
            // The reported size is passed on to the texture view together with the stored fields.
            textureView?.setVideoSize(width, height)

            Log.d("DVideoPlayer", "DVideoPlayer OnVideoSizeChangedListener: width--->$width height--->$height")
        }
    }

    private val onCompletionListener = object : IMediaPlayer.OnCompletionListener {
        override fun onCompletion(mp: IMediaPlayer?) {
            // Audio focus is kept on completion; only the screen-on flag is cleared.
            currentState = STATE_COMPLETED
            controller?.onPlayStateChanged(currentState)

            container?.keepScreenOn = false
        }
    }

    private val onErrorListener = object : IMediaPlayer.OnErrorListener {
        override fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
            // -38 和 Int.MIN_VALUE 不作为播放错误处理
            if (what != -38 && what != Int.MIN_VALUE && extra != -38 && extra != Int.MIN_VALUE) {
                // Any excluded code in either what or extra leaves the state as it was; e.g.
                // what=1, extra=-38 is ignored. Returning true reports the error as handled in
                // every case.
                currentState = STATE_ERROR
                controller?.onPlayStateChanged(currentState)
                Log.d("DVideoPlayer", "DVideoPlayer OnErrorListener: STATE_ERROR")
            }
            return true
        }
    }

    private val onInfoListener = object : IMediaPlayer.OnInfoListener {
        override fun onInfo(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
            when (what) {
                // 开始渲染视频第一帧
                IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                    // 自定义开始播放
                    currentState = STATE_PLAYING
                    // PLAYING is declared at the first rendered frame. With pauseOnPrepare set,
                    // pause2 follows at once, so the controller sees PLAYING then PAUSED and focus
                    // is abandoned.
                    controller?.onPlayStateChanged(currentState)

                    Log.d("DVideoPlayer", "DVideoPlayer OnInfoListener: STATE_PLAYING, " + pauseOnPrepare)

                    if (pauseOnPrepare) {
                        // 当调用了pauseWhenPrepared()
                        pause2()
                        return true
                    }
                }
                // 播放器开始rebuffering缓存服务端数据、断线重连
                IMediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                    // Keeps the paused/playing distinction during rebuffering; any state other
                    // than the two paused ones, PREPARED included, becomes BUFFERING_PLAYING.
                    if (currentState == STATE_PAUSED || currentState == STATE_BUFFERING_PAUSED) {
                        currentState = STATE_BUFFERING_PAUSED
                        Log.d("DVideoPlayer", "DVideoPlayer OnInfoListener: STATE_BUFFERING_PAUSED")
                    } else {
                        currentState = STATE_BUFFERING_PLAYING
                        Log.d("DVideoPlayer", "DVideoPlayer OnInfoListener: STATE_BUFFERING_PLAYING")
                    }
                    controller?.onPlayStateChanged(currentState)
                }
                // 播放器已填充的数据已可用于播放
                IMediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                    // The two checks cannot both fire, because the first sets PLAYING; states that
                    // are not buffering are left as they are.
                    if (currentState == STATE_BUFFERING_PLAYING) {
                        currentState = STATE_PLAYING
                        controller?.onPlayStateChanged(currentState)
                        Log.d("DVideoPlayer", "DVideoPlayer OnInfoListener: STATE_BUFFERING_PLAYING--->STATE_PLAYING")
                    }
                    if (currentState == STATE_BUFFERING_PAUSED) {
                        currentState = STATE_PAUSED
                        controller?.onPlayStateChanged(currentState)
                        Log.d("DVideoPlayer", "DVideoPlayer OnInfoListener: STATE_BUFFERING_PAUSED--->STATE_PAUSED")
                    }
                }
                // 直播，无法跳进度
                IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE -> {
                    Log.d("DVideoPlayer", "DVideoPlayer OnInfoListener: MEDIA_INFO_NOT_SEEKABLE，直播视频无法跳进度")
                }
                // 视频方向旋转角度，配合TextureView旋转到正确的角度
                IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED -> {
                    // The rotation in degrees from extra turns the whole view, e.g. 90 turns it a
                    // quarter turn.
                    textureView?.rotation = extra.toFloat()
                    Log.d("DVideoPlayer", "DVideoPlayer OnInfoListener: 视频旋转角度 $extra")
                }
                // 仅记录日志的信息类型
                10003, 10004 -> {
                    Log.d("DVideoPlayer", "DVideoPlayer OnInfoListener: " + what)
                }
                else -> {
                    Log.d("DVideoPlayer", "DVideoPlayer OnInfoListener: what--->$what")
                }
            }
            return true
        }
    }

    private val onBufferingUpdateListener = object : IMediaPlayer.OnBufferingUpdateListener {
        override fun onBufferingUpdate(mp: IMediaPlayer?, percent: Int) {
            // Stored as reported and read back through getBufferProgress.
            bufferProgress = percent
        }
    }

    /**
     * The constants are private, so getCurrentState and getCurrentMode hand callers raw Ints; the
     * state, mode and player values use separate ranges and are only compared for equality.
     */
    companion object {
        private const val STATE_ERROR = -1
        private const val STATE_IDLE = 0
        private const val STATE_PREPARING = 1
        private const val STATE_PREPARED = 2
        private const val STATE_PLAYING = 3
        private const val STATE_PAUSED = 4
        private const val STATE_BUFFERING_PLAYING = 5
        private const val STATE_BUFFERING_PAUSED = 6
        private const val STATE_COMPLETED = 7

        private const val MODE_NORMAL = 10
        private const val MODE_FULL_SCREEN = 11

        private const val PLAYER_IJK = 111
        private const val PLAYER_ANDROID = 222
    }
}

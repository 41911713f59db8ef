/*
 * Keeps one process-wide manager that lazily builds a single caching HTTP proxy server and tracks
 * at most one current DVideoPlayer. Registering a different player releases the previous one
 * first, and resume and pause forward to the current player, doing nothing when none is set.
 */
package com.mi.dvideo

import android.content.Context
import com.danikula.videocache.HttpProxyCacheServer

class DVideoPlayerManager private constructor() {
    companion object {
        val instance: DVideoPlayerManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DVideoPlayerManager()
        }
    }

    private var proxyServer: HttpProxyCacheServer? = null

    private fun createProxyServer(context: Context): HttpProxyCacheServer {
        // Built from the application context so the kept server holds no activity reference; the
        // cache is capped at 1024 * 1024 * 1024 bytes, 1 GiB.
        return HttpProxyCacheServer.Builder(context.applicationContext)
            .maxCacheSize(1024L * 1024 * 1024)
            .build()
    }

    fun getProxyServerInstance(context: Context): HttpProxyCacheServer {
        if (proxyServer == null) {
            proxyServer = createProxyServer(context)
        }
        return proxyServer as HttpProxyCacheServer
    }

    private var DVideoPlayer: DVideoPlayer? = null

    fun getVideoPlayer(): DVideoPlayer? {
        return DVideoPlayer
    }

    fun setVideoPlayer(videoPlayer: DVideoPlayer) {
        // Identity check, so passing the player that is already registered does not release it.
        if (DVideoPlayer !== videoPlayer) {
            release()
            DVideoPlayer = videoPlayer
        }
    }

    fun release() {
        if (DVideoPlayer != null) {
            DVideoPlayer?.release2()
            DVideoPlayer = null
        }
    }

    fun resume() {
        DVideoPlayer?.restart2()
    }

    fun pause() {
        DVideoPlayer?.pause2()
    }

    fun clearVideoPlayer() {
        DVideoPlayer = null
    }

}

/*
 * Fetches candle-game data from the server without blocking the caller. Each method takes a URL
 * from ApiUrls and wraps it in a GsonRequest that parses the response into PlayerInfoResult or
 * StartGameResult. It then queues the request on the shared RequestManager. Results reach the
 * caller only through the supplied callback.
 */
package com.mi.global.shopcomponents.voice

import android.net.Uri
import com.mi.global.shopcomponents.newmodel.candle.PlayerInfoResult
import com.mi.global.shopcomponents.newmodel.candle.StartGameResult
import com.mi.global.shopcomponents.request.GsonRequest
import com.mi.global.shopcomponents.request.RequestCallback
import com.mi.global.shopcomponents.util.ApiUrls
import com.mi.util.RequestManager

object BlowCandleRequestHelper {
    fun requestPlayerInfo(callback: RequestCallback<PlayerInfoResult>) {
        // No query parameters are added, so the request goes to the URL exactly as ApiUrls returns
        // it.
        val builder = Uri.parse(ApiUrls.getPlayerInfoUrl()).buildUpon()
        val request = GsonRequest<PlayerInfoResult>(
            builder.toString(),
            PlayerInfoResult::class.java, null, callback
        )
        request.V("BlowCandleRequestHelper")
        // This call only queues the request and returns at once, so callers must wait for the
        // callback before using the result.
        RequestManager.getInstance().addRequest(request)
    }

    /**
     * Unlike the other two methods, this one accepts a null callback and passes it to GsonRequest
     * unchanged.
     */
    fun requestStartGame(callback: RequestCallback<StartGameResult?>?) {
        val builder = Uri.parse(ApiUrls.getStartGameUrl()).buildUpon()
        val request = GsonRequest<StartGameResult>(
            builder.toString(),
            StartGameResult::class.java, null, callback
        )
        request.V("BlowCandleRequestHelper")
        RequestManager.getInstance().addRequest(request)
    }

    /**
     * This method builds the same request as requestStartGame but sends it to the URL from
     * getStartGameAltUrl.
     */
    fun requestStartGameAlt(callback: RequestCallback<StartGameResult?>) {
        val builder = Uri.parse(ApiUrls.getStartGameAltUrl()).buildUpon()
        val request = GsonRequest<StartGameResult>(
            builder.toString(),
            StartGameResult::class.java, null, callback
        )
        request.V("BlowCandleRequestHelper")
        RequestManager.getInstance().addRequest(request)
    }
}

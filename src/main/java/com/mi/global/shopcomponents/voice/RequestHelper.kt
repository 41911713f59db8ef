/*
 * Sends three game network calls built the same way: a URL from ApiUrls goes through Uri.Builder,
 * a JsonRequest parses the reply into the given result class for the caller's callback, and the
 * request is tagged and queued on the shared MiNetworkManager instance, so results arrive
 * asynchronously.
 */
package com.mi.global.shopcomponents.voice

import android.net.Uri
import com.android.volley.Request
import com.mi.global.shopcomponents.newmodel.candle.PlayerInfoResult
import com.mi.global.shopcomponents.newmodel.candle.StartGameResult
import com.mi.global.shopcomponents.request.JsonRequest
import com.mi.global.shopcomponents.request.ResponseCallback
import com.mi.global.shopcomponents.util.ApiUrls
import com.mi.util.MiNetworkManager

object RequestHelper {
    fun requestGameStart(simpleCallback: ResponseCallback<StartGameResult>) {
        val builder: Uri.Builder = Uri.parse(ApiUrls.gameStartUrl()).buildUpon()
        // Casting null picks the JsonRequest overload that takes a parameter map while passing no
        // parameters.
        val request: Request<*> = JsonRequest(builder.toString(), StartGameResult::class.java, null as Map<String?, String?>?, simpleCallback)
        // All three methods use this same tag, so their requests form one group by tag.
        request.setTag("BlowCandleRequestHelper")
        MiNetworkManager.getInstance().add(request)
    }

    /**
     * Unlike requestGameStart, this accepts a null callback and targets a different URL, though
     * both parse into StartGameResult.
     */
    fun requestStartGame(simpleCallback: ResponseCallback<StartGameResult>?) {
        val builder: Uri.Builder = Uri.parse(ApiUrls.startGameUrl()).buildUpon()
        val request: Request<*> = JsonRequest(builder.toString(), StartGameResult::class.java, null as Map<String?, String?>?, simpleCallback)
        request.setTag("BlowCandleRequestHelper")
        MiNetworkManager.getInstance().add(request)
    }

    fun requestPlayerInfo(simpleCallback: ResponseCallback<PlayerInfoResult>) {
        val builder: Uri.Builder = Uri.parse(ApiUrls.playerInfoUrl()).buildUpon()
        val request: Request<*> = JsonRequest(builder.toString(), PlayerInfoResult::class.java, null as Map<String?, String?>?, simpleCallback)
        request.setTag("BlowCandleRequestHelper")
        MiNetworkManager.getInstance().add(request)
    }
}

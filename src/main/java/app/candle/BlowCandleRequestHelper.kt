/*
 * Sends the candle game's player-info, start-game and start-game-status requests by pairing each
 * endpoint URL from ConnectionHelper with the result class for its response. All three go through
 * one private request method, which builds an ApiRequest, tags it and adds it to the
 * RequestManager instance.
 */
package app.candle

import android.net.Uri
import app.shop.request.ApiRequest
import app.shop.request.ShopResponseHandler
import com.mi.global.shopcomponents.newmodel.BaseResult
import com.mi.global.shopcomponents.newmodel.candle.PlayerInfoResult
import com.mi.global.shopcomponents.newmodel.candle.StartGameResult
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.util.RequestManager

object BlowCandleRequestHelper {

    fun requestPlayerInfo(simpleCallback: ShopResponseHandler<BaseResult>) {
        request(ConnectionHelper.getPlayerInfoUrl(), PlayerInfoResult::class.java, simpleCallback)
    }

    /**
     * The handler may be null here, unlike the other two requests, so a caller can send start-game
     * without a callback.
     */
    fun requestStartGame(simpleCallback: ShopResponseHandler<BaseResult>?) {
        request(ConnectionHelper.getStartGameUrl(), StartGameResult::class.java, simpleCallback)
    }

    fun requestStartGameStatus(simpleCallback: ShopResponseHandler<BaseResult>) {
        // Reuses StartGameResult, so the status reply shares the start-game response type.
        request(ConnectionHelper.getStartGameStatusUrl(), StartGameResult::class.java, simpleCallback)
    }

    private fun request(url: String, clazz: Class<out BaseResult>, simpleCallback: ShopResponseHandler<BaseResult>?) {
        val builder = Uri.parse(url).buildUpon()
        // The cast widens the subclass token to the Class<BaseResult> type that the ApiRequest
        // constructor takes.
        @Suppress("UNCHECKED_CAST")
        val request = ApiRequest(builder.toString(), clazz as Class<BaseResult>, null, simpleCallback)
        // All three request kinds carry this same tag.
        request.setTag("BlowCandleRequestHelper")
        RequestManager.getInstance().add(request)
    }
}

package app.candle

import android.net.Uri
import app.shop.request.ApiRequest
import app.shop.request.ShopResponseHandler
import com.mi.global.shopcomponents.newmodel.candle.PlayerInfoResult
import com.mi.global.shopcomponents.newmodel.candle.StartGameResult
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.util.RequestManager

object BlowCandleRequestHelper {

    fun requestPlayerInfo(simpleCallback: ShopResponseHandler) {
        request(ConnectionHelper.getPlayerInfoUrl(), PlayerInfoResult::class.java, simpleCallback)
    }

    /**
     * Only this entry point accepts a null handler, passed on unchanged.
     */
    fun requestStartGame(simpleCallback: ShopResponseHandler?) {
        request(ConnectionHelper.getStartGameUrl(), StartGameResult::class.java, simpleCallback)
    }

    fun requestStartGameStatus(simpleCallback: ShopResponseHandler) {
        // Status replies parse into StartGameResult, the same type as the start call.
        request(ConnectionHelper.getStartGameStatusUrl(), StartGameResult::class.java, simpleCallback)
    }

    private fun request(url: String, clazz: Class<*>, simpleCallback: ShopResponseHandler?) {
        val builder = Uri.parse(url).buildUpon()
        val request = ApiRequest(builder.toString(), clazz, null, simpleCallback)
        // Every request from this object carries this same tag, so they form one group.
        request.setTag("BlowCandleRequestHelper")
        RequestManager.getInstance().add(request)
    }
}

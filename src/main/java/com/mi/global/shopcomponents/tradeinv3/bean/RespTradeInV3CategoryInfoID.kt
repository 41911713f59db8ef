package com.mi.global.shopcomponents.tradeinv3.bean

import com.mi.global.shopcomponents.newmodel.BaseResult

/**
 * The server's answer carrying the trade-in categories in data; data is null when the key is missing.
 */
class RespTradeInV3CategoryInfoID : BaseResult() {
    var data: TradeInV3CategoryInfo? = null
}

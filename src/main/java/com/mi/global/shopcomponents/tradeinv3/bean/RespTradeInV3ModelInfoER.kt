package com.mi.global.shopcomponents.tradeinv3.bean

import com.mi.global.shopcomponents.newmodel.BaseResult

/**
 * The server's answer carrying the questions of one model in data; data is null when the key is missing.
 */
class RespTradeInV3ModelInfoER : BaseResult() {
    var data: RespTradeInQuestionER? = null
}

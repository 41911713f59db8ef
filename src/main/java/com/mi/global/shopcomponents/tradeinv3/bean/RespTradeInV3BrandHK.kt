package com.mi.global.shopcomponents.tradeinv3.bean

import com.mi.global.shopcomponents.newmodel.BaseResult

/**
 * The server's answer carrying the brand list (data.list) in data; data is null when the key is missing.
 */
class RespTradeInV3BrandHK : BaseResult() {
    var data: RespTradeInBrandListHK? = null
}

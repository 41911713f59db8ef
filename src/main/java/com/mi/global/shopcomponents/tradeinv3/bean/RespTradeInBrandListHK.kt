/*
 * Pairs an item count with a nullable list of model items, both defaulted.
 */
package com.mi.global.shopcomponents.tradeinv3.bean

data class RespTradeInBrandListHK (
    var count:Int = 0,
    var list:List<RespTradeInPhoneModelItemHK>? = null
    )

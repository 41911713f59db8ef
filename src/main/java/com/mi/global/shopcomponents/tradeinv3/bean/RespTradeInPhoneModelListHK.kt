/*
 * Has the same shape as the brand list: a count with a nullable list of items.
 */
package com.mi.global.shopcomponents.tradeinv3.bean

data class RespTradeInPhoneModelListHK (var count:Int = 0,
                                        var list:List<RespTradeInPhoneModelItemHK>? = null)

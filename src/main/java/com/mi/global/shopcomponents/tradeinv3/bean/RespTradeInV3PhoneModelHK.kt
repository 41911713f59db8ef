/*
 * Wraps a phone model list response in a BaseResult subtype. equals, hashCode and toString use
 * only data, so two instances with equal data compare equal.
 */
package com.mi.global.shopcomponents.tradeinv3.bean

import com.mi.global.shopcomponents.newmodel.BaseResult

class RespTradeInV3PhoneModelHK : BaseResult() {
    var data: RespTradeInPhoneModelListHK? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RespTradeInV3PhoneModelHK) return false
        return data == other.data
    }

    override fun hashCode(): Int {
        return data?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "RespTradeInV3PhoneModelHK(data=$data)"
    }
}

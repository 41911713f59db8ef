/*
 * Pay result payload holding the request params with a numeric type and url.
 */
package com.mi.global.shopcomponents.newmodel.pay.paygoV2

data class PayGoResultDataV2(val params: JusPayRequestParams, val type: Int, val url: String)

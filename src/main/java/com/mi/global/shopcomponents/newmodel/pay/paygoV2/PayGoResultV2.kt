/*
 * Response envelope that adds the PayGoResultDataV2 payload, read from data, to BaseResult.
 */
package com.mi.global.shopcomponents.newmodel.pay.paygoV2

import com.mi.global.shopcomponents.newmodel.BaseResult

data class PayGoResultV2(val data: PayGoResultDataV2) : BaseResult()

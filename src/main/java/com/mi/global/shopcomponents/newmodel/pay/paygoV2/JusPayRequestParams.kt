/*
 * Payment request parameters; only transactionCode is renamed, being read from the
 * transaction_code JSON key.
 */
package com.mi.global.shopcomponents.newmodel.pay.paygoV2

import com.google.gson.annotations.SerializedName

data class JusPayRequestParams(
    val initData: String,
    val processData: String,
    val returnUrl: String,
    @SerializedName("transaction_code")
    val transactionCode: String
)

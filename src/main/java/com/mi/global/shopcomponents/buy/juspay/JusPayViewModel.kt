package com.mi.global.shopcomponents.buy.juspay

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.mi.global.shopcomponents.newmodel.pay.paygoV2.PayGoResultV2
import com.mi.global.shopcomponents.util.ApiUrls
import app.click.RequestViewModel
import app.utilholder.SerialFormat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @Description: 数据请求等操作
 */
class JusPayViewModel(
    tag: String
) : RequestViewModel(tag) {

    val payGoResultLiveData = MutableLiveData<PayGoResultV2>()

    fun fetchPayGoResult(payId: String) {
        // The result arrives through postValue, so it can be delivered from any thread. A failed
        // request posts errmsg to apiClient.thirdUtil, which the activity shows as a network error.
        request(
            ApiUrls.getPayGoV2Url(),
            payGoResultLiveData::postValue,
            PayGoResultV2::class.java,
            SerialFormat.JSON,
            map = mapOf(
                "from" to "android",
                "pay_sdk_version" to "2.0",
                "id" to payId,
                "bank" to "juspay_in",
                "type" to "hybridpay"
            ),
            error = { apiClient.thirdUtil.postValue(it?.errmsg) }
        )
    }

    fun runOnIOThread(block: suspend CoroutineScope.() -> Unit) {
        // The block runs on Dispatchers.IO and is cancelled when viewModelScope is cleared.
        viewModelScope.launch(Dispatchers.IO, block = block)
    }

    companion object {

    }
}

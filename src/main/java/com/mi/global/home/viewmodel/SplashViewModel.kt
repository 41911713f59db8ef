/*
 * Runs a splash countdown. startCountDown seeds a shared state flow, and a coroutine started with
 * launchInScope posts a formatted message, waits one second and decrements the flow until it
 * reaches zero. It then calls clear on finishEvent.
 */
package com.mi.global.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.mi.global.home.HomeResourceIds
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.util.SingleLiveEvent
import com.mi.global.shopcomponents.util.createLiveDataWithValue
import app.click.RequestViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * SplashViewModel
 *
 * Defining interaction between View and Model
 */
class SplashViewModel (modelTag: String) : RequestViewModel(modelTag) {
    val seconds = MutableLiveData<Int>().createLiveDataWithValue(0)
    val skipVisible = MutableLiveData<Int>().createLiveDataWithValue(0)
    val message = MutableLiveData<String>()
    val finishEvent = SingleLiveEvent()
    private val countdownFlow = MutableStateFlow(0)
    private var countDownJob: Job? = null

    fun startCountDown(start: Int) {
        // The flow is seeded only when idle, so a repeat call during a countdown resumes from the
        // remaining value. For example, start(5) made after two ticks continues from 3.
        if (countdownFlow.value == 0) {
            countdownFlow.value = start
        }
        // Cancelling the previous job leaves a single loop decrementing the shared flow; two loops
        // would each decrement it every second.
        countDownJob?.cancel()
        countDownJob = launchInScope {
            while (countdownFlow.value > 0) {
                val string = ShopApp.getInstance().getString(HomeResourceIds.countdownFormat)
                val format = String.format(string, countdownFlow.value)
                // postValue can be called from any thread, whichever dispatcher launchInScope
                // uses.
                message.postValue(format)
                delay(1000)
                countdownFlow.value--
            }
            finishEvent.clear()
        }
    }

}

/*
 * Runs a once-per-second countdown in a coroutine started through launchInScope. It publishes the
 * remaining seconds to remainingTime and calls clear() on finishEvent when the count reaches zero.
 * remainingSeconds keeps the count between calls, so calling startCountdown again continues the
 * current count instead of starting over.
 */
package com.mi.global.home.viewmodel

import androidx.lifecycle.MutableLiveData
import app.click.RequestViewModel
import com.mi.global.shopcomponents.util.createLiveDataWithValue
import com.mi.global.shopcomponents.util.SingleLiveEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

class CountdownViewModel(
    private val modelTag: String,
) : RequestViewModel(modelTag) {
    private val countdownText = MutableLiveData<Int>().createLiveDataWithValue(0)
    private val loadingState: MutableLiveData<Int> = MutableLiveData<Int>().createLiveDataWithValue(0)

    // 规定时间
    private val remainingTime = MutableLiveData<Int?>()

    private val finishEvent = SingleLiveEvent()

    private val remainingSeconds = MutableStateFlow(0)
    private var countdownJob: Job? = null

    fun getCountdownText() = countdownText

    fun getFinishEvent() = finishEvent

    fun getRemainingTime(): MutableLiveData<Int?> {
        return remainingTime
    }

    fun getLoadingState(): MutableLiveData<Int> {
        return loadingState
    }

    /**
     * startCountdown(3) posts 3, 2 and 1 one second apart, then calls finishEvent.clear(); 0 is
     * never posted because the loop exits first. If a count is still running, totalSeconds is
     * ignored and the old count continues.
     */
    fun startCountdown(totalSeconds: Int) {
        if (remainingSeconds.value == 0) {
            remainingSeconds.value = totalSeconds
        }
        // Cancel the previous loop so two jobs never decrement remainingSeconds together.
        countdownJob?.cancel()
        countdownJob = launchInScope {
            while (remainingSeconds.value > 0) {
                remainingTime.postValue(remainingSeconds.value)
                delay(1000)
                remainingSeconds.value--
            }
            finishEvent.clear()
        }
    }
}

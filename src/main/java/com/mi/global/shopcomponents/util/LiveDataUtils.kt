/*
 * Creates a new MutableLiveData preset with value; setting it needs the main thread.
 */
package com.mi.global.shopcomponents.util

import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.createLiveDataWithValue(value:T) : MutableLiveData<T>{
    val liveData = MutableLiveData<T>()
    liveData.value = value
    return liveData
}

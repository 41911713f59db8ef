/*
 * Adds an extension that returns a new MutableLiveData holding the given value, leaving the
 * receiver untouched.
 */
package com.mi.global.shopcomponents.util

import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.withValue(value: T) = MutableLiveData<T>().also {
    it.value = value
}

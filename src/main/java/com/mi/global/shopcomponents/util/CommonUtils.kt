/*
 * Small top-level helpers that create a LiveData holding a value and check whether a fragment's
 * host activity can still be used.
 */
package com.mi.global.shopcomponents.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

private val punctuationChars = arrayOf(
    ',', '.', '?', '!', ';', '"', '\'', '<', '>', '(', ')', '[', ']', '{', '}',
    '，', '。', '？', '！', '；', '“', '”', '‘', '’', '《', '》', '（', '）', '【', '】'
)

/**
 * Returns a new MutableLiveData that already holds value; the receiver instance is left unchanged.
 */
fun MutableLiveData<Any?>.createLiveData(value: Any?) =
    MutableLiveData<Any?>().apply {
        this.value = value
    }

/**
 * False when the fragment is null, is not attached to an activity, or its activity is finishing or
 * destroyed.
 */
fun isFragmentAlive(fragment: Fragment?): Boolean {
    return fragment?.activity?.let {
        !it.isFinishing && !it.isDestroyed
    } ?: false
}

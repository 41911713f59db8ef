@file:JvmName("EmptyChecks")
@file:OptIn(ExperimentalContracts::class)

package com.mi.global.shopcomponents.util

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * True when value holds something: a non-empty text, collection, map or array, or any other
 * non-null object.
 */
fun isNotEmpty(value: Any?): Boolean {
    contract {
        returns(true) implies (value != null)
    }
    return when (value) {
    null -> false
    is CharSequence -> value.length > 0
    is Collection<*> -> !value.isEmpty()
    is Map<*, *> -> !value.isEmpty()
    is Array<*> -> value.size > 0
    else -> true
    }
}

/** True when value holds nothing: null, or an empty text, collection, map or array. */
fun isEmpty(value: Any?): Boolean = !isNotEmpty(value)

/** A null text counts as empty. */
fun CharSequence?.isNotEmpty(): Boolean = this != null && this.length > 0

/** True for a null or empty text. */
fun isEmpty3(text: CharSequence?): Boolean = text == null || text.length == 0

/** True for a null or empty text. */
fun CharSequence?.isEmptyText(): Boolean = this == null || this.length == 0

/** True for a null or empty collection; false tells the compiler the collection is not null. */
fun <T> Collection<T>?.isEmptyOrNull(): Boolean {
    contract {
        returns(false) implies (this@isEmptyOrNull != null)
    }
    return this == null || this.isEmpty()
}

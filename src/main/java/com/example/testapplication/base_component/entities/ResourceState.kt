/*
 * Holds the outcome of loading a resource: either a Success with a body and code, or a Failure
 * with its exception and an optional partial body.
 */
package com.example.testapplication.base_component.entities

import androidx.annotation.Keep

@Keep
sealed class ResourceState<out T> {
    @Keep
    data class Success<out T>(val body: T, val code: Int = 200) : ResourceState<T>()

    @Keep
    data class Failure<out T>(
        val exception: Throwable,
        val code: Int = 500,
        val requestTag: String = "",
        val body: T? = null,
        val statusCode: Int = -1
    ) : ResourceState<T>()
}

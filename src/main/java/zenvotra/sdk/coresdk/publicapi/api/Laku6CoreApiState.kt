/*
 * Generic API result wrapper: SUCCESS holds a value, while FAILURE, which carries its error, and
 * LOADING may carry none.
 */
package zenvotra.sdk.coresdk.publicapi.api

import androidx.annotation.Keep

@Keep
sealed class Laku6CoreApiState<T> {
    @Keep
    data class SUCCESS<T>(val state: T) : Laku6CoreApiState<T>()

    @Keep
    data class FAILURE<T>(val state: T?, val error: Throwable) : Laku6CoreApiState<T>() {
        constructor(error: Throwable) : this(null, error)
    }

    @Keep
    data class LOADING<T>(val state: T? = null) : Laku6CoreApiState<T>()
}

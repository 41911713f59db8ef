/*
 * Represents a network call's outcome: a non-null success body, an error code with optional
 * message, or a throwable.
 */
package zenvotra.sdk.coresdk.basecomponent.data.remote.model

import androidx.annotation.Keep

@Keep
sealed class NetworkResult<out T> {
    @Keep
    class Success<T : Any>(val body: T) : NetworkResult<T>()
    @Keep
    class Error<T>(val code: Int, val message: String?) : NetworkResult<T>()
    @Keep
    class Exception<T>(val e: Throwable) : NetworkResult<T>()
}

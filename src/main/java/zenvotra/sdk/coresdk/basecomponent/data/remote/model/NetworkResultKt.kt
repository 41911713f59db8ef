@file:JvmName("NetworkResultKt")

package zenvotra.sdk.coresdk.basecomponent.data.remote.model

import androidx.annotation.Keep
import com.google.gson.Gson
import zenvotra.sdk.coresdk.basecomponent.data.remote.model.attestation.response.base.BaseAttestationResponse
import retrofit2.HttpException
import kotlin.coroutines.cancellation.CancellationException

@Keep
suspend fun <T : Any> handleApi(block: suspend () -> T): NetworkResult<T> {
    return try {
        NetworkResult.Success(block())
    } catch (e: HttpException) {
        // Try to read the server's message and error code from the error body
        var errorResponse: BaseAttestationResponse<*>?
        try {
            // string() consumes the error body, so it can be read only once.
            val jsonString = e.response()?.errorBody()?.string()
            val jsonParser = Gson()
            errorResponse = jsonParser.fromJson<BaseAttestationResponse<*>>(
                jsonString,
                BaseAttestationResponse::class.java
            )
        } catch (e: Exception) {
            // An empty or malformed body falls back to the generic network message.
            errorResponse = null
        }
        // For message "Expired" and errorCode "E12" the text is "Expired code E12"; a null field
        // prints as "null".
        NetworkResult.Error(
            code = e.code(),
            message = if (errorResponse != null) errorResponse.message + " code " + errorResponse.errorCode else "Please check your network"
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Any other non-HTTP throwable, such as an I/O failure, is wrapped rather than rethrown.
        NetworkResult.Exception(e)
    }
}

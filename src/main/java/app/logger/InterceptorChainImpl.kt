/*
 * Runs a list of CipherFactory interceptors in order. Each createCipher call gives the interceptor
 * at the current index a fresh chain, with the index advanced by one and the possibly changed
 * request. When the index runs past the list, the request's response becomes the result. Debug and
 * error logs are written only when the current request has logging enabled, and each is prefixed
 * with the tag, the encoded path and the method.
 */
package app.logger

import com.moengage.core.internal.model.SdkInstance
import jl.CryptoKey
import jl.FailureResponse
import jl.SdkConfig

internal class InterceptorChainImpl(
  private val index: Int = 0,
  private val interceptors: List<CipherFactory>,
  private val interceptorRequest: SdkConfig,
  override val sdkInstance: SdkInstance
) : InterceptorChain {

  override fun logError(tag: String, log: String, throwable: Throwable?) {
    if (!interceptorRequest.request().isLoggingEnabled()) {
      return
    }
    sdkInstance.d.log(
      level = 1,
      throwable = throwable
    ) {
      formatErrorMessage(tag, this, log)
    }
  }

  override fun logDebug(tag: String, log: String) {
    if (!interceptorRequest.request().isLoggingEnabled()) {
      return
    }
    sdkInstance.d.log(4) {
      formatDebugMessage(tag, this, log)
    }
  }

  override fun createCipher(request: SdkConfig): CryptoKey {
    return if (index >= interceptors.size) {
      // At the end of the chain, a missing response is replaced by a FailureResponse with code
      // -100 and an empty body.
      CryptoKey(request.response() ?: FailureResponse(-100, ""))
    } else {
      interceptors[index].createCipher(createChain(index + 1, request))
    }
  }

  override val config get() = interceptorRequest

  /**
   * A new failure-valued CryptoKey is built on every read, and it never reflects the request's
   * response.
   */
  override val cipher: CryptoKey get() = CryptoKey(FailureResponse(-100, ""))

  /**
   * Builds the debug log message with the request path and method.
   */
  private fun formatDebugMessage(tag: String, chain: InterceptorChainImpl, log: String): String {
    return "$tag ${chain.interceptorRequest.request().url().getEncodedPath()} "
      .plus("${chain.interceptorRequest.request().method()} $log")
  }

  /**
   * Builds the error log message with the request path and method.
   */
  private fun formatErrorMessage(tag: String, chain: InterceptorChainImpl, log: String): String {
    return "$tag ${chain.interceptorRequest.request().url().getEncodedPath()} "
      .plus("${chain.interceptorRequest.request().method()} $log")
  }

  /**
   * Creates the chain for the interceptor at [index].
   */
  fun createChain(index: Int, request: SdkConfig): InterceptorChainImpl {
    // The interceptor list and the instance are passed by reference; only the index and the
    // request change from one link to the next.
    return InterceptorChainImpl(
      index = index,
      interceptors = interceptors,
      interceptorRequest = request,
      sdkInstance = sdkInstance
    )
  }
}

/*
 * Request-stage interceptor that rebuilds the chain's request with gzip headers and passes it to
 * chain.createCipher, so the next interceptor, or the end of the chain, sees the changed request.
 */
package app.logger

import com.moengage.core.internal.rest.RequestBuilder
import java.security.InvalidKeyException
import jl.CryptoKey
import jl.SdkConfig

internal class GzipInterceptor : CipherFactory {
  private val tag = "Core_RestClient_GzipInterceptor"

  @Throws(InvalidKeyException::class)
  override fun createCipher(chain: InterceptorChain): CryptoKey {
    chain.logDebug(tag, "intercept(): Adding Gzip Headers to the Request")

    val request = chain.config.request()
    val requestBuilder = RequestBuilder(request)
    requestBuilder.c("Accept-Encoding", "gzip")

    // Content-Encoding is added only when this instance check returns true, while Accept-Encoding
    // is always set.
    if (chain.sdkInstance.d().j().a()) {
      requestBuilder.c("Content-Encoding", "gzip")
    }

    val updatedRequest = SdkConfig(requestBuilder.f())
    return chain.createCipher(updatedRequest)
  }
}

package com.moengage.firebase.internal.repository

import android.content.Context
import com.moengage.core.internal.IntArrayStringDecoder
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.TokenState

/**
 * [PreferenceTokenRepository] reads and saves the push token and its state through the SDK core
 * for the given SDK instance.
 *
 * @see SdkInstance
 */
internal class PreferenceTokenRepository(
  private val context: Context,
  private val sdkInstance: SdkInstance
) : TokenRepository {

  /**
   * All reads and writes are scoped to this sdkInstance, so tokens for different instances stay
   * separate.
   */
  override fun hasToken(): Boolean {
    return IntArrayStringDecoder.hasPushToken(context, sdkInstance)
  }

  override fun getTokenData(): TokenState {
    return IntArrayStringDecoder.getTokenState(context, sdkInstance)
  }

  override fun saveToken(token: String) {
    // Saved under the "registration_id" key; getToken reads it back as the fcmToken field of
    // getPushTokens.
    IntArrayStringDecoder.storePushToken(context, sdkInstance, "registration_id", token)
  }

  override fun getToken(): String {
    return IntArrayStringDecoder.getPushTokens(context, sdkInstance).fcmToken
  }
}

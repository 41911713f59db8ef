/*
 * Wraps a TokenRepository and forwards every call to it unchanged; the only addition,
 * isTokenSynced, reads the synced flag from the TokenState that getTokenData returns.
 */
package com.moengage.firebase.internal.repository

import com.moengage.core.internal.model.TokenState

internal class RepositoryWrapper(private val localRepository: TokenRepository) : TokenRepository {

  override fun hasToken(): Boolean {
    return localRepository.hasToken()
  }

  fun isTokenSynced(): Boolean {
    return getTokenData().isSynced
  }

  override fun getTokenData(): TokenState {
    return localRepository.getTokenData()
  }

  override fun saveToken(token: String) {
    localRepository.saveToken(token)
  }

  override fun getToken(): String {
    return localRepository.getToken()
  }
}

/*
 * Declares the Play Integrity attestation calls as Kotlin suspend functions compiled to
 * continuation style. One call requests integrity info and the other sends an integrity token.
 * Each result comes back as a NetworkResult wrapping a BaseAttestationResponse of its own response
 * type.
 */
package zenvotra.sdk.coresdk;

import kotlin.coroutines.Continuation;

import zenvotra.sdk.coresdk.basecomponent.data.remote.model.NetworkResult;
import zenvotra.sdk.coresdk.basecomponent.data.remote.model.attestation.response.GetPlayIntegrityInfoResponse;
import zenvotra.sdk.coresdk.basecomponent.data.remote.model.attestation.response.SendPlayIntegrityTokenResponse;
import zenvotra.sdk.coresdk.basecomponent.data.remote.model.attestation.response.base.BaseAttestationResponse;
import zenvotra.sdk.coresdk.basecomponent.domain.models.request.attestation.GetPlayIntegrityInfoRequest;
import zenvotra.sdk.coresdk.basecomponent.domain.models.request.attestation.SendPlayIntegrityTokenRequest;

public abstract interface PlayIntegrityApi
{
  /**
   * The Object return is either the finished result or the coroutine suspension marker, with the
   * result later passed to the continuation.
   */
  public abstract Object getPlayIntegrityInfo(GetPlayIntegrityInfoRequest paramGetPlayIntegrityInfoRequest, Continuation<? super NetworkResult<BaseAttestationResponse<GetPlayIntegrityInfoResponse>>> paramContinuation);
  
  /**
   * Same result shape as getPlayIntegrityInfo, but carrying a SendPlayIntegrityTokenResponse.
   */
  public abstract Object sendPlayIntegrityToken(SendPlayIntegrityTokenRequest paramSendPlayIntegrityTokenRequest, Continuation<? super NetworkResult<BaseAttestationResponse<SendPlayIntegrityTokenResponse>>> paramContinuation);
}

/*
 * Retrofit service with one suspending GET to the bm.check path that yields Unit.
 */
package zenvotra.sdk.coresdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract interface BmCheckService
{
  @retrofit2.http.GET("bm.check")
  public abstract Object checkBm(Continuation<? super Unit> paramContinuation);
}

package zenvotra.sdk.coresdk;

import kotlin.coroutines.Continuation;

/**
 * Declares one suspending check whose boolean result is delivered through its continuation.
 */
public abstract interface SuspendChecker
{
  public abstract Object isValid(Continuation<? super Boolean> paramContinuation);
}

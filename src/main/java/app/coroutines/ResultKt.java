package app.coroutines;

import continuations.Continuation;
import functions.Function1;
import results.Result2;
import results.ResultUtils;

public abstract class ResultKt {

    /**
     * Turns a completed state into a result value; a [CompletedExceptionally] becomes a failure.
     */
    public static final Object unwrap(Object $this$unwrap, Continuation cont) {
        // CompletedExceptionally becomes a failed result holding its cause; any other state, null
        // included, becomes a success.
        return $this$unwrap instanceof CompletedExceptionally
                ? Result2.wrap(ResultUtils.createFailure(((CompletedExceptionally) $this$unwrap).cause))
                : Result2.wrap($this$unwrap);
    }

    /**
     * Wraps a successful value with the handler into [CompletedWithCancellation] and a failure into
     * [CompletedExceptionally]; without a handler a successful value is returned as it is.
     */
    public static final Object toCancellableResult(Object $this$toCancellableResult,
                                                   Function1 onCancellation) {
        Throwable exceptionOrNull = Result2.exceptionOrNull($this$toCancellableResult);
        if (exceptionOrNull == null) {

            // A handler is attached only to a successful value; without one the value falls
            // through unchanged.
            if (onCancellation != null) {
                return new CompletedWithCancellation($this$toCancellableResult, onCancellation);
            }
        } else {
            // A failure always becomes CompletedExceptionally, and any handler is dropped.
            return new CompletedExceptionally(exceptionOrNull, false, 2, null);
        }
        return $this$toCancellableResult;
    }

    public static Object toCancellableResult$default(Object $this$toCancellableResult,
                                                     Function1 onCancellation, int $i, Object $obj) {
        // Bit 0 of the mask set means onCancellation was omitted, so it becomes null; other bits
        // and the last argument are ignored.
        if (($i & 1) != 0) {
            onCancellation = null;
        }
        return ResultKt.toCancellableResult($this$toCancellableResult, onCancellation);
    }

    /**
     * Turns a failed result into [CompletedExceptionally]; other values are returned as they are.
     */
    public static final Object recoverResult(Object $this$recoverResult,
                                             ExceptionCatcher recover) {
        // Only the failure check decides the outcome: a failure becomes CompletedExceptionally
        // with its original exception.
        Throwable exceptionOrNull = Result2.exceptionOrNull($this$recoverResult);
        return exceptionOrNull != null ? new CompletedExceptionally(exceptionOrNull, false, 2, null) : $this$recoverResult;
    }
}

package app.coroutines;

import cancellable.Cancellable;
import continuations.Continuation;
import continuations.CoroutineContext;
import functions.Function2;
import intrinsics.CoroutineStarter;

/**
 * Creates the block's continuation up front and starts it cancellably in {@link #onCancellation()}.
 */
final class ContinuationTask extends DispatchedTask {

    /**
     * @param dispatcher Context handed to the parent class.
     * @param block      The task function to execute.
     */
    public ContinuationTask(CoroutineContext dispatcher,
                            Function2 block) {
        // The second argument is passed as false; what it controls is defined by DispatchedTask.
        super(dispatcher, false);
        // The continuation is created once, here, with this task passed for both trailing
        // arguments, so every later resume targets the same instance.
        this.continuation = CoroutineStarter.createUnintercepted(block, this, this);
    }

    private final Continuation continuation;

    @Override
    protected void onCancellation() {
        // This is where the block actually starts: the unintercepted continuation is resumed
        // through the cancellable path.
        Cancellable.resumeCancellable(continuation, this);
    }
}

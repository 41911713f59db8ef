/*
 * Declares a cancel handler, callable as a one-argument function, whose subclasses define how a
 * thrown exception is handled.
 */
package app.coroutines;

import functions.Function1;
import internal.CancelHandler;

public abstract class ContinuationHandler extends CancelHandler implements Function1 {

    public abstract void handleException(Throwable t);
}

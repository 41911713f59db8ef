/*
 * A main dispatcher that returns itself as its immediate form, always reports that dispatch is
 * needed, and prints as its base class does.
 */
package app.coroutines;

import internal.MainDispatcherBase;

public final class ImmediateMainDispatcher extends MainDispatcherBase implements ImmediateDispatcher {

    @Override
    public boolean isDispatchNeeded() {
        return true;
    }

    @Override
    public ImmediateMainDispatcher getImmediate() {
        return this;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}

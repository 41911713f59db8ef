/*
 * Base for main dispatchers: it names the shared main dispatcher and its immediate form for
 * display, and accepts parallelism limits without applying them.
 */
package app.coroutines;

import internal.ParallelismChecks;

public abstract class MainDispatcher extends CoroutineDispatcher {

    public abstract MainDispatcher getImmediate();

    /**
     * The limit is checked but this same dispatcher is returned, so any accepted value has no
     * effect.
     */
    @Override
    public CoroutineDispatcher limitedParallelism(int parallelism) {
        ParallelismChecks.checkParallelism(parallelism);
        return this;
    }

    /**
     * Gives "Dispatchers.Main" for the shared instance, "Dispatchers.Main.immediate" for its
     * immediate form, and null otherwise; if getImmediate throws UnsupportedOperationException,
     * immediate stays null and the result is null.
     */
    protected final String describe() {
        MainDispatcher mainDispatcher = MainDispatchers.getMain();
        if (this == mainDispatcher)
            return "Dispatchers.Main";

        MainDispatcher immediate = null;
        try {
            immediate = mainDispatcher.getImmediate();
        } catch (final UnsupportedOperationException _ignored) {
            // Ignored
        }

        return this == immediate ? "Dispatchers.Main.immediate" : null;
    }
}

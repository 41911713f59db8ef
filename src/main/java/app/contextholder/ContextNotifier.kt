/*
 * Holds at most one current Context and hands it to listeners. Listeners get it when it is
 * attached, and a newcomer gets it at once if one is already stored. Detaching clears it without
 * telling anyone.
 */
package app.contextholder

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

class ContextNotifier {
    /**
     * Volatile so that a Context attached on one thread is seen by getContext and addListener on
     * another.
     */
    @Volatile
    private var context: Context? = null
    private val listeners: CopyOnWriteArraySet<ContextListener> =
        CopyOnWriteArraySet<ContextListener>()

    fun addListener(listener: ContextListener) {
        val current = context
        if (current != null) {
            listener.onContextAttached(current)
        }
        listeners.add(listener)
    }

    fun detachContext() {
        context = null
    }

    fun attachContext(context: Context) {
        this.context = context
        for (listener: ContextListener in listeners) {
            listener.onContextAttached(context)
        }
    }

    fun getContext(): Context? {
        return context
    }

    fun removeListener(listener: ContextListener) {
        listeners.remove(listener)
    }
}

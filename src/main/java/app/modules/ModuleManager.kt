/*
 * Wraps a ModuleLoader and a ModuleEventHub, each built with this manager, plus a logger and a set
 * of registered modules. ensureInitialized loads only while the loader has no registry. start runs
 * that check before starting the loader's event hub, and refresh reloads unconditionally.
 */
package app.modules

import logging.DefaultLogger
import logging.Logger
import registry.ModuleEventHub
import registry.ModuleLoader

class ModuleManager {
    private val loader: registry.ModuleLoader = ModuleLoader(this)
    private val bus: registry.ModuleEventHub = ModuleEventHub(this)
    private var config: Logger = DefaultLogger()
    private val modules: MutableSet<Any?> = HashSet<Any?>()

    fun ensureInitialized() {
        if (this.loader.getRegistry() == null) {
            this.loader.load()
        }
    }

    fun start() {
        this.ensureInitialized()
        this.loader.getEventHub().start()
    }

    fun refresh() {
        this.loader.load()
    }

    fun registerModules(modules: MutableList<Any?>) {
        // Locking on this keeps the local set and the loader's registration updated together when
        // callers run concurrently.
        synchronized(this) {
            this.modules.addAll(modules)
            this.loader.register(modules)
        }
    }

    fun getConfig(): Logger {
        return this.config
    }

    fun getLoader(): ModuleLoader {
        return this.loader
    }
}

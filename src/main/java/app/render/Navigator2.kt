package app.render

import android.content.Context

/**
 * The page handlers of the app's modules, by module name. A module whose React Native bundle
 * failed is downgraded and opens its default (native) page from then on.
 */
object Navigator2 {

    private val handlers = LinkedHashMap<String, RetryHandler>()
    private val downgraded = HashSet<String>()
    private val retryUsed = HashSet<String>()

    init {
        register(ShopGuideRoute())
        register(MessageRoute())
        register(ProductRoute())
    }

    @Synchronized
    fun register(handler: RetryHandler) {
        handlers[handler.getModuleName()] = handler
    }

    @Synchronized
    fun findHandler(moduleName: String): RetryHandler? = handlers[moduleName]

    /**
     * The handler that retries a failed module; it is the module's handler until it is removed,
     * which makes the retry run once.
     */
    @Synchronized
    fun getRetryHandler(moduleName: String): RetryHandler? =
        if (moduleName in retryUsed) null else handlers[moduleName]

    @Synchronized
    fun removeRetryHandler(moduleName: String) {
        retryUsed.add(moduleName)
    }

    @Synchronized
    fun downgrade(moduleName: String) {
        downgraded.add(moduleName)
    }

    @Synchronized
    fun isDowngraded(moduleName: String): Boolean = moduleName in downgraded

    /**
     * Opens module name's page from context; false when no handler has that name or it could not
     * open the page.
     */
    @JvmStatic
    fun openPage(moduleName: String, context: Context): Boolean {
        val handler = findHandler(moduleName) ?: return false
        return handler.handle(RetryRequest.Builder().setContext(context).build())
    }
}

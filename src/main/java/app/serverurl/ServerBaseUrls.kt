package app.serverurl

/**
 * Base addresses of the shop's services. They all point at the shop server, which the
 * "shop.server" system property names; by default that is this machine.
 */
object ServerBaseUrls {

    private val base: String
        get() = System.getProperty("shop.server", "http://127.0.0.1:8080/").let {
            if (it.endsWith("/")) it else "$it/"
        }

    fun getCartBaseUrl(): String = base

    fun getSearchBaseUrl(): String = base

    fun getUserBaseUrl(): String = base

    /** The server that the "shop.server" setting names, or null while it names none. */
    fun setting(): String? = System.getProperty("shop.server")?.takeIf { it.isNotEmpty() }
        ?.let { if (it.endsWith("/")) it else "$it/" }
}

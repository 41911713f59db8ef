package app.render

import androidx.fragment.app.Fragment

/**
 * Opens the pages of one module (such as "shop-guide") either as its React Native module or as
 * its native page. Navigator2 keeps one handler a module.
 */
interface RetryHandler {

    fun getModuleName(): String

    fun createFragment(params: RetryRequest): Fragment

    /** How the module opens when nothing is wrong with it. */
    fun getPreferredType(): RenderType

    /** How the module opens when the preferred way failed or was downgraded. */
    fun getDefaultType(): RenderType

    fun openRnModule(params: RetryRequest): Boolean

    /** Opens the module's native page. */
    fun openProductList(params: RetryRequest): Boolean

    fun openWithType(params: RetryRequest, type: RenderType): Boolean = when (type) {
        RenderType.RN -> openRnModule(params)
        RenderType.NATIVE -> openProductList(params)
        // No module here has a web page of its own.
        RenderType.WEB -> false
    }

    fun openViaAlternate(params: RetryRequest): Boolean = openWithType(params, getPreferredType())

    fun openViaDefault(params: RetryRequest): Boolean = openWithType(params, getDefaultType())

    fun openViaLegacy(params: RetryRequest): Boolean = openWithType(params, RenderType.WEB)

    /**
     * Opens the page: the preferred way first, unless the module was downgraded after a failure;
     * the default way when the preferred one fails.
     */
    fun handle(params: RetryRequest): Boolean {
        val downgraded = Navigator2.isDowngraded(getModuleName())
        if (!downgraded && openViaAlternate(params)) {
            return true
        }
        return (downgraded || getPreferredType() != getDefaultType()) && openViaDefault(params)
    }
}

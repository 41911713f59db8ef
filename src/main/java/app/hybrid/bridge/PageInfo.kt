/*
 * Holds the base and current URL of a page session. HybridManager checks permissions against the
 * current URL and matches response targets by equality.
 */
package app.hybrid.bridge

class PageInfo {
    private var baseUrl: String = ""
    private var currentUrl: String = ""

    fun getCurrentUrl(): String {
        return this.currentUrl
    }

    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    fun setCurrentUrl(currentUrl: String) {
        this.currentUrl = currentUrl
    }

    /**
     * Equality and hashCode use only baseUrl, so two pages with the same base URL but different
     * current URLs are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is PageInfo) {
            return false
        }
        return this === other || this.baseUrl == other.baseUrl
    }

    override fun hashCode(): Int {
        return 31 + this.baseUrl.hashCode()
    }
}

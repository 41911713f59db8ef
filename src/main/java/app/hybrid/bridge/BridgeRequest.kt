/*
 * Holds one call from web content to the host: the action name, its unparsed parameter string, an
 * optional reply dispatcher, page info, the host proxy and the WebView it came from. Equality,
 * hashing and the text form are each built field by field over these six values.
 */
package app.hybrid.bridge

import android.webkit.WebView

class BridgeRequest(
    val action: String,
    val rawParams: String,
    var callback: ResponseDispatcher?,
    val pageContext: PageInfo?,
    val nativeInterface: HybridHostProxy,
    val view: WebView
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BridgeRequest) return false
        if (this.action != other.action) return false
        if (this.rawParams != other.rawParams) return false
        // Only callback is mutable, so reassigning it after the request is stored in a hash set or
        // map changes both its hash and its equality.
        if (this.callback != other.callback) return false
        if (this.pageContext != other.pageContext) return false
        if (this.nativeInterface != other.nativeInterface) return false
        if (this.view != other.view) return false
        return true
    }

    override fun hashCode(): Int {
        var hashCode = this.action.hashCode() * 31
        hashCode = (hashCode + this.rawParams.hashCode()) * 31
        hashCode = (hashCode + (this.callback?.hashCode() ?: 0)) * 31
        hashCode = (hashCode + (this.pageContext?.hashCode() ?: 0)) * 31
        hashCode = (hashCode + this.nativeInterface.hashCode()) * 31
        return hashCode + this.view.hashCode()
    }

    override fun toString(): String {
        return "Request(action=${this.action}, rawParams=${this.rawParams}, callback=${this.callback}, pageContext=${this.pageContext}, nativeInterface=${this.nativeInterface}, view=${this.view})"
    }
}

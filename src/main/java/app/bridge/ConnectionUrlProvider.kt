/*
 * Implements UrlBridge by handing each URL request to ConnectionHelper, so bridge callers never
 * touch ConnectionHelper directly; two methods pick between a pair of helper URLs by a subscribed
 * flag.
 */
package app.bridge

import com.mi.global.shopcomponents.util.ConnectionHelper
import bridge.UrlBridge

class ConnectionUrlProvider : UrlBridge {

    override fun getPageDataUrl(): String {
        return ConnectionHelper.getPageDataUrlV4()
    }

    override fun getFlashSaleUrl(subscribed: Boolean): String {
        // true returns the remind URL and false the unremind one.
        return if (subscribed) ConnectionHelper.getFlashSaleRemindUrl() else ConnectionHelper.getFlashSaleUNRemindUrl()
    }

    override fun getStoreNewProductUrl2(): String {
        return ConnectionHelper.getStoreNewProductUrl()
    }

    override fun getMultiEnergyUrl(): String {
        // The query string is added here, not by ConnectionHelper, so the result is the base URL
        // followed by ?support_multi_energy=true.
        return ConnectionHelper.getMultiEnergyBaseUrl() + "?support_multi_energy=true"
    }

    override fun getCategoryListUrl(): String {
        return ConnectionHelper.getCategoryListUrlV41()
    }

    override fun getGoodsFlowUrl2(): String {
        return ConnectionHelper.getGoodsFlowUrl()
    }

    override fun getDetailUrl(subscribed: Boolean, productId: String?): String {
        return if (subscribed)
            ConnectionHelper.getSubscribedDetailUrl(productId)
        else
            ConnectionHelper.getUnsubscribedDetailUrl(productId)
    }
}

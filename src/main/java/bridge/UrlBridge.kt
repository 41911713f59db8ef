package bridge

/**
 * The server addresses that the shop modules request, as the hosting app builds them.
 */
interface UrlBridge {
    fun getPageDataUrl(): String
    fun getFlashSaleUrl(subscribed: Boolean): String
    fun getStoreNewProductUrl2(): String
    fun getMultiEnergyUrl(): String
    fun getCategoryListUrl(): String
    fun getGoodsFlowUrl2(): String
    fun getDetailUrl(subscribed: Boolean, productId: String?): String
}

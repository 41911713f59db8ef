package app.hybrid.bridge

/**
 * 对 Hybrid 响应的封装
 * @param requestId 回调标识符
 * @param target H5 对象
 */
class ResponseDispatcher(private val manager: HybridManager, private val target: PageInfo?, private val requestId: String?) {

    /**
     * target and requestId are passed through unchanged and may be null.
     */
    fun dispatch(response: BridgeResponse) {
        manager.sendResponse(response,target, requestId)
    }

}

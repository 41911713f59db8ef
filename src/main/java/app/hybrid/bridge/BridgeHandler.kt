package app.hybrid.bridge

/**
 * A feature that the web page's JS bridge calls (HybridManager.invoke): it answers an action's
 * request, and tells how the answer goes back to the page.
 */
interface BridgeHandler {

    /**
     * SYNC answers in the invoke call, ASYNC runs on the bridge's executor and sends the answer
     * when done, CALLBACK answers through the request's callback.
     */
    enum class HandlerMode {
        SYNC,
        ASYNC,
        CALLBACK
    }

    fun handle(request: BridgeRequest): BridgeResponse

    /** The mode of the request's action, or null when the feature doesn't support the action. */
    fun mode(request: BridgeRequest): HandlerMode?
}

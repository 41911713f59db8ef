/*
 * An exception that carries a BridgeResponse, built directly or from a code and a message.
 */
package app.hybrid.bridge

class BridgeException(val response: BridgeResponse) : Exception(response.toString()) {

    constructor(code: Int, detailMessage: String) : this(BridgeResponse(code, detailMessage))

}

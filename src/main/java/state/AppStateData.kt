/*
 * Pairs an AppState with a payload, passing true and the payload to BaseStateData; toString serves
 * log output.
 */
package state

import model.BaseStateData
import payload.Payload

internal class AppStateData(
    val state: AppState,
    data: Payload
) : BaseStateData(true, data) {
    override fun toString(): String {
        return "AppStateData(state=$state, shouldHandleAsync=${shouldHandleAsync}, data=${data()})"
    }
}

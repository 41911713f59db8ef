/*
 * Event passed to StateObserver, combining a StateEvent with the async flag and DataMap that
 * BaseStateData holds.
 */
package user.state

import datamap.DataMap
import state.BaseStateData

internal class UserStateData(
    val state: StateEvent,
    shouldHandleAsync: Boolean,
    data: DataMap,
) : BaseStateData(shouldHandleAsync, data) {

    /**
     * shouldHandleAsync and data are read from BaseStateData.
     */
    override fun toString(): String {
        return "UserStateData(state=$state, shouldHandleAsync=$shouldHandleAsync, data=$data)"
    }
}

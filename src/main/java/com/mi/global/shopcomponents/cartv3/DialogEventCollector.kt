/*
 * Maps command strings emitted by the view model to actions on the activity.
 */
package com.mi.global.shopcomponents.cartv3

import kotlinx.coroutines.flow.FlowCollector

class DialogEventCollector(
    private val activity: ShoppingCartActivityV3
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        collectDialogEvent(value)
    }

    private fun collectDialogEvent(cmdText: String) {
        // Matching is exact and case-sensitive, so any other string, including an empty one, is
        // ignored.
        if (cmdText == "hideCouponListDialog") {
            activity.scrollHelper.dismiss()
        } else if (cmdText == "gotoAccount") {
            activity.gotoAccount()
        }
    }
}

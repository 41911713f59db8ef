/*
 * Shows the installation options of each emitted InstallationData through the activity's action
 * helper. It wires in an InstallationSubmitLambda that holds the whole data object, so the later
 * submit callback can still reach parentUnitId and data.
 */
package com.mi.global.shopcomponents.cartv3

import app.cart.dialog.InstallationData
import kotlinx.coroutines.flow.FlowCollector

class InstallationFlowCollector(
    private val activity: ShoppingCartActivityV3
) : FlowCollector<InstallationData> {
    override suspend fun emit(value: InstallationData) {
        collectInstallations(value)
    }

    private fun collectInstallations(installationData: InstallationData) {
        activity.actionHelper.showWithCallback(
            installationData.installationListData,
            InstallationSubmitLambda(installationData, activity)
        )
    }
}

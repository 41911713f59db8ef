/*
 * Serves as the action helper's submit callback. When invoked with the chosen ids and names, it
 * calls requestInstallationRemove on the view model.
 */
package com.mi.global.shopcomponents.cartv3

import app.cart.dialog.InstallationData

class InstallationSubmitLambda(
    private val installationData: InstallationData,
    private val activity: ShoppingCartActivityV3
) : Function2<String, String, Unit> {
    override fun invoke(installationIds: String, installationNames: String) {
        submitInstallations(installationIds, installationNames)
    }

    private fun submitInstallations(installationIds: String, installationNames: String) {
        // Without a parent unit id nothing is submitted; the early return exits quietly.
        val parentUnitId = installationData.parentUnitId ?: return
        // An empty id string also sends nothing. For example, a callback with "" and "" leaves the
        // view model untouched.
        if (installationIds.isNotEmpty()) {
            activity.viewModel.requestInstallationRemove(
                installationIds, installationNames,
                parentUnitId, installationData.data
            )
        }
    }
}

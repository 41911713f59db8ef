/*
 * Pairs one installation option with its product, parent unit and optional option list.
 */
package app.cart.dialog

data class InstallationData(
    val productName: String?,
    val parentUnitId: String?,
    val installationListData: List<InstallationDialogData>?,
    val data: InstallationDialogData
)

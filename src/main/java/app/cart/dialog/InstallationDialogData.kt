package app.cart.dialog

/**
 * isSelected is a var, so selection can change in place.
 */
data class InstallationDialogData(
  val itemId: Long?,
  val name: String?,
  val salePrice: Double?,
  val originSalePrice: Double?,
  val iconImgUrl: String?,
  val type: String?,
  val learnMoreLink: String?,
  val description: String?,
  var isSelected: Boolean,
  val groupId:String?
)

package app.cart.dialog

/**
 * Prices and groupId are non-null here; isSelected is a var and can change.
 */
data class InsuranceDialogData(
  val itemId: Long?,
  val salePrice: Double,
  val originPrice: Double,
  val iconImgUrl: String?,
  val type: String?,
  val validDuration: String?,
  val learnMoreLink: String?,
  val description: String?,
  var isSelected: Boolean,
  val groupId : Int,
  val insurancePopup: String?
)

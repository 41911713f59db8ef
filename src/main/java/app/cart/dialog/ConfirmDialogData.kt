package app.cart.dialog

/**
 * Content the dialog content
 * CancelText inactive button text
 * ConfirmText active button text
 * Key identifies the confirmation
 * Data carries any value you need
 * */
data class ConfirmDialogData(
  val content: String,
  val cancelText: String?,
  val confirmText: String?,
  val key: String?,
  val data: Any?
)

/*
 * Maps integer codes to cart group kinds; any unmatched code, such as 7, yields Normal.
 */
package app.cart.dialog

enum class GroupType(val value: Int) {
  InvalidGroup(0), Normal(1), Promotion(2), Bargain(3), Gift(4), BargainList(5);

  companion object Factory {
    fun fromValue(value: Int) = values().firstOrNull { it.value == value } ?: GroupType.Normal
  }
}

/*
 * Holds one cart list dialog row, tagged by DialogType as a gift or bargain entry, with optional
 * product and price fields.
 */
package app.cart.dialog

import com.mi.global.shopcomponents.cartv3.bean.CartGroupUnitsInfo

/**
 * Only type and num must be given; isCheck is mutable.
 */
data class CartV3ListDialogData(
  val type: DialogType,
  val productData: CartGroupUnitsInfo? = null,
  val itemId: String? = null,
  val productName: String? = null,
  val salePrice: String? = null,
  val marketPrice: String? = null,
  val imageUrl: String? = null,
  var isCheck: Boolean? = null,
  val goodsId: String? = null,
  val num: Int,
  val activityId: String? = null,
  val parentId: String? = null,
  val weee: String? = null,
  val copyright: String? = null
) {

  enum class DialogType {
    TYPE_GIFT,
    TYPE_BARGAIN;
  }

}

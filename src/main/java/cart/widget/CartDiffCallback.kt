/*
 * Decides for RecyclerView's DiffUtil whether cart rows changed, working on two snapshots of mixed
 * row objects passed in at construction. Rows of the same runtime class are paired as the same
 * item, and then areContentsTheSame compares fields per type. CartItemData rows are compared by
 * their own fields and by their attached belonging data: gifts, insurance and bargains, compared
 * position by position. RecommendItemData rows are compared by location, id, name and price texts.
 * areGiftItemsEqual is the shared element-wise check for gift lists, and it assumes the caller has
 * already matched the list sizes.
 */
package cart.widget

import android.text.TextUtils
import android.util.Log
import androidx.recyclerview.widget.DiffUtil
import com.mi.global.shopcomponents.cart.model.CartItemData
import com.mi.global.shopcomponents.cart.model.RecommendItemData

class CartDiffCallback(
    private val oldList: List<Any>,
    private val newList: List<Any>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size
    override fun getNewListSize(): Int = newList.size

    /**
     * Called by DiffUtil only for pairs that areItemsTheSame accepted, and a true result means the
     * row needs no rebind.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        if (oldItem is CartItemData && newItem is CartItemData) {
            // A missing belonging matches only another missing one, and if only the new side has
            // none, the elvis at the end yields false.
            val sameBelonging = if (oldItem.belonging == null) {
                newItem.belonging == null
            } else {
                newItem.belonging?.let { newIt ->
                    //赠品比较
                    val oldGiftArray = oldItem.belonging?.gift
                    val newGiftArray = newIt.gift
                    // An empty gift list and a null gift list count as equal, so an empty array
                    // replacing null is not a change.
                    val sameGift = if (oldGiftArray == null || oldGiftArray.isEmpty()) {
                        newGiftArray == null || newGiftArray.isEmpty()
                    } else {
                        if (newGiftArray == null || newGiftArray.isEmpty() || oldGiftArray.size != newGiftArray.size) {
                            false
                        } else {
                            var tmpSameFlag = false
                            // Gift entries are paired by index, so the same gifts in a different
                            // order count as a change. Any mismatch clears the flag and stops the
                            // loop.
                            for (index in oldGiftArray.indices) {
                                val oldIt = oldGiftArray[index]
                                val newGift = newGiftArray[index]
                                // Size equality is checked before areGiftItemsEqual because that
                                // helper walks only the old list's indices. Without it, a longer
                                // new list would pass unnoticed.
                                if (oldIt.items?.size == newGift.items?.size) {
                                    if (areGiftItemsEqual(oldIt.items ?: arrayListOf(), newGift.items ?: arrayListOf())) {
                                        if (oldIt.cartItems?.size == newGift.cartItems?.size) {
                                            if (areGiftItemsEqual(
                                                    oldIt.cartItems ?: arrayListOf(),
                                                    newGift.cartItems ?: arrayListOf()
                                                )
                                            ) {
                                                tmpSameFlag = true
                                            } else {
                                                tmpSameFlag = false
                                                break
                                            }
                                        } else {
                                            tmpSameFlag = false
                                            break
                                        }
                                    } else {
                                        tmpSameFlag = false
                                        break
                                    }
                                } else {
                                    tmpSameFlag = false
                                    break
                                }
                            }
                            tmpSameFlag
                        }
                    }

                    //insurance
                    val oldInsurance = oldItem.belonging?.insurance
                    val newInsurance = newIt?.insurance
                    // Insurance blocks are compared only through their items lists, so two
                    // non-null blocks whose items are both null or empty count as equal.
                    val sameInsurance = if (oldInsurance == null) {
                        newInsurance == null
                    } else {
                        if (newInsurance == null) {
                            false
                        } else {
                            val oldItems = oldInsurance.items
                            val newItems = newInsurance.items
                            val tmpSame = if (oldItems == null || oldItems.isEmpty()) {
                                newItems == null || newItems.isEmpty()
                            } else {
                                //这个两个可以再比较下其他的
                                if (newItems == null || newItems.isEmpty() || oldItems.size != newItems.size) {
                                    false
                                } else {
                                    // The flag starts true and is only ever set to false.
                                    // return@forEachIndexed only skips to the next element, but
                                    // the false still holds at the end.
                                    var tmpSameItem = true
                                    oldItems.forEachIndexed { index, oldInsuranceItem ->
                                        val newItem = newItems[index]
                                        val oldInsuranceIt = oldInsuranceItem?.extInsurance
                                        val newInsuranceIt = newItem?.extInsurance
                                        // For each insurance item, in order, it checks the
                                        // extInsurance checked state and description, then the
                                        // item's name, goodsId and num.
                                        if (oldInsuranceIt?.checked != newInsuranceIt?.checked) {
                                            tmpSameItem = false
                                            return@forEachIndexed
                                        }
                                        if (!TextUtils.equals(
                                                oldInsuranceIt?.insuranceDesc,
                                                newInsuranceIt?.insuranceDesc
                                            )
                                        ) {
                                            tmpSameItem = false
                                            return@forEachIndexed
                                        }
                                        if (!TextUtils.equals(oldInsuranceItem?.name, newItem?.name)) {
                                            tmpSameItem = false
                                            return@forEachIndexed
                                        }
                                        if (!TextUtils.equals(oldInsuranceItem?.goodsId, newItem?.goodsId)) {
                                            tmpSameItem = false
                                            return@forEachIndexed
                                        }
                                        if (oldInsuranceItem?.num != newItem?.num) {
                                            tmpSameItem = false
                                            return@forEachIndexed
                                        }
                                    }
                                    tmpSameItem
                                }
                            }

                            tmpSame
                        }
                    }

                    //bargin
                    val oldBargin = oldItem.belonging?.bargain
                    val newBargin = newIt?.bargain
                    // Bargain lists follow the same null-or-empty rule as gifts: both null or
                    // empty count as equal, and different sizes count as a change.
                    val sameBargin = if (oldBargin == null || oldBargin.isEmpty()) {
                        newBargin == null || newBargin.isEmpty()
                    } else {
                        if (newBargin == null || newBargin.isEmpty() || oldBargin.size != newBargin.size) {
                            false
                        } else {
                            // the flag keeps the outcome of the last compared bargain item
                            var tmpSameFlag = false
                            outer@ for (index in oldBargin.indices) {
                                val oldIt = oldBargin[index]
                                val newIt = newBargin[index]
                                // Each bargain entry must have item lists and cart item lists of
                                // equal size. A size mismatch in either one ends the outer loop
                                // with false.
                                if (oldIt.items?.size == newIt.items?.size) {
                                    val oldItems = oldIt.items
                                    val newItems = newIt.items
                                    for (itemIndex in oldItems.orEmpty().indices) {
                                        val bargainItemData = oldItems[itemIndex]
                                        val newBargainItem = newItems[itemIndex]
                                        // Each bargain item is compared only by its extBargain
                                        // goodsId and checked state. The labelled break leaves
                                        // both loops on the first difference.
                                        if (!TextUtils.equals(
                                                bargainItemData?.extBargain?.goodsId,
                                                newBargainItem?.extBargain?.goodsId
                                            ) || bargainItemData?.extBargain?.checked != newBargainItem?.extBargain?.checked
                                        ) {
                                            tmpSameFlag = false
                                            break@outer
                                        }
                                        tmpSameFlag = true
                                    }
                                    // This cart item check runs only after every item in the entry
                                    // matched, because a mismatch above has already left the outer
                                    // loop.
                                    if (oldIt.cartItems?.size == newIt.cartItems?.size) {
                                        val oldCartItems = oldIt.cartItems
                                        val newCartItems = newIt.cartItems
                                        for (cartIndex in oldCartItems.orEmpty().indices) {
                                            val cartBargainItemData = oldCartItems[cartIndex]
                                            val newCartBargainItem = newCartItems[cartIndex]
                                            if (!TextUtils.equals(
                                                    cartBargainItemData?.extBargain?.goodsId,
                                                    newCartBargainItem?.extBargain?.goodsId
                                                ) || cartBargainItemData?.extBargain?.checked != newCartBargainItem?.extBargain?.checked
                                            ) {
                                                tmpSameFlag = false
                                                break@outer
                                            }
                                            tmpSameFlag = true
                                        }
                                    } else {
                                        tmpSameFlag = false
                                        // The unlabelled break here sits directly in the outer for
                                        // loop, so it ends the whole bargain comparison.
                                        break
                                    }
                                } else {
                                    tmpSameFlag = false
                                    break
                                }
                            }
                            tmpSameFlag
                        }
                    }
                    // All three parts must match. With a null old belonging, none of this runs.
                    sameGift && sameInsurance && sameBargin
                } ?: false
            }
            // The belonging result is combined with the row's own name, image, goodsId, getType,
            // selection status and quantity.
            return TextUtils.equals(oldItem.name, newItem.name)
                    && TextUtils.equals(oldItem.imgUrl, newItem.imgUrl)
                    && TextUtils.equals(oldItem.goodsId, newItem.goodsId)
                    && TextUtils.equals(oldItem.getType, newItem.getType)
                    && oldItem.selStatus == newItem.selStatus
                    && oldItem.num == newItem.num
                    && sameBelonging
        }
        if (oldItem is RecommendItemData && newItem is RecommendItemData) {
            return TextUtils.equals(oldItem.location, newItem.location) &&
                    TextUtils.equals("${oldItem.product_id}","${newItem.product_id}" ) &&
                    TextUtils.equals(oldItem.name, newItem.name) &&
                    TextUtils.equals(oldItem.sale_price_txt, newItem.sale_price_txt) &&
                    TextUtils.equals(oldItem.origin_price_txt, newItem.origin_price_txt)
        }
        // Pairs of any other type, or of mixed types, are always reported as changed.
        return false
    }

    /**
     * Returns true when every index of oldItems has a new item with the same goodsId, name and
     * imgUrl, and the same extGift checked and showGiftSelect values. An empty oldItems gives
     * true.
     */
    fun areGiftItemsEqual(
        oldItems: ArrayList<CartItemData>,
        newItems: ArrayList<CartItemData>
    ): Boolean {
        // An exception, such as an index past the end of a shorter newItems, is logged and treated
        // as a mismatch.
        return try {
            var result = true
            for (index in oldItems.indices) {
                val oldItem = oldItems[index]
                val newItem = newItems[index]
                if (TextUtils.equals(oldItem.goodsId, newItem.goodsId) && TextUtils.equals(
                        oldItem.name,
                        newItem.name
                    ) && TextUtils.equals(oldItem.imgUrl, newItem.imgUrl)
                ) {
                    if (oldItem.extGift?.checked == newItem.extGift?.checked && oldItem.extGift?.showGiftSelect == newItem.extGift?.showGiftSelect) {
                        continue
                    } else {
                        result = false
                        break
                    }
                } else {
                    result = false
                    break
                }
            }
            result
        } catch (e: Exception) {
            Log.e("CartDiffCallback", "$e")
            false
        }
    }

    /**
     * Any two rows of the same runtime class count as the same item. For example, two CartItemData
     * rows are paired even if their goodsId differs, and the real comparison is left to
     * areContentsTheSame.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem.javaClass == newItem.javaClass
    }
}

/*
 * Supplies RecyclerView's DiffUtil with the rules for comparing two snapshots of cart rows, which
 * hold cart products and recommended products as plain Objects. DiffUtil asks for both sizes, then
 * pairs rows with areItemsTheSame, which matches on runtime class alone. Only for matched pairs
 * does it ask areContentsTheSame whether the row must be rebound. Cart products are checked field
 * by field and then through their attached gift, insurance and bargain groups, stopping at the
 * first difference; recommended products compare five string fields. Both lists are only read here
 * and are indexed by position, so they must not change while DiffUtil runs.
 */
package com.mi.global.shopcomponents.cart.util;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.mi.global.shopcomponents.cart.model.BargainInfoData;
import com.mi.global.shopcomponents.cart.model.CartInsuranceData;
import com.mi.global.shopcomponents.cart.model.CartItemData;
import com.mi.global.shopcomponents.cart.model.GiftInfoData;
import com.mi.global.shopcomponents.cart.model.RecommendItemData;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CartDiffCallback extends DiffUtil.Callback {
    /**
     * Snapshot shown before the update; DiffUtil indexes into it with the old positions it passes
     * to the callbacks below.
     */
    private List<? extends Object> oldList;
    /**
     * Snapshot to be shown after the update, indexed by the new positions DiffUtil passes.
     */
    private List<? extends Object> newList;

    public CartDiffCallback(List<? extends Object> oldList, List<? extends Object> newList) {
        // Both lists are required: a null argument makes the Kotlin parameter check throw here
        // rather than failing later inside DiffUtil.
        Intrinsics.checkNotNullParameter(oldList, "oldList");
        Intrinsics.checkNotNullParameter(newList, "newList");
        this.oldList = oldList;
        this.newList = newList;
    }

    /**
     * The old list size.
     *
     * @return old list size.
     */
    @Override
    public int getOldListSize() {
        // Bounds the old positions DiffUtil will pass; an empty old list makes every new row an
        // insertion.
        return oldList.size();
    }

    /**
     * The new list size.
     *
     * @return new list size.
     */
    @Override
    public int getNewListSize() {
        // Bounds the new positions; an empty new list makes every old row a removal.
        return newList.size();
    }

    /**
     * Called by the DiffUtil to decide whether two object represent the same Item.
     * <p>
     * For example, if your items have unique ids, this method should check their id equality.
     *
     * @param oldItemPosition The position of the item in the old list
     * @param newItemPosition The position of the item in the new list
     * @return True if the two items represent the same object or false if they are different.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity is the runtime class only, so any cart product matches any other cart product
        // and any recommended product matches any other. For example, old row 0 and new row 3,
        // both CartItemData, count as the same item, and areContentsTheSame then decides whether
        // it changed. Rows of different classes are never paired.
        return Intrinsics.areEqual(oldList.get(oldItemPosition).getClass(), newList.get(newItemPosition).getClass());
    }

    /**
     * Called by the DiffUtil when it wants to check whether two items have the same data.
     * DiffUtil uses this information to detect if the contents of an item has changed.
     * <p>
     * DiffUtil uses this method to check equality instead of {@link Object#equals(Object)}
     * so that you can change its behavior depending on your UI.
     * For example, if you are using DiffUtil with a
     * {@link androidx.recyclerview.widget.RecyclerView.Adapter}, you should
     * return whether the items' visual representations are the same.
     * <p>
     * This method is called only if {@link #areItemsTheSame(int, int)} returns {@code true} for
     * these items.
     *
     * @param oldItemPosition The position of the item in the old list
     * @param newItemPosition The position of the item in the new list which replaces the
     *                        oldItem
     * @return True if the contents of the items are the same or false if they are different.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil calls this only for pairs that areItemsTheSame accepted, but each branch below
        // still checks both sides before casting.
        Object oldItem = oldList.get(oldItemPosition);
        Object newItem = newList.get(newItemPosition);

        // TextUtils.equals treats two nulls as equal, so a name or image missing on both sides
        // counts as unchanged.
        if (oldItem instanceof CartItemData && newItem instanceof CartItemData) {
            // 商品
            boolean nameSame = TextUtils.equals(((CartItemData) oldItem).name, ((CartItemData) newItem).name);
            boolean imgUrlSame = TextUtils.equals(((CartItemData) oldItem).imgUrl, ((CartItemData) newItem).imgUrl);
            boolean goodsIdSame = TextUtils.equals(((CartItemData) oldItem).goodsId, ((CartItemData) newItem).goodsId);
            boolean getTypeSame = TextUtils.equals(((CartItemData) oldItem).getType, ((CartItemData) newItem).getType);
            boolean selStatusSame = ((CartItemData) oldItem).selStatus == ((CartItemData) newItem).selStatus;
            boolean numSame = ((CartItemData) oldItem).num == ((CartItemData) newItem).num;

            boolean giftSame;
            boolean bargainSame;
            boolean insuranceSame;

            // When neither row has a belonging, the gift, insurance and bargain checks all pass;
            // when only the new row has one, all three fail and the row is rebound.
            if (((CartItemData) oldItem).belonging == null) {
                giftSame = ((CartItemData) newItem).belonging == null;
                insuranceSame = ((CartItemData) newItem).belonging == null;
                bargainSame = ((CartItemData) newItem).belonging == null;
            } else {
                // From here the old belonging exists; if the new one is null, the else branch at
                // the end marks all three groups as changed.
                if (((CartItemData) newItem).belonging != null) {
                    ArrayList<GiftInfoData> oldGiftData = ((CartItemData) oldItem).belonging.gift;
                    ArrayList<GiftInfoData> newGiftData = ((CartItemData) newItem).belonging.gift;
                    // Null and empty gift lists are treated alike, so null on one side and an
                    // empty list on the other still counts as unchanged.
                    if (oldGiftData == null || oldGiftData.isEmpty()) {
                        giftSame = newGiftData == null || newGiftData.isEmpty();
                    } else {
                        // Lists of different length cannot match, so the element walk is skipped;
                        // for example, 2 old gifts against 3 new gives giftSame false.
                        if (newGiftData == null || newGiftData.isEmpty() || oldGiftData.size() != newGiftData.size()) {
                            giftSame = false;
                        } else {
                            int size_1 = oldGiftData.size();
                            boolean isTheSame_1 = true;
                            // The label lets a mismatch found inside either inner loop abandon all
                            // remaining gift entries at once.
                            giftLoop:
                            for (int i = 0; i < size_1; i++) {
                                GiftInfoData oldGiftItem = (GiftInfoData) oldGiftData.get(i);
                                GiftInfoData newGiftItem = (GiftInfoData) newGiftData.get(i);
                                // Sizes are boxed, with null for a missing list, so a null items
                                // list and an empty one compare unequal even though both hold
                                // nothing; for example, null against 0 ends the walk with giftSame
                                // false.
                                if (Intrinsics.areEqual(oldGiftItem.items != null ? oldGiftItem.items.size() : null, newGiftItem.items != null ? newGiftItem.items.size() : null)) {
                                    int count_1 = oldGiftItem.items != null ? oldGiftItem.items.size() : 0;
                                    for (int j = 0; j < count_1; j++) {
                                        CartItemData oldGiftItemItem = oldGiftItem.items.get(j);
                                        CartItemData newGiftItemItem = newGiftItem.items.get(j);
                                        // Gift goods are matched position by position on goodsId,
                                        // name and imgUrl only. A null element is read as null
                                        // values, so two null elements at the same index count as
                                        // equal.
                                        isTheSame_1 = TextUtils.equals(oldGiftItemItem != null ? ((CartItemData) oldGiftItemItem).goodsId : null, newGiftItemItem != null ? ((CartItemData) newGiftItemItem).goodsId : null)
                                                && TextUtils.equals(oldGiftItemItem != null ? ((CartItemData) oldGiftItemItem).name : null, newGiftItemItem != null ? ((CartItemData) newGiftItemItem).name : null)
                                                && TextUtils.equals(oldGiftItemItem != null ? ((CartItemData) oldGiftItemItem).imgUrl : null, newGiftItemItem != null ? ((CartItemData) newGiftItemItem).imgUrl : null);
                                        if (!isTheSame_1) {
                                            break giftLoop; // 此处 break 一旦不相同时退出循环，当前列表状态已确认有变化
                                        }
                                    }
                                    // 不要遗漏 cartItem 的情况；
                                    if (Intrinsics.areEqual(oldGiftItem.cartItems != null ? oldGiftItem.cartItems.size() : null, newGiftItem.cartItems != null ? newGiftItem.cartItems.size() : null)) {
                                        int count_2 = oldGiftItem.cartItems != null ? oldGiftItem.cartItems.size() : 0;

                                        for (int k = 0; k < count_2; k++) {
                                            CartItemData oldGiftCartItem = oldGiftItem.cartItems.get(k);
                                            CartItemData newGiftCartItem = newGiftItem.cartItems.get(k);
                                            isTheSame_1 = TextUtils.equals(oldGiftCartItem != null ? oldGiftCartItem.goodsId : null, newGiftCartItem != null ? newGiftCartItem.goodsId : null)
                                                    && TextUtils.equals(oldGiftCartItem != null ? oldGiftCartItem.name : null, newGiftCartItem != null ? newGiftCartItem.name : null)
                                                    && TextUtils.equals(oldGiftCartItem != null ? oldGiftCartItem.imgUrl : null, newGiftCartItem != null ? newGiftCartItem.imgUrl : null);
                                            if (!isTheSame_1) {
                                                break giftLoop; // 此处 break 一旦不相同时退出循环，当前列表状态已确认有变化
                                            }
                                        }
                                    } else {
                                        isTheSame_1 = false;
                                        // This plain break sits in the outer loop body, so it ends
                                        // the whole gift walk just as the labelled breaks do.
                                        break; // 此处 break 一旦不相同时退出循环，当前列表状态已确认有变化
                                    }
                                } else {
                                    isTheSame_1 = false;
                                    break;
                                }
                            }
                            // isTheSame_1 is true only when every gift entry passed both its items
                            // and cartItems checks.
                            giftSame = isTheSame_1;
                        }
                    }

                    // Insurance is a single optional object: null on both sides matches, and null
                    // on only one side does not.
                    CartInsuranceData oldInsuranceData = ((CartItemData) oldItem).belonging.insurance;
                    if (oldInsuranceData == null) {
                        insuranceSame = ((CartItemData) newItem).belonging.insurance == null;
                    } else {
                        CartInsuranceData newInsuranceData = ((CartItemData) newItem).belonging.insurance;
                        if (newInsuranceData != null) {
                            // These locals shadow the oldList and newList fields for the rest of
                            // this block; they hold insurance rows, not the diffed lists.
                            ArrayList<CartItemData> oldList = oldInsuranceData.items;
                            ArrayList<CartItemData> newList = newInsuranceData.items;
                            // As with gifts, null and empty insurance row lists are treated alike,
                            // and a length difference fails without walking the rows.
                            if (oldList == null || oldList.isEmpty()) {
                                insuranceSame = newList == null || newList.isEmpty();
                            } else {
                                if (newList == null || newList.isEmpty() || oldList.size() != newList.size()) {
                                    insuranceSame = false;
                                } else {
                                    int size_1 = oldList.size();
                                    // The list is known to be non-empty here, so the loop always
                                    // overwrites this false at least once.
                                    insuranceSame = false;
                                    for (int i = 0; i < size_1; i++) {
                                        CartItemData oldItemData = oldList.get(i);
                                        CartItemData newItemData = newList.get(i);
                                        // Each insurance row must agree on its extInsurance
                                        // checked flag and description, plus name, goodsId and
                                        // num. A missing row or missing extInsurance is read as
                                        // null values for those fields.
                                        insuranceSame = Intrinsics.areEqual(oldItemData != null && oldItemData.extInsurance != null ? oldItemData.extInsurance.checked : null,
                                                newItemData != null && newItemData.extInsurance != null ? newItemData.extInsurance.checked: null)
                                                && TextUtils.equals(oldItemData != null && oldItemData.extInsurance != null ? oldItemData.extInsurance.insuranceDesc : null,
                                                newItemData != null && newItemData.extInsurance != null ? newItemData.extInsurance.insuranceDesc : null)
                                                && TextUtils.equals(oldItemData != null ? oldItemData.name : null,
                                                newItemData != null ? newItemData.name : null)
                                                && TextUtils.equals(oldItemData != null ? oldItemData.goodsId : null,
                                                newItemData != null ? newItemData.goodsId : null)
                                                && Intrinsics.areEqual(oldItemData != null ? oldItemData.num : null,
                                                newItemData != null ? newItemData.num : null);

                                        if (!insuranceSame) {
                                            break; // 此处 break 一旦不相同时退出循环，当前列表状态已确认有变化
                                        }
                                    }
                                }
                            }
                        } else {
                            insuranceSame = false;
                        }
                    }

                    // Bargain groups follow the gift structure: null and empty lists are alike,
                    // differing lengths fail, and each entry's items and cartItems are walked only
                    // after a boxed size check.
                    ArrayList<BargainInfoData> oldBargainData = ((CartItemData) oldItem).belonging.bargain;
                    ArrayList<BargainInfoData> newBargainData = ((CartItemData) newItem).belonging.bargain;
                    if (oldBargainData == null || oldBargainData.isEmpty()) {
                        bargainSame = newBargainData == null || newBargainData.isEmpty();
                    } else {
                        if (newBargainData == null || newBargainData.isEmpty() || oldBargainData.size() != newBargainData.size()) {
                            bargainSame = false;
                        } else {
                            int size_1 = oldBargainData.size();
                            boolean isTheSame_2 = true;
                            bargainLoop:
                            for (int i = 0; i < size_1; i++) {
                                BargainInfoData oldBargainsItem = oldBargainData.get(i);
                                BargainInfoData newBargainsItem = newBargainData.get(i);
                                if (Intrinsics.areEqual(oldBargainsItem.items != null ? oldBargainsItem.items.size() : null, newBargainsItem.items != null ? newBargainsItem.items.size() : null)) {
                                    int count_1 = oldBargainsItem.items != null ? oldBargainsItem.items.size() : 0;
                                    for (int j = 0; j < count_1; j++) {
                                        CartItemData oldBargainsItemItem = oldBargainsItem.items.get(j);
                                        CartItemData newBargainsItemItem = newBargainsItem.items.get(j);
                                        // Unlike gifts, bargain goods are compared only on the
                                        // extBargain goodsId and checked flag, so a change to a
                                        // bargain good's name or image alone does not mark the row
                                        // as changed.
                                        isTheSame_2 = TextUtils.equals(oldBargainsItemItem != null && oldBargainsItemItem.extBargain != null ? oldBargainsItemItem.extBargain.goodsId : null,
                                                newBargainsItemItem != null && newBargainsItemItem.extBargain != null ? newBargainsItemItem.extBargain.goodsId : null)
                                                && Intrinsics.areEqual(oldBargainsItemItem != null && oldBargainsItemItem.extBargain != null ? oldBargainsItemItem.extBargain.checked : null,
                                                newBargainsItemItem != null && newBargainsItemItem.extBargain != null ? newBargainsItemItem.extBargain.checked : null);
                                        if (!isTheSame_2) {
                                            break bargainLoop; // 此处 break 一旦不相同时退出循环，当前列表状态已确认有变化
                                        }
                                    }
                                    // 不要遗漏 cartItem 的情况；
                                    if (Intrinsics.areEqual(oldBargainsItem.cartItems != null ? oldBargainsItem.cartItems.size() : null, newBargainsItem.cartItems != null ? newBargainsItem.cartItems.size() : null)) {
                                        int count_2 = oldBargainsItem.cartItems != null ? oldBargainsItem.cartItems.size() : 0;

                                        for (int k = 0; k < count_2; k++) {
                                            CartItemData oldBargainsCartItem = oldBargainsItem.cartItems.get(k);
                                            CartItemData newBargainsCartItem = newBargainsItem.cartItems.get(k);
                                            isTheSame_2 = TextUtils.equals(oldBargainsCartItem != null && oldBargainsCartItem.extBargain != null ? oldBargainsCartItem.extBargain.goodsId : null,
                                                    newBargainsCartItem != null && newBargainsCartItem.extBargain != null ? newBargainsCartItem.extBargain.goodsId : null)
                                                    && Intrinsics.areEqual(oldBargainsCartItem != null && oldBargainsCartItem.extBargain != null ? oldBargainsCartItem.extBargain.checked : null,
                                                    newBargainsCartItem != null && newBargainsCartItem.extBargain != null ? newBargainsCartItem.extBargain.checked : null);
                                            if (!isTheSame_2) {
                                                break bargainLoop; // 此处 break 一旦不相同时退出循环，当前列表状态已确认有变化
                                            }
                                        }
                                    } else {
                                        isTheSame_2 = false;
                                        break;
                                    }
                                } else {
                                    isTheSame_2 = false;
                                    break;
                                }
                            }
                            // isTheSame_2 is true only when every bargain entry matched on both of
                            // its lists.
                            bargainSame = isTheSame_2;
                        }
                    }
                } else {
                    // An old belonging with no new one counts as a change in all three groups.
                    giftSame = false;
                    bargainSame = false;
                    insuranceSame = false;
                }
            }
            // The row is unchanged only if every top-level field and all three attached groups
            // matched; any false makes DiffUtil report a change at this position.
            return nameSame && imgUrlSame && goodsIdSame && getTypeSame && selStatusSame && numSame
                    && giftSame && bargainSame && insuranceSame;
        } else if (oldItem instanceof RecommendItemData && newItem instanceof RecommendItemData) {
            // 推荐商品
            boolean imageSame = TextUtils.equals(((RecommendItemData) oldItem).imageUrl, ((RecommendItemData) newItem).imageUrl);
            // Recommended products compare image, product id, name, price and original price as
            // text, so a price that is equal in value but written differently counts as a change.
            boolean productIdSame = TextUtils.equals(((RecommendItemData) oldItem).productId, ((RecommendItemData) newItem).productId);
            boolean productNameSame = TextUtils.equals(((RecommendItemData) oldItem).productName, ((RecommendItemData) newItem).productName);
            boolean priceSame = TextUtils.equals(((RecommendItemData) oldItem).price, ((RecommendItemData) newItem).price);
            boolean originPriceSame = TextUtils.equals(((RecommendItemData) oldItem).originPrice, ((RecommendItemData) newItem).originPrice);
            return imageSame && productIdSame && productNameSame && priceSame && originPriceSame;
        }
        // Any other row class reports changed contents, so DiffUtil rebinds such rows on every
        // diff even when nothing in them differs.
        return false;
    }
}

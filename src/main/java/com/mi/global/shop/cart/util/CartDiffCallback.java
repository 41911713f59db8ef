/*
 * Tells RecyclerView's DiffUtil how an old and a new list of cart rows differ, so that only
 * changed rows are rebound. Two rows count as the same item whenever their runtime classes match,
 * so identity rests on type alone. Contents are judged only between two CartItemData rows. For
 * those, the top-level fields are compared first, then the gift, insurance and bargain sections of
 * belonging each give a flag, and the row counts as unchanged only when every check holds. Both
 * lists are read exactly as they were passed in, so they should stay unmodified while a diff runs.
 */
package com.mi.global.shop.cart.util;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.mi.global.shop.cart.model.BargainInfoData;
import com.mi.global.shop.cart.model.CartBargainData;
import com.mi.global.shop.cart.model.CartInsuranceItemData;
import com.mi.global.shop.cart.model.CartItemData;
import com.mi.global.shop.cart.model.GiftInfoData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Diff callback for the cart list: items match by class, contents match when the
 * cart item and all of its gifts, insurances and bargains are equal.
 */
public final class CartDiffCallback extends DiffUtil.Callback {
    /**
     * Rows currently shown; elements may be of any type, but none may be null, because
     * areItemsTheSame calls getClass on them.
     */
    private List<? extends Object> oldList;
    private List<? extends Object> newList;

    /**
     * Neither list may be null, since the size callbacks call size() on them directly.
     */
    public CartDiffCallback(List<? extends Object> oldList, List<? extends Object> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    /**
     * Matches on runtime class only, so any two CartItemData rows count as the same item;
     * areContentsTheSame then decides whether the paired row needs rebinding.
     */
    @Override
    public boolean areItemsTheSame(int i, int i2) {
        Object obj = oldList.get(i);
        Object obj2 = newList.get(i2);
        return Objects.equals(obj.getClass(), obj2.getClass());
    }

    /**
     * Rows that are not CartItemData always report changed contents. For cart items, six scalar
     * fields must match, with strings compared by TextUtils.equals so that two nulls are equal,
     * plus the three belonging flags computed below.
     */
    @Override
    public boolean areContentsTheSame(int i, int i2) {
        Object obj = oldList.get(i);
        Object obj2 = newList.get(i2);
        if (!(obj instanceof CartItemData) || !(obj2 instanceof CartItemData)) {
            return false;
        }
        CartItemData oldItem = (CartItemData) obj;
        CartItemData newItem = (CartItemData) obj2;
        boolean sameName = TextUtils.equals(oldItem.name, newItem.name);
        boolean sameImgUrl = TextUtils.equals(oldItem.imgUrl, newItem.imgUrl);
        boolean sameGoodsId = TextUtils.equals(oldItem.goodsId, newItem.goodsId);
        boolean sameType = TextUtils.equals(oldItem.getType, newItem.getType);
        boolean sameStatus = oldItem.selStatus == newItem.selStatus;
        boolean sameNum = oldItem.num == newItem.num;

        boolean sameGift;
        boolean sameInsurance;
        boolean sameBargain;

        // If belonging is missing on both sides, all three sections count as equal; if it is
        // missing on just one side, the final else marks all three as changed.
        if (oldItem.belonging == null) {
            sameGift = newItem.belonging == null;
            sameInsurance = sameGift;
            sameBargain = sameGift;
        } else if (newItem.belonging != null) {
            // gifts
            ArrayList<GiftInfoData> oldGifts = oldItem.belonging.gift;
            ArrayList<GiftInfoData> newGifts = newItem.belonging.gift;
            // A null gift list and an empty one are treated alike, so null against an empty list
            // still counts as the same.
            if (oldGifts == null || oldGifts.isEmpty()) {
                sameGift = newGifts == null || newGifts.isEmpty();
            } else if (newGifts != null && !newGifts.isEmpty() && oldGifts.size() == newGifts.size()) {
                int size = oldGifts.size();
                // Starts false; each inner good that matches sets it true, while any mismatch sets
                // it false and leaves the gift loop.
                sameGift = false;
                giftLoop:
                for (int j = 0; j < size; j++) {
                    GiftInfoData oldGiftItem = oldGifts.get(j);
                    GiftInfoData newGiftItem = newGifts.get(j);
                    // Sizes are boxed so that a null list never equals a real one: null against an
                    // empty list gives null versus 0, and Objects.equals returns false.
                    Integer oldItemsSize = oldGiftItem.items != null ? Integer.valueOf(oldGiftItem.items.size()) : null;
                    Integer newItemsSize = newGiftItem.items != null ? Integer.valueOf(newGiftItem.items.size()) : null;
                    if (!Objects.equals(oldItemsSize, newItemsSize)) {
                        sameGift = false;
                        break;
                    }
                    // Both sizes were just shown equal, so indexing the new list with the old
                    // length stays in bounds.
                    int itemsSize = oldItemsSize != null ? oldItemsSize : 0;
                    for (int k = 0; k < itemsSize; k++) {
                        CartItemData oldGood = oldGiftItem.items.get(k);
                        CartItemData newGood = newGiftItem.items.get(k);
                        // Each gift good is compared by goodsId, name and imgUrl only; a null good
                        // reads as three nulls, so two null goods match.
                        if (!TextUtils.equals(oldGood != null ? oldGood.goodsId : null, newGood != null ? newGood.goodsId : null)
                                || !TextUtils.equals(oldGood != null ? oldGood.name : null, newGood != null ? newGood.name : null)
                                || !TextUtils.equals(oldGood != null ? oldGood.imgUrl : null, newGood != null ? newGood.imgUrl : null)) {
                            sameGift = false;
                            // The labeled break ends the outer gift loop as well, so no later gift
                            // is inspected after the first mismatch.
                            break giftLoop;
                        }
                        sameGift = true;
                    }
                    // The cartItems list gets the same null-aware size check and per-good
                    // comparison as items.
                    Integer oldCartItemsSize = oldGiftItem.cartItems != null ? Integer.valueOf(oldGiftItem.cartItems.size()) : null;
                    Integer newCartItemsSize = newGiftItem.cartItems != null ? Integer.valueOf(newGiftItem.cartItems.size()) : null;
                    if (!Objects.equals(oldCartItemsSize, newCartItemsSize)) {
                        sameGift = false;
                        break;
                    }
                    int cartItemsSize = oldCartItemsSize != null ? oldCartItemsSize : 0;
                    for (int k = 0; k < cartItemsSize; k++) {
                        CartItemData oldGood = oldGiftItem.cartItems.get(k);
                        CartItemData newGood = newGiftItem.cartItems.get(k);
                        if (!TextUtils.equals(oldGood != null ? oldGood.goodsId : null, newGood != null ? newGood.goodsId : null)
                                || !TextUtils.equals(oldGood != null ? oldGood.name : null, newGood != null ? newGood.name : null)
                                || !TextUtils.equals(oldGood != null ? oldGood.imgUrl : null, newGood != null ? newGood.imgUrl : null)) {
                            sameGift = false;
                            break giftLoop;
                        }
                        sameGift = true;
                    }
                }
            } else {
                sameGift = false;
            }

            // insurance
            if (oldItem.belonging.insurance == null) {
                // Insurance is a single holder rather than a list: a null holder matches only
                // another null holder, and a holder on just one side counts as a change through
                // the outer else.
                sameInsurance = newItem.belonging.insurance == null;
            } else if (newItem.belonging.insurance != null) {
                // Inside the holders, the items lists follow the gift rules: null equals empty,
                // and different lengths differ.
                ArrayList<CartItemData> oldInsurances = oldItem.belonging.insurance.items;
                ArrayList<CartItemData> newInsurances = newItem.belonging.insurance.items;
                if (oldInsurances == null || oldInsurances.isEmpty()) {
                    sameInsurance = newInsurances == null || newInsurances.isEmpty();
                } else if (newInsurances != null && !newInsurances.isEmpty() && oldInsurances.size() == newInsurances.size()) {
                    int size = oldInsurances.size();
                    sameInsurance = false;
                    // One loop level only, so a plain break ends the comparison at the first
                    // mismatch.
                    for (int j = 0; j < size; j++) {
                        CartItemData oldInsurance = oldInsurances.get(j);
                        CartItemData newInsurance = newInsurances.get(j);
                        // Only the checked flag and insuranceDesc of extInsurance decide equality;
                        // a null item or extInsurance reads as nulls, so checked true against a
                        // missing extInsurance is a change.
                        CartInsuranceItemData oldExt = oldInsurance != null ? oldInsurance.extInsurance : null;
                        CartInsuranceItemData newExt = newInsurance != null ? newInsurance.extInsurance : null;
                        Boolean oldChecked = oldExt != null ? oldExt.checked : null;
                        Boolean newChecked = newExt != null ? newExt.checked : null;
                        if (!Objects.equals(oldChecked, newChecked)
                                || !TextUtils.equals(oldExt != null ? oldExt.insuranceDesc : null, newExt != null ? newExt.insuranceDesc : null)) {
                            sameInsurance = false;
                            break;
                        }
                        sameInsurance = true;
                    }
                } else {
                    sameInsurance = false;
                }
            } else {
                sameInsurance = false;
            }

            // bargains
            ArrayList<BargainInfoData> oldBargains = oldItem.belonging.bargain;
            ArrayList<BargainInfoData> newBargains = newItem.belonging.bargain;
            // Bargain groups follow the gift structure, but each good is judged through its
            // extBargain data instead of its own name and image.
            if (oldBargains == null || oldBargains.isEmpty()) {
                sameBargain = newBargains == null || newBargains.isEmpty();
            } else if (newBargains != null && !newBargains.isEmpty() && oldBargains.size() == newBargains.size()) {
                int size = oldBargains.size();
                sameBargain = false;
                bargainLoop:
                for (int j = 0; j < size; j++) {
                    BargainInfoData oldBargainsItem = oldBargains.get(j);
                    BargainInfoData newBargainsItem = newBargains.get(j);
                    Integer oldItemsSize = oldBargainsItem.items != null ? Integer.valueOf(oldBargainsItem.items.size()) : null;
                    Integer newItemsSize = newBargainsItem.items != null ? Integer.valueOf(newBargainsItem.items.size()) : null;
                    if (!Objects.equals(oldItemsSize, newItemsSize)) {
                        sameBargain = false;
                        break;
                    }
                    int itemsSize = oldItemsSize != null ? oldItemsSize : 0;
                    for (int k = 0; k < itemsSize; k++) {
                        CartItemData oldGood = oldBargainsItem.items.get(k);
                        CartItemData newGood = newBargainsItem.items.get(k);
                        CartBargainData oldExt = oldGood != null ? oldGood.extBargain : null;
                        CartBargainData newExt = newGood != null ? newGood.extBargain : null;
                        Boolean oldChecked = oldExt != null ? oldExt.checked : null;
                        Boolean newChecked = newExt != null ? newExt.checked : null;
                        // This goodsId comes from extBargain, not from the good itself; a good
                        // without extBargain reads as null goodsId and null checked.
                        if (!TextUtils.equals(oldExt != null ? oldExt.goodsId : null, newExt != null ? newExt.goodsId : null)
                                || !Objects.equals(oldChecked, newChecked)) {
                            sameBargain = false;
                            break bargainLoop;
                        }
                        sameBargain = true;
                    }
                    // The cartItems of each bargain group are then checked the same way as its
                    // items.
                    Integer oldCartItemsSize = oldBargainsItem.cartItems != null ? Integer.valueOf(oldBargainsItem.cartItems.size()) : null;
                    Integer newCartItemsSize = newBargainsItem.cartItems != null ? Integer.valueOf(newBargainsItem.cartItems.size()) : null;
                    if (!Objects.equals(oldCartItemsSize, newCartItemsSize)) {
                        sameBargain = false;
                        break;
                    }
                    int cartItemsSize = oldCartItemsSize != null ? oldCartItemsSize : 0;
                    for (int k = 0; k < cartItemsSize; k++) {
                        CartItemData oldGood = oldBargainsItem.cartItems.get(k);
                        CartItemData newGood = newBargainsItem.cartItems.get(k);
                        CartBargainData oldExt = oldGood != null ? oldGood.extBargain : null;
                        CartBargainData newExt = newGood != null ? newGood.extBargain : null;
                        Boolean oldChecked = oldExt != null ? oldExt.checked : null;
                        Boolean newChecked = newExt != null ? newExt.checked : null;
                        if (!TextUtils.equals(oldExt != null ? oldExt.goodsId : null, newExt != null ? newExt.goodsId : null)
                                || !Objects.equals(oldChecked, newChecked)) {
                            sameBargain = false;
                            break bargainLoop;
                        }
                        sameBargain = true;
                    }
                }
            } else {
                sameBargain = false;
            }
        } else {
            sameGift = false;
            sameInsurance = false;
            sameBargain = false;
        }

        // Every check must hold, so one insurance toggled from checked to unchecked is enough to
        // mark the whole row changed.
        return sameName && sameImgUrl && sameGoodsId && sameType && sameStatus && sameNum
                && sameGift && sameBargain && sameInsurance;
    }
}

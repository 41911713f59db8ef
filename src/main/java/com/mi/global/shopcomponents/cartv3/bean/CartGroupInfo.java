/*
 * Represents one cart group row, reported to the adapter as ITEM_TYPE_GROUP. It holds a list of
 * units, the bargain activities tied to the group and the promotion currently selected for it.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import java.util.List;

public class CartGroupInfo extends CartBaseData {

    /**
     * An opaque int taken from the payload; this class gives its values no meaning.
     */
    private int group_type;
    private List<CartGroupUnitsInfo> units;
    private List<CartGroupBargainListInfo> bargain_list;
    private CartGroupSelectedPromotionsInfo select_promotion;

    public List<CartGroupBargainListInfo> getBargainList() {
        return bargain_list;
    }

    public int getGroupType() {
        return group_type;
    }

    /**
     * Null when no promotion was set or deserialized, so check it before reading its reduction
     * info.
     */
    public CartGroupSelectedPromotionsInfo getSelectedPromotions() {
        return select_promotion;
    }

    public List<CartGroupUnitsInfo> getUnits() {
        return units;
    }
    public void setBargainList(List<CartGroupBargainListInfo> bargainList) {
        this.bargain_list = bargainList;
    }

    public void setGroupType(int groupType) {
        this.group_type = groupType;
    }

    public void setSelectedPromotions(CartGroupSelectedPromotionsInfo selectedPromotions) {
        this.select_promotion = selectedPromotions;
    }

    public void setUnits(List<CartGroupUnitsInfo> units) {
        this.units = units;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE_GROUP;
    }
}

/*
 * Groups a unit's attached items by kind: bargain, gift, installation and insurance. Each is a
 * list of CartUnitsBelongingItemInfo, which in turn carries its own units.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import java.io.Serializable;
import java.util.List;

public class CartUnitsBelongingContentInfo implements Serializable {
    private List<CartUnitsBelongingItemInfo> bargain;
    private List<CartUnitsBelongingItemInfo> gift;
    private List<CartUnitsBelongingItemInfo> installation;
    /**
     * The field is insurance but the accessors are getInsuranceInfo and setInsuranceInfo; the
     * field name, not the accessor, decides the key read during mapping.
     */
    private List<CartUnitsBelongingItemInfo> insurance;
    /**
     * Any of these lists may be null when the payload omits that kind, so check before iterating.
     */
    public List<CartUnitsBelongingItemInfo> getBargain() {
        return bargain;
    }

    public List<CartUnitsBelongingItemInfo> getGift() {
        return gift;
    }

    public List<CartUnitsBelongingItemInfo> getInstallation() {
        return installation;
    }

    public List<CartUnitsBelongingItemInfo> getInsuranceInfo() {
        return insurance;
    }


    public void setBargain(List<CartUnitsBelongingItemInfo> bargain) {
        this.bargain = bargain;
    }

    public void setGift(List<CartUnitsBelongingItemInfo> gift) {
        this.gift = gift;
    }

    public void setInstallation(List<CartUnitsBelongingItemInfo> installation) {
        this.installation = installation;
    }

    public void setInsuranceInfo(List<CartUnitsBelongingItemInfo> insurance) {
        this.insurance = insurance;
    }
}

/*
 * Describes one attached activity under a unit: activity id and name, a type code, related unit
 * ids and the units it adds.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import java.io.Serializable;
import java.util.List;

public class CartUnitsBelongingItemInfo implements Serializable {
    private String activity_id;
    private String name;
    /**
     * Read through getRelateId and written through setRelateItemId; both use relate_unit_ids.
     */
    private List<String> relate_unit_ids;
    private int type;
    /**
     * Holds CartGroupUnitsInfo again, so attached units nest to whatever depth the payload gives.
     */
    private List<CartGroupUnitsInfo> units;

    public String getActId() {
        return activity_id;
    }

    public String getActName() {
        return name;
    }

    public List<String> getRelateId() {
        return relate_unit_ids;
    }

    public int getType() {
        return type;
    }

    public List<CartGroupUnitsInfo> getUnits() {
        return units;
    }

    public void setActId(String actId) {
        this.activity_id = actId;
    }

    public void setActName(String actName) {
        this.name = actName;
    }

    public void setRelateItemId(List<String> relateItemId) {
        this.relate_unit_ids = relateItemId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnits(List<CartGroupUnitsInfo> units) {
        this.units = units;
    }
}

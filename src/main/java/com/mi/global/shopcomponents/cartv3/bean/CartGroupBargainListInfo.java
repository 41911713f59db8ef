/*
 * Describes one bargain activity attached to a cart group: its id, name and type code, the units
 * it contains and the ids of the units it relates to.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import java.io.Serializable;
import java.util.List;

public class CartGroupBargainListInfo implements Serializable {
    private String name;
    private String activity_id;
    private List<String> relate_unit_ids;
    private int type;
    private List<CartGroupUnitsInfo> units;

    public String getActId() {
        return activity_id;
    }

    public String getActName() {
        return name;
    }


    /**
     * Returns the stored list itself, not a copy, so a caller that modifies it changes this bean.
     */
    public List<String> getRelateUnitIds() {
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


    public void setType(int type) {
        this.type = type;
    }

    public void setUnits(List<CartGroupUnitsInfo> units) {
        this.units = units;
    }
}

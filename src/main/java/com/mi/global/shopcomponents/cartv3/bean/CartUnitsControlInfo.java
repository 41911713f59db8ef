/*
 * Holds per-unit permissions and limits for the cart: whether the quantity can change, whether the
 * unit can be deleted or selected, the min and max quantity, and a selection status code.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import java.io.Serializable;

public class CartUnitsControlInfo implements Serializable {
    private boolean can_change_num;
    private boolean can_delete;
    private boolean can_select;
    /**
     * The bounds are only stored. Nothing here keeps num_min at or below num_max, and both are 0
     * when absent.
     */
    private int num_max;
    private int num_min;
    /**
     * An int code rather than a boolean, and this class assigns no meaning to its values.
     */
    private int sel_status;

    public boolean getCanChangeNum() {
        return can_change_num;
    }

    public boolean getCanDelete() {
        return can_delete;
    }

    public boolean getCanSelect() {
        return can_select;
    }

    public int getNumMax() {
        return num_max;
    }

    public int getNumMin() {
        return num_min;
    }

    public int getSelStatus() {
        return sel_status;
    }


    public void setCanChangeNum(boolean canChangeNum) {
        this.can_change_num = canChangeNum;
    }

    public void setCanDelete(boolean canDelete) {
        this.can_delete = canDelete;
    }

    public void setCanSelect(boolean canSelect) {
        this.can_select = canSelect;
    }

    public void setNumMax(int numMax) {
        this.num_max = numMax;
    }

    public void setNumMin(int numMin) {
        this.num_min = numMin;
    }

    public void setSelStatus(int selStatus) {
        this.sel_status = selStatus;
    }
}

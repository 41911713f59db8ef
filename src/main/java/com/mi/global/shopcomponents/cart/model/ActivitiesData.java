/*
 * Holds a list of CartReductionData in activitiesList, read and replaced whole through its
 * accessors. The list starts null.
 */
package com.mi.global.shopcomponents.cart.model;

import java.util.ArrayList;

public final class ActivitiesData {
    private ArrayList<CartReductionData> activitiesList;

    public final ArrayList<CartReductionData> getActivitiesList() {
        return this.activitiesList;
    }

    public final void setActivitiesList(ArrayList<CartReductionData> activitiesList) {
        this.activitiesList = activitiesList;
    }
}

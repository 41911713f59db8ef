/*
 * Holds a list of cart reduction entries behind a plain getter and setter; the list starts null
 * and the setter stores the given reference.
 */
package com.mi.global.shop.cart.model;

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

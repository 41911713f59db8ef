/*
 * Holds the service row, reported as ITEM_TYPE_SERVICE: a title, a service call string and a list
 * of service entries, each with a plain getter and setter.
 */
package com.mi.global.shopcomponents.cartv3.bean;

import java.util.List;

public class CartModelInfo extends CartBaseData {
    private String title;
    private String serviceCall;
    /**
     * These fields are camelCase, so a reflective mapper such as Gson filling this class looks for
     * the keys title, serviceCall and serviceList.
     */
    private List<CartModelInfoItem> serviceList;

    public String getServiceCall() {
        return serviceCall;
    }

    public List<CartModelInfoItem> getServiceList() {
        return serviceList;
    }


    public String getTitle() {
        return title;
    }

    public void setServiceCall(String serviceCall) {
        this.serviceCall = serviceCall;
    }

    public void setServiceList(List<CartModelInfoItem> serviceList) {
        this.serviceList = serviceList;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE_SERVICE;
    }
}

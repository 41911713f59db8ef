package com.xiaomi.elementcell.bean.shop;

import java.io.Serializable;
import java.util.List;

/**
 * The nearest stores answered for the store-shop module, with the labels of their store type.
 */
public class ShopInfo implements Serializable {
    private List<Store> storeList;
    private StoreTypeInfo storeTypeInfo;
    /**
     * Set by the caller when the stores were looked up from the device's location.
     */
    public boolean locationSuccess;

    public List<Store> getStoreList() {
        return storeList;
    }

    public void setStoreList(List<Store> storeList) {
        this.storeList = storeList;
    }

    public StoreTypeInfo getStoreTypeInfo() {
        return storeTypeInfo;
    }

    public void setStoreTypeInfo(StoreTypeInfo storeTypeInfo) {
        this.storeTypeInfo = storeTypeInfo;
    }

    @Override
    public String toString() {
        return "ShopInfo{storeList=" + storeList + ", storeTypeInfo=" + storeTypeInfo
                + ", locationSuccess=" + locationSuccess + '}';
    }
}

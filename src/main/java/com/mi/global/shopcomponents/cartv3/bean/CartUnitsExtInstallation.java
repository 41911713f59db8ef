package com.mi.global.shopcomponents.cartv3.bean;

import java.io.Serializable;

/**
 * The installation service a cart unit stands for: its name, description, learn-more page, the
 * group it belongs to and its item type.
 */
public class CartUnitsExtInstallation implements Serializable {

    private String name;
    private String desc;
    private String learnMoreUrl;
    private String groupId;
    private int installItemType;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getLearnMoreUrl() {
        return learnMoreUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getInstallItemType() {
        return installItemType;
    }
}

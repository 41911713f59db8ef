/*
 * Groups partners under one partner type with a type name and description. Gson reads and writes
 * the list field under the JSON key "PartnerList" because of its @SerializedName annotation, while
 * the other two fields use their own names. The constructor and setList keep the given list
 * itself, so later changes to it show through getList, and an absent key leaves the list null.
 */
package com.xiaomi.elementcell.bean.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PartnerWrapper implements Serializable {

    /**
     * 1、合作商类别名称
     */
    private String partnerTypeName;
    /**
     * 2、合作商类别描述
     */
    private String partnerTypeDesc;
    /**
     * 3、合作商列表
     */
    @SerializedName("PartnerList")
    private List<Partner> list;

    /**
     * Creates a wrapper with all three fields null, for code that fills it through the setters.
     */
    public PartnerWrapper() {}

    public PartnerWrapper(String partnerTypeName, String partnerTypeDesc, List<Partner> list) {
        this.partnerTypeName = partnerTypeName;
        this.partnerTypeDesc = partnerTypeDesc;
        this.list = list;
    }

    public List<Partner> getList() {
        return list;
    }

    public String getPartnerTypeDesc() {
        return partnerTypeDesc;
    }

    public String getPartnerTypeName() {
        return partnerTypeName;
    }

    public void setList(List<Partner> list) {
        this.list = list;
    }

    public void setPartnerTypeDesc(String partnerTypeDesc) {
        this.partnerTypeDesc = partnerTypeDesc;
    }

    public void setPartnerTypeName(String partnerTypeName) {
        this.partnerTypeName = partnerTypeName;
    }

    @Override
    public String toString() {
        return "PartnerWrapper{" +
                "partnerTypeName='" + partnerTypeName + '\'' +
                ", partnerTypeDesc='" + partnerTypeDesc + '\'' +
                ", list=" + list +
                '}';
    }
}

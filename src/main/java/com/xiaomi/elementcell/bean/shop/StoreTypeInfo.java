/*
 * Receives a store-type mapping whose JSON keys are "1", "2" and "3"; Gson maps each key onto
 * typeInfo1 to typeInfo3 through @SerializedName, since such keys cannot be Java field names. Any
 * other key is ignored, and a missing key leaves its field null.
 */
package com.xiaomi.elementcell.bean.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 门店分类
 * 为了解决以KEY-VALUE STRING回传，自定义回传格式，
 * 指定KEY映射（"1"、"2"、"3"）
 */
public class StoreTypeInfo implements Serializable {

    @SerializedName("1")
    private String typeInfo1;
    @SerializedName("2")
    private String typeInfo2;
    @SerializedName("3")
    private String typeInfo3;

    public String getTypeInfo1() {
        return typeInfo1;
    }

    public String getTypeInfo2() {
        return typeInfo2;
    }

    public String getTypeInfo3() {
        return typeInfo3;
    }

    public void setTypeInfo1(String typeInfo1) {
        this.typeInfo1 = typeInfo1;
    }

    public void setTypeInfo2(String typeInfo2) {
        this.typeInfo2 = typeInfo2;
    }

    public void setTypeInfo3(String typeInfo3) {
        this.typeInfo3 = typeInfo3;
    }
}

/*
 * Gson-mapped BaseResult whose JSON data object is parsed into a QRCodeData.
 */
package com.mi.global.shopcomponents.model;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

public class QRCodeResult extends BaseResult {

    @SerializedName("data")
    public QRCodeData data;
}

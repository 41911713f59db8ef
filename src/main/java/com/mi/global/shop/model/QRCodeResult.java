/*
 * Wraps one QRCodeData under the JSON key data, beside the inherited BaseResult fields.
 */
package com.mi.global.shop.model;

import com.google.gson.a.JsonName;
import com.mi.global.shop.newmodel.BaseResult;

public class QRCodeResult extends BaseResult {
    
    @JsonName(name = "data")
    public QRCodeData data;

}

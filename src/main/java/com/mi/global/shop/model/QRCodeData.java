/*
 * Carries a QR code's code, main text and tag text, each bound to a JSON key by JsonName.
 */
package com.mi.global.shop.model;

import com.google.gson.a.JsonName;
import com.mi.global.shop.newmodel.BaseResult;

public class QRCodeData extends BaseResult{
    
    @JsonName(name = "code")
    public String code;
    
    @JsonName(name = "main_text")
    public String main_text;
    
    @JsonName(name = "tag_text")
    public String tag_text;
}

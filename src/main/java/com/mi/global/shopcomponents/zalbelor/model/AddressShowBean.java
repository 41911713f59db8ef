/*
 * Holds two display lines of text, both set once through the constructor and exposed as public
 * fields.
 */
package com.mi.global.shopcomponents.zalbelor.model;

public class AddressShowBean {
    public String line1Str;
    public String line2Str;

    public AddressShowBean(String line1Str, String line2Str) {
        this.line1Str = line1Str;
        this.line2Str = line2Str;
    }
}

/*
 * Exposes one layout resource id from the shop R class as a static field.
 */
package com.mi.dvideo;

public abstract class LayoutResIds {
    public static int layoutId = com.mi.global.shop.R.layout.fragment_web_page_layout;
}

/*
 * Gives the element cells' layout resource ids under short names: the banner item, two toast
 * layouts and the image card item.
 */
package com.xiaomi.elementcell;

import com.mi.global.shop.R;

/**
 * Layouts of the element cells.
 */
public abstract class ElementLayoutIds {
    public static int banner_item = R.layout.element_banner_item;
    public static int centeredToast = R.layout.element_centered_toast;
    public static int customToast = R.layout.element_custom_toast;
    public static int imageCardItem = R.layout.element_image_card_item;
}

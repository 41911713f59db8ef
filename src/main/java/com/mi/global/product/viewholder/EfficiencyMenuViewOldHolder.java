/*
 * Declares a CommonViewHolder subclass with two private int constants and a protected constructor
 * that passes null to its superclass.
 */
package com.mi.global.product.viewholder;

import gs.d_2;
import gs.e_2;

public class EfficiencyMenuViewOldHolder extends CommonViewHolder {

    private final static int LAYOUT_ID = e_2.d;
    private final static int ICON_ID = d_2.g;

    protected EfficiencyMenuViewOldHolder() {
        super(null);
    }
}

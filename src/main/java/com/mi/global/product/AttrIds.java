package com.mi.global.product;

/**
 * Resource id constants.
 */
public final class AttrIds {
    /**
     * Values run consecutively FIRST to FOURTH, though the fields are declared alphabetically.
     */
    public static final int ATTR_FIRST = 2130772013;
    public static final int ATTR_FOURTH = 2130772016;
    public static final int ATTR_SECOND = 2130772014;
    public static final int ATTR_THIRD = 2130772015;

    /** The drop-down menu's popup: the content slides in from the top while the mask fades. */
    public static final int dropdownMenuIn = R.anim.dropdown_menu_in;
    public static final int dropdownMenuOut = R.anim.dropdown_menu_out;
    public static final int dropdownMaskIn = R.anim.dropdown_mask_in;
    public static final int dropdownMaskOut = R.anim.dropdown_mask_out;
}

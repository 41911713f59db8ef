/*
 * Holds the drawable ids of the element cells, each light drawable paired with a _dark variant of
 * the same name.
 */
package cellres;

import com.mi.global.shop.R;

/**
 * Drawables of the element cells.
 */
public abstract class CellDrawableRes {
    /**
     * These fields are static but not final, so any caller may point one at another drawable, and
     * every reader then sees the last value written.
     */
    public static int bg_text_type1 = R.drawable.bg_text_type1;
    public static int bg_text_type1_dark = R.drawable.bg_text_type1_dark;
    public static int bg_text_type2 = R.drawable.bg_text_type2;
    public static int bg_text_type2_dark = R.drawable.bg_text_type2_dark;
    /**
     * The energy menu icon comes in four sizes (large, medium, small and mini), each with its own
     * dark variant.
     */
    public static int ic_energy_menu_large = R.drawable.ic_energy_menu_large;
    public static int ic_energy_menu_large_dark = R.drawable.ic_energy_menu_large_dark;
    public static int ic_energy_menu_medium = R.drawable.ic_energy_menu_medium;
    public static int ic_energy_menu_medium_dark = R.drawable.ic_energy_menu_medium_dark;
    public static int ic_energy_menu_small = R.drawable.ic_energy_menu_small;
    public static int ic_energy_menu_small_dark = R.drawable.ic_energy_menu_small_dark;
    public static int ic_energy_menu_mini = R.drawable.ic_energy_menu_mini;
    public static int ic_energy_menu_mini_dark = R.drawable.ic_energy_menu_mini_dark;
}

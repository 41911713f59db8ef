package com.mi.global.shopcomponents.widget.refreshlayout.api;

/**
 * What a header may ask of the layout that holds it.
 */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();

    /** Paints the area that the pulled header uncovers in the given colour. */
    RefreshKernel requestDrawBackground(RefreshHeader header, int backgroundColor);
}

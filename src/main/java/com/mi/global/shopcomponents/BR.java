package com.mi.global.shopcomponents;

/**
 * Data-binding variable ids of this module, read by the binding classes' notifyPropertyChanged.
 */
public class BR {
    public static final int _all = 0;
    public static final int handler = 1;
    public static final int viewModel = 2;
}

/*
 * Integer ids matched by setVariable and notifyPropertyChanged; allId marks whole-value changes.
 */
package com.mi.global.home;

public class BindingIds {
    public static final int allId = 0;
    public static final int shopViewModelId = 8;
    public static final int homeViewModelId = 16;
}

package com.mi.global.store;

public class StoreConstants {
    /**
     * The binding variable id of the view model: setVariable takes it, and
     * StoreFragmentBinding.setViewModel passes it to notifyPropertyChanged.
     */
    public static final int spanCount = 8;
}

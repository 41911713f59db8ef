package com.mi.global.store;

public class StoreConstants {
    /**
     * Passed to g() each time StoreFragmentBinding.setViewModel runs.
     */
    public static final int spanCount = 8;
}

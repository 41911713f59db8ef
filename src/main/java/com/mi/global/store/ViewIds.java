/*
 * Re-exports view ids from the shop's R class as constants under one class, so store code reads
 * each id through ViewIds.
 */
package com.mi.global.store;

import com.mi.global.shop.R;

/**
 * View ids of the store and efficiency page layouts, which the bindings look up.
 */
public final class ViewIds {
    /**
     * Each field carries the same name as its id, listed in alphabetical order; a new view id
     * needs a matching field here.
     */
    public static final int cartIcon = R.id.cartIcon;
    public static final int contentFrame = R.id.contentFrame;
    public static final int countText = R.id.countText;
    public static final int efficiencyBottomFrame = R.id.efficiencyBottomFrame;
    public static final int efficiencyTitleText = R.id.efficiencyTitleText;
    public static final int emptyLoading = R.id.emptyLoading;
    public static final int frameContainer = R.id.frameContainer;
    public static final int iconOne = R.id.iconOne;
    /**
     * Because the list is alphabetical, iconThree sits before iconTwo.
     */
    public static final int iconThree = R.id.iconThree;
    public static final int iconTwo = R.id.iconTwo;
    public static final int moveIcon = R.id.moveIcon;
    public static final int newRefreshHeader = R.id.newRefreshHeader;
    public static final int recyclerView = R.id.recyclerView;
    public static final int refreshLayout = R.id.refreshLayout;
    public static final int relativeLayout = R.id.relativeLayout;
    public static final int shareLayout = R.id.shareLayout;
    public static final int storeBottomFrame = R.id.storeBottomFrame;
    public static final int storeTitleText = R.id.storeTitleText;
    public static final int twoLevelHeader = R.id.twoLevelHeader;
}

package com.mi.global.shopcomponents.widget.verticaltablayout;

import com.mi.global.shopcomponents.widget.verticaltablayout.tab.TabIcon;
import com.mi.global.shopcomponents.widget.verticaltablayout.tab.TabTitle;

/**
 * What a VerticalTabLayout shows: how many tabs, and for each its title, icon, badge count and
 * background resource (0 for none).
 */
public interface TabAdapter {
    int getCount();

    int getBadgeCount(int position);

    TabIcon getIcon(int position);

    TabTitle getTitle(int position);

    int getBackground(int position);
}

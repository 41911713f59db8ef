/*
 * Callbacks from the sections of a config-driven page. HomeRvAdapter calls onItemExposure when it
 * binds a row, onItemClick when a tapped block has a jump URL, and onImageClick when it has none.
 */
package com.xiaomi.shopviews.adapter;

import com.xiaomi.shopviews.model.item.SectionItem;

/** What a config-driven page hears from its sections: clicks, exposures and slides. */
public interface HomeItemListener {
    void onItemClick(String source, SectionItem.AssemblyInfo info, String pageName);

    void onItemExposure(String source, SectionItem.AssemblyInfo info, String pageName);

    void onAssemblyExposure(String source, SectionItem.AssemblyInfo info);

    void onSlideChanged(int referId, int chartType, int position, boolean canSlideUpDown);

    void onLinkClick(String source, String assemblyId, String assemblyCode, String pageName);

    void onImageClick(SectionItem sectionItem, String assemblyId, String assemblyCode, String pageName, int position, int itemIndex);
}

// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by the registry): an item that can
// open to show its sub items below it.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}

// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by the registry): an item that
// names its own view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}

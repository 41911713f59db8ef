/*
 * Base for multi-type list adapters that also supply a vlayout LayoutHelper through the abstract
 * createLayoutHelper. It adds item-binding hooks: bindItem does nothing by default, and the
 * payload variant forwards to it.
 */
package com.xiaomi.adapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class DelegateMultiAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {

    /**
     * Subclasses return the LayoutHelper that positions this adapter's items.
     */
    public abstract LayoutHelper createLayoutHelper();

    public DelegateMultiAdapter(List<T> data) {
        super(data);
    }

    /**
     * 绑定item
     *
     */
    public void bindItem(BaseViewHolder holder, int layoutResId, int position) {

    }


    /**
     * 绑定item
     *
     */
    public void bindItemWithPayloads(BaseViewHolder holder, int layoutResId, int position, List payloads) {
          // The payloads are dropped, so a partial update rebinds the item as a full bind through
          // bindItem.
          bindItem(holder, layoutResId, position);
    }
}

// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by the registry): an adapter whose
// view types are each bound by a registered BaseItemProvider.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.util.List;

public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {
    private final SparseArray<BaseItemProvider> providers = new SparseArray<>();

    public MultipleItemRvAdapter(List<T> data) {
        super(data);
    }

    /** Registers the providers; call from the subclass's constructor. */
    public void finishInitialize() {
        registerItemProvider();
    }

    protected abstract int getViewType(T t);

    public abstract void registerItemProvider();

    protected void addItemProvider(BaseItemProvider provider) {
        providers.put(provider.viewType(), provider);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, providers.get(viewType).layout());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void convert(V helper, T item) {
        BaseItemProvider provider = providers.get(helper.getItemViewType());
        provider.mContext = helper.itemView.getContext();
        provider.mData = mData;
        int position = helper.getLayoutPosition();
        provider.convert(helper, item, position);
        // Item clicks always go to the provider here, replacing any listener the adapter bound;
        // the library binds provider clicks only while no adapter item click listener is set.
        helper.itemView.setOnClickListener(v -> provider.onClick(helper, item, position));
        helper.itemView.setOnLongClickListener(v -> provider.onLongClick(helper, item, position));
    }
}

package com.mi.global.shopcomponents.adapter.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over a list of items: subclasses make a row's view (newView) and fill it with
 * the item (bindView); a recycled row is only filled again.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mData = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.mContext = context;
    }

    public abstract View newView(Context context, int position, T item, ViewGroup parent);

    public abstract void bindView(View view, int position, T item);

    /** Shows these items instead of the current ones. */
    public void setData(Collection<? extends T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void replaceData(Collection<? extends T> data) {
        setData(data);
    }

    public void updateData(Collection<? extends T> data) {
        setData(data);
    }

    /** Adds items after the current ones. */
    public void addData(Collection<? extends T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public List<T> getItems() {
        return mData;
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        View view = convertView != null ? convertView : newView(mContext, position, item, parent);
        bindView(view, position, item);
        return view;
    }
}

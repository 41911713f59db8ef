/*
 * Click listener that captures one menu item's state when it is built and, on each click, forwards
 * all of it with the clicked view to the static ElementStoreMenuLayout2.onMenuItemClick. The
 * listener holds no logic of its own.
 */
package com.xiaomi.adapter.layout;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.adapter.NavAdapter;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.view.HIndicator;

import element.ExposureTracker;

import java.util.List;

/**
 * All fields are final and set only in the constructor, so each listener acts on the state at its
 * creation; a changed tab or page needs a new listener.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final ElementStoreMenuLayout2 menuLayout;
    public final ConstraintLayout container;
    public final int index;
    public final List tabs;
    public final TextView titleView;
    public final NavAdapter navAdapter;
    public final HIndicator indicator;
    public final List items;
    public final int pageCount;
    public final int pageIndex;
    public final ElementInfo info;
    public final ExposureTracker callback;

    public MenuClickListener(ElementStoreMenuLayout2 menuLayout, int index, ConstraintLayout container, List items, TextView titleView, List tabs, int pageIndex, int pageCount, ElementInfo info, ExposureTracker callback, NavAdapter navAdapter, HIndicator indicator) {
        this.menuLayout = menuLayout;
        this.index = index;
        this.container = container;
        this.items = items;
        this.titleView = titleView;
        this.tabs = tabs;
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
        this.info = info;
        this.callback = callback;
        this.navAdapter = navAdapter;
        this.indicator = indicator;
    }

    @Override
    public final void onClick(View view) {
        // The arguments are passed in the order onMenuItemClick expects, which differs from the
        // constructor's order, with the clicked view last.
        ElementStoreMenuLayout2.onMenuItemClick(this.menuLayout, this.index, this.container, this.items, this.titleView, this.tabs, this.pageIndex, this.pageCount, this.info, this.callback, this.navAdapter, this.indicator, view);
    }
}

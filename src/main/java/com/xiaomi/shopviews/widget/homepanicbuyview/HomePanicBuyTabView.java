/*
 * Horizontally scrolling tab strip whose tabs are children of one horizontal LinearLayout, each
 * matched by index to a list of GoodsModel items. setSelectPosition checks the index and records
 * it, swaps the tab backgrounds through setSelectView, and then reports the item to the registered
 * listener. selectedPosition and selectedView together hold the current selection.
 */
package com.xiaomi.shopviews.widget.homepanicbuyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.xiaomi.base.utils.ScreenInfo;
import com.xiaomi.shopviews.model.GoodsModel;
import com.xiaomi.shopviews.widget.DrawableIds;

import java.util.ArrayList;

public class HomePanicBuyTabView extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onItemClick(GoodsModel item);
    }

    private ArrayList<GoodsModel> items;

    private OnItemClickListener onItemClickListener;

    private LinearLayout container;

    /**
     * The tab currently painted with the selected background; it is null until the first
     * selection.
     */
    private View selectedView;

    /**
     * Starts at -1, so the first valid call (for example, position 0) differs from it and both
     * selects and notifies.
     */
    private int selectedPosition = -1;

    public HomePanicBuyTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public HomePanicBuyTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews();
    }

    /**
     * Fill-viewport stretches the container to the scroll view's width when the tabs together are
     * narrower than it.
     */
    private void setupViews() {
        ScreenInfo instance = ScreenInfo.getInstance();
        instance.getScreenWidth();
        container = new LinearLayout(getContext());
        addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        container.setOrientation(LinearLayout.HORIZONTAL);
        setFillViewport(true);
    }

    /**
     * Repaints only when the tab changes: the old tab gets the normal background and the new one
     * the selected background, so at most one tab looks selected.
     */
    private void setSelectView(View view) {
        if (selectedView != view) {
            if (selectedView != null) {
                selectedView.setBackgroundResource(DrawableIds.panic_buy_tab_normal_bg);
            }
            view.setBackgroundResource(DrawableIds.panic_buy_tab_selected_bg);
            selectedView = view;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Does nothing while items is null or position is outside 0..size-1; repeating the current
     * position neither repaints nor notifies.
     */
    public void setSelectPosition(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return;
        }
        if (selectedPosition != position) {
            selectedPosition = position;
            // Relies on the container's child order matching the order of items.
            View view = container.getChildAt(position);
            setSelectView(view);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(items.get(position));
            }
        }
    }
}

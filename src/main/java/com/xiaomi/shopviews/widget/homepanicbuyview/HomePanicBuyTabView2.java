/*
 * Horizontally scrolling tab strip whose tab children each carry inner views for a background, an
 * indicator and a countdown timer. Selecting a position marks that tab by recolouring its
 * tab_background and showing its tab_indicator, then passes the matching GoodsModel to the
 * listener. refreshTimers goes through every tab and stops its FlashTimerView. The selected tab
 * view and its index are the state shared by setSelectPosition and setSelectView.
 */
package com.xiaomi.shopviews.widget.homepanicbuyview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.xiaomi.base.utils.ScreenInfo;
import com.xiaomi.shopviews.model.GoodsModel;
import com.xiaomi.shopviews.widget.ColorIds;
import com.xiaomi.shopviews.widget.ViewIds;

import java.util.ArrayList;

public class HomePanicBuyTabView2 extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onItemClick(GoodsModel item);
    }


    private ArrayList<GoodsModel> items;

    private OnItemClickListener listener;

    private LinearLayout container;

    private View selectedView;

    /**
     * -1 means nothing is selected, so any first valid position counts as a change.
     */
    private int selectedPosition = -1;

    public HomePanicBuyTabView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        new SparseArray<>();
        setupViews();
    }

    public HomePanicBuyTabView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new SparseArray<>();
        setupViews();
    }

    /**
     * Tabs are laid out left to right in container, which fills the viewport when their total
     * width is smaller than the scroll view.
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
     * Expects each tab to contain views with ids tab_background and tab_indicator. The previous
     * tab is reset to the normal colour with its indicator gone before the new tab is coloured and
     * its indicator shown.
     */
    private void setSelectView(View view) {
        if (selectedView != view) {
            if (selectedView != null) {
                selectedView.findViewById(ViewIds.tab_background).setBackgroundColor(getResources().getColor(ColorIds.panic_buy_tab_normal));
                selectedView.findViewById(ViewIds.tab_indicator).setVisibility(GONE);
            }
            view.findViewById(ViewIds.tab_background).setBackgroundColor(getResources().getColor(ColorIds.panic_buy_tab_selected));
            view.findViewById(ViewIds.tab_indicator).setVisibility(VISIBLE);
            selectedView = view;
        }
    }

    /**
     * Each timer found is stopped, not restarted; null children and tabs without a flash_timer
     * view are skipped.
     */
    public void refreshTimers() {
        int len = container.getChildCount();
        for (int i = 0; i < len; i++) {
            View child = container.getChildAt(i);
            if (child == null) {
                continue;
            }

            FlashTimerView timerView = (FlashTimerView) child.findViewById(ViewIds.flash_timer);
            if (timerView == null) {
                continue;
            }
            timerView.stop();
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    /**
     * Fires the listener only when a valid index actually changes: calling with 2 twice notifies
     * once, and calling before items exists does nothing.
     */
    public void setSelectPosition(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return;
        }
        if (selectedPosition != position) {
            selectedPosition = position;
            View view = container.getChildAt(position);
            setSelectView(view);
            if (listener != null) {
                listener.onItemClick(items.get(position));
            }
        }
    }
}

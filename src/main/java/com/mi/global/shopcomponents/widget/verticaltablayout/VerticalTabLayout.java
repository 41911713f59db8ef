/*
 * Stacks one TabView per adapter entry in a vertical LinearLayout inside the scroll view and
 * tracks a single selected index. A tap or a call to setTabSelected unchecks the old tab, checks
 * the new one, scrolls it into view and notifies listeners. dispatchDraw then draws a bar along
 * the selected tab's left edge. Scrolling is reported as a start, each change and a stop, and the
 * stop is found by a repeating delayed check.
 */
package com.mi.global.shopcomponents.widget.verticaltablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of tabs that scrolls: the adapter gives the tabs, a tap selects one, and a bar at the
 * selected tab's start edge marks it. Listeners hear of selections and of the column's scrolling
 * (start, each change, stop).
 */
public class VerticalTabLayout extends ScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }

    public interface OnScanScrollChangedListener {
        void onScrollChanged();

        void onScrollStart();

        void onScrollStop();
    }

    /**
     * A scroll counts as stopped once no change has come for this many milliseconds.
     */
    private static final long SCROLL_STOP_DELAY = 100;

    private final LinearLayout tabStrip;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();
    private final List<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    private OnScanScrollChangedListener scrollListener;
    private TabAdapter adapter;
    /**
     * -1 means no tab is selected; it is also reset whenever the adapter changes.
     */
    private int selected = -1;
    private int indicatorWidth;
    private float indicatorCorners;
    private boolean scrolling;
    private long lastScrollTime;

    /**
     * Reposts itself until a full delay passes with no scroll change. Example: with changes at 0
     * and 80 ms, the check at 100 ms sees 20 ms and reposts, and the check at 200 ms sees 120 ms
     * and reports the stop.
     */
    private final Runnable scrollStopCheck = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() - lastScrollTime >= SCROLL_STOP_DELAY) {
                scrolling = false;
                if (scrollListener != null) {
                    scrollListener.onScrollStop();
                }
            } else {
                postDelayed(this, SCROLL_STOP_DELAY);
            }
        }
    };

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        // Stretches the strip to at least the view's height when the tabs are shorter.
        setFillViewport(true);
        setWillNotDraw(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        indicatorWidth = (int) (3 * getResources().getDisplayMetrics().density);
        indicatorPaint.setColor(Color.parseColor("#FF6700"));
    }

    /** Builds one tab for each of the adapter's entries; none is selected until asked. */
    public void setTabAdapter(TabAdapter adapter) {
        this.adapter = adapter;
        tabStrip.removeAllViews();
        // The old tab views are gone, so the old index would point at nothing.
        selected = -1;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TabView tab = new TabView(getContext());
            tab.bind(adapter.getTitle(i), adapter.getBackground(i));
            // Each click handler captures its own position, so a tap takes the same path as
            // setTabSelected.
            tab.setOnClickListener(v -> setTabSelected(position));
            tabStrip.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public int getTabCount() {
        return tabStrip.getChildCount();
    }

    public TabView getTabAt(int position) {
        return (TabView) tabStrip.getChildAt(position);
    }

    public int getSelectedTabPosition() {
        return selected;
    }

    /**
     * Selects the tab at position and tells the listeners (a reselect when it already was); a
     * position outside the tabs does nothing.
     */
    public void setTabSelected(int position) {
        if (position < 0 || position >= getTabCount()) {
            return;
        }
        TabView tab = getTabAt(position);
        // Tapping the selected tab only fires onTabReselected; the checked state, the scroll
        // position and the bar stay as they are.
        if (position == selected) {
            for (OnTabSelectedListener listener : selectedListeners) {
                listener.onTabReselected(tab, position);
            }
            return;
        }
        if (selected >= 0 && selected < getTabCount()) {
            getTabAt(selected).setChecked(false);
        }
        selected = position;
        tab.setChecked(true);
        scrollToTab(tab);
        invalidate();
        for (OnTabSelectedListener listener : selectedListeners) {
            listener.onTabSelected(tab, position);
        }
    }

    private void scrollToTab(View tab) {
        int top = tab.getTop();
        int bottom = tab.getBottom();
        // Scrolls only when the tab is cut off: a tab above the view is aligned to the top, one
        // below to the bottom. With height 400 and scrollY 0, a tab spanning 380 to 450 scrolls to
        // 50.
        if (top < getScrollY()) {
            smoothScrollTo(0, top);
        } else if (bottom > getScrollY() + getHeight()) {
            smoothScrollTo(0, bottom - getHeight());
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null) {
            selectedListeners.add(listener);
        }
    }

    public void setScanScrollChangedListener(OnScanScrollChangedListener listener) {
        this.scrollListener = listener;
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setIndicatorWidth(int width) {
        this.indicatorWidth = width;
        invalidate();
    }

    public void setIndicatorCorners(int corners) {
        this.indicatorCorners = corners;
        invalidate();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) {
            return;
        }
        // With no scroll listener nothing is tracked, so the stop check is never posted.
        lastScrollTime = System.currentTimeMillis();
        if (!scrolling) {
            scrolling = true;
            // Only the first change of a run reports the start and posts the check; later changes
            // just update the timestamp.
            scrollListener.onScrollStart();
            postDelayed(scrollStopCheck, SCROLL_STOP_DELAY);
        }
        scrollListener.onScrollChanged();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selected < 0 || selected >= getTabCount()) {
            return;
        }
        View tab = getTabAt(selected);
        // The tab's top and bottom are in the scrolling content's coordinates, the same space the
        // canvas uses here, so the bar moves with its tab.
        indicatorRect.set(0, tab.getTop(), indicatorWidth, tab.getBottom());
        canvas.drawRoundRect(indicatorRect, indicatorCorners, indicatorCorners, indicatorPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching dropped the pending check, so a run still marked as scrolling gets a new one;
        // without it, onScrollStop would never fire and later scrolls would report no start.
        if (scrolling) {
            removeCallbacks(scrollStopCheck);
            postDelayed(scrollStopCheck, SCROLL_STOP_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending check so that it does not run on a detached view.
        removeCallbacks(scrollStopCheck);
        super.onDetachedFromWindow();
    }
}

/*
 * Builds a row of page titles from a PageAdapter, stacked over the adapter's indicator view, and
 * passes the pager's events to both. Each build drops the old views and makes new titles and a new
 * indicator. A build runs on onAttach, and when an adapter is set while the navigator has a
 * parent. After every layout of the title row, the titles' outer and content rectangles go to the
 * indicator. Selection reaches the titles as onSelected or onDeselected, and outside adjust mode
 * the scroll view centres the selected title.
 */
package navigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.pager.PageAdapter;
import app.pager.PageCallback;
import app.pager.PagerTitleView;
import app.pager.TitleView2;

/**
 * A row of page titles with an indicator under them, for a MagicIndicator. In adjust mode the
 * titles share the width equally; otherwise each takes its own width and the row scrolls. The
 * pager's scroll events move the indicator and tell the titles when they are entered, left,
 * selected and deselected.
 */
public class MagicNavigator extends FrameLayout implements Navigator {
    private PageAdapter adapter;
    private boolean adjustMode;
    private LinearLayout titleContainer;
    private HorizontalScrollView scrollView;
    private PageCallback indicator;
    private final List<TitleView2> titles = new ArrayList<>();
    /**
     * Index of the selected title; it is kept across rebuilds, where it is clamped to the new
     * title count.
     */
    private int selected;

    public MagicNavigator(Context context) {
        super(context);
    }

    public void setAdapter(PageAdapter adapter) {
        this.adapter = adapter;
        if (getParent() != null) {
            build();
        }
    }

    /**
     * Only build reads this, so a change shows after the next onAttach, or the next setAdapter
     * while the navigator has a parent.
     */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    private void build() {
        // Clearing first leaves no views or title callbacks from the previous adapter; with no
        // adapter the navigator stays empty.
        removeAllViews();
        titles.clear();
        indicator = null;
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            TitleView2 title = adapter.createPage(context, i);
            titles.add(title);
            // Titles that are not Views still get the selection and scroll callbacks but take no
            // place in the row.
            if (title instanceof View) {
                // Width 0 with weight 1 splits the row equally: four titles in a 400 px row get
                // 100 px each.
                LinearLayout.LayoutParams params = adjustMode
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                titleContainer.addView((View) title, params);
            }
        }
        indicator = adapter.createView(context);
        // The indicator is added before the titles, so the FrameLayout draws it beneath them.
        if (indicator instanceof View) {
            content.addView((View) indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        content.addView(titleContainer, new LayoutParams(adjustMode ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (adjustMode) {
            scrollView = null;
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Bounds are sent after each layout, since the titles' positions are known only once the
        // row is laid out.
        titleContainer.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> reportTitleBounds());
        // Clamps the kept selection to the new count: selected 5 with 3 titles gives 2; with no
        // titles it gives 0 and the loop selects nothing.
        selectTitles(Math.min(selected, Math.max(0, count - 1)));
    }

    private void reportTitleBounds() {
        if (indicator == null) {
            return;
        }
        List<Rect> bounds = new ArrayList<>();
        List<Rect> contents = new ArrayList<>();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View child = titleContainer.getChildAt(i);
            Rect rect = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            bounds.add(rect);
            if (child instanceof PagerTitleView) {
                PagerTitleView title = (PagerTitleView) child;
                // Content edges are relative to the title, so they are shifted by its left and
                // top: a title at left 120 with content 10..70 gives 130..190.
                contents.add(new Rect(child.getLeft() + title.getContentLeft(), child.getTop() + title.getContentTop(),
                        child.getLeft() + title.getContentRight(), child.getTop() + title.getContentBottom()));
            } else {
                // A child without content bounds reports its outer rectangle twice.
                contents.add(new Rect(rect));
            }
        }
        indicator.onTitlesLaidOut(bounds, contents);
    }

    private void selectTitles(int position) {
        selected = position;
        int count = titles.size();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                titles.get(i).onSelected(i, count);
            } else {
                titles.get(i).onDeselected(i, count);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = titles.size();
        if (position >= 0 && position < count) {
            // Both titles get the same offset: at position 2 with offset 0.3, title 2 leaves with
            // 0.3 and title 3 enters with 0.3; the last title has no next one.
            titles.get(position).onLeave(position, count, positionOffset, true);
            if (position + 1 < count) {
                titles.get(position + 1).onEnter(position + 1, count, positionOffset, true);
            }
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectTitles(position);
        if (scrollView != null && position >= 0 && position < titleContainer.getChildCount()) {
            View child = titleContainer.getChildAt(position);
            // Centres the title in the viewport: left 500, width 100 and viewport 400 give 500 -
            // 150 = 350, so the title shows at 150..250.
            scrollView.smoothScrollTo(child.getLeft() - (scrollView.getWidth() - child.getWidth()) / 2, 0);
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttach() {
        build();
    }

    /** The views are the navigator's own children, so nothing outside it needs releasing. */
    @Override
    public void onDetach() {
    }
}

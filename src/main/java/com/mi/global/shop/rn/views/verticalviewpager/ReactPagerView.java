/*
 * Keeps the child views from JavaScript in an ordered list, and an adapter over that list feeds
 * them to the ViewPager, one page each. Every add or remove edits the list first and then notifies
 * the adapter. The ViewPager then asks each live page for its new position, destroying pages that
 * left and creating pages that are needed. When vertical is set, a page transformer moves pages
 * along y instead of x, and touch coordinates are swapped between axes so the ViewPager's
 * horizontal drag handling follows vertical drags.
 */
package com.mi.global.shop.rn.views.verticalviewpager;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager whose pages are the child views that React Native adds, one page a child, in order.
 * Vertical pagers turn each page's horizontal swipe into a vertical one.
 */
public class ReactPagerView extends ViewPager {
    /**
     * The single source of pages, held in the order JavaScript gave. The adapter reads only this
     * list.
     */
    private final List<View> pages = new ArrayList<>();
    /**
     * Fixed at construction; it decides the transformer setup and whether touches are swapped.
     */
    private final boolean vertical;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the view itself, so identity ties a view to its page.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = pages.get(position);
            // The page is the same view object stored in the list, so it must not still be
            // attached to another parent at this point.
            container.addView(page, 0, generateDefaultLayoutParams());
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Detaches the view returned by instantiateItem; the view stays in the list and can be
            // attached again later.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Called after notifyDataSetChanged for each live page. A page still in the list moves
            // to its current index, and a removed one gets POSITION_NONE so the pager destroys it.
            // For example, after removing A from [A,B,C], B reports 0, C reports 1, and A is
            // dropped.
            int index = pages.indexOf(object);
            return index < 0 ? POSITION_NONE : index;
        }
    };

    public ReactPagerView(Context context, boolean vertical) {
        super(context);
        this.vertical = vertical;
        // The adapter is installed once, so later edits only need notifyDataSetChanged.
        setAdapter(adapter);
        if (vertical) {
            setOverScrollMode(OVER_SCROLL_NEVER);
            // The position argument is the page's offset from the current page, for example 1 for
            // the next page. At 1, translationX of -width cancels the pager's one-width shift, and
            // translationY of height puts the page right below. At 0, both are 0.
            setPageTransformer(true, (page, position) -> {
                // Cancels the horizontal slide and moves the page vertically instead.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            });
        }
    }

    public void addPage(View child, int index) {
        // An index past the end is clamped to an append: with 2 pages, index 5 inserts at 2. A
        // negative index still throws.
        pages.add(Math.min(index, pages.size()), child);
        // Needed after every list change, because ViewPager throws if the adapter's count changes
        // without this notification.
        adapter.notifyDataSetChanged();
    }

    public void removePageAt(int index) {
        // An index out of range throws IndexOutOfBoundsException before the adapter is notified.
        pages.remove(index);
        adapter.notifyDataSetChanged();
    }

    public int getPageCount() {
        return pages.size();
    }

    public View getPageAt(int index) {
        return pages.get(index);
    }

    /** Swaps the touch axes, so a vertical drag pages a vertical pager. */
    private MotionEvent swapXY(MotionEvent ev) {
        // Changes the event in place and returns that same object. Each axis is rescaled by its
        // fraction of the view: on a 1080x1920 view, (540, 480) becomes (270, 960). Applying it
        // twice gives back the original point.
        float width = getWidth();
        float height = getHeight();
        ev.setLocation((ev.getY() / height) * width, (ev.getX() / width) * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!vertical) {
            return super.onInterceptTouchEvent(ev);
        }
        // ViewPager decides whether to start paging from the swapped coordinates.
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The second swap restores the real coordinates, so a child that still gets this event
        // sees its true touch point.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Once the pager handles the touch, the swapped event goes to the ViewPager drag logic, so
        // vertical motion drives paging.
        return super.onTouchEvent(vertical ? swapXY(ev) : ev);
    }
}

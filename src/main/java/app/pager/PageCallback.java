package app.pager;

import android.graphics.Rect;

import java.util.List;

/**
 * The indicator a navigator draws under its titles: it follows the pager's scrolling and is told
 * where the titles stand after each layout.
 */
public interface PageCallback {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * The navigator's titles, left to right: for each, its bounds and the bounds of its content
     * (the same as its bounds when the title has no content of its own).
     */
    void onTitlesLaidOut(List<Rect> titleBounds, List<Rect> contentBounds);
}

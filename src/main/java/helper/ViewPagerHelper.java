/*
 * Registers a page-change callback on a ViewPager2 that passes each of its three events, with the
 * same arguments, to the matching dispatch method of a MagicIndicator.
 */
package helper;

import androidx.viewpager2.widget.ViewPager2;

import com.mi.global.shop.widget.magicindicator.MagicIndicator;

/** Ties a MagicIndicator to a ViewPager2: the pager's scroll events drive the indicator. */
public final class ViewPagerHelper {
    private ViewPagerHelper() {
    }

    /**
     * Each call adds another callback that cannot be removed, because it is never returned, so
     * binding the same pair twice makes the indicator get every event twice.
     */
    public static void bind(final MagicIndicator indicator, ViewPager2 viewPager) {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.dispatchPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.dispatchPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.dispatchPageScrollState(state);
            }
        });
    }
}

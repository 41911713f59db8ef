/*
 * Shows a full-screen, swipeable set of guide images with a dot indicator and a skip button that
 * closes the screen. onCreate sets the window flags before inflating the layout. setupViews then
 * wires the pager to GuideAdapter, sizes and colors the CirclePageIndicator, and hooks up the skip
 * button and the scroll listener. Views are found through _$_findCachedViewById, which memoizes
 * findViewById results in a lazily created map keyed by id. The back key is swallowed, so the
 * screen is left through the skip button.
 */
package com.mi.global.shop.zalbelor.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mi.global.shop.R;
import com.mi.global.shop.ViewIds;
import com.mi.global.shop.activity.BaseBridgeActivity;
import com.mi.global.shop.util.StatusBarUtil;
import com.mi.global.shop.widget.BaseViewPager;
import com.mi.global.shop.widget.vpi.CirclePageIndicator;
import com.mi.util.ScreenInfo;

import g.a.i_2;

import java.util.HashMap;
import java.util.List;

public final class ZalbeLorGuideActivity extends BaseBridgeActivity {

    private HashMap _$_findViewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Immersive sticky full screen with a hidden navigation bar
        decorView.setSystemUiVisibility(3334);
        setContentView(R.layout.activity_guide);
        StatusBarUtil.setTranslucent(this);
        // setupViews looks views up by id, so it has to follow setContentView.
        setupViews();
    }

    private final void setupViews() {
        BaseViewPager baseViewPager = (BaseViewPager) _$_findCachedViewById(ViewIds.id.pager);
        baseViewPager.setAdapter(new GuideAdapter(this));
        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) _$_findCachedViewById(ViewIds.id.indicator);
        circlePageIndicator.setVisibility(View.VISIBLE);
        circlePageIndicator.setViewPager((BaseViewPager) _$_findCachedViewById(ViewIds.id.pager));
        BaseViewPager baseViewPager2 = (BaseViewPager) _$_findCachedViewById(ViewIds.id.pager);
        PagerAdapter adapter = baseViewPager2.getAdapter();
        // The indicator's dot count comes from the adapter count, falling back to 0 when the pager
        // has no adapter.
        circlePageIndicator.setRealCount(adapter != null ? adapter.getCount() : 0);
        circlePageIndicator.setCentered(true);
        ScreenInfo instance = ScreenInfo.getInstance();
        // Converts a 4 dp radius to pixels; for example, a density of 2.75 gives 11 px.
        circlePageIndicator.setRadius(4 * instance.getDensity());
        // As ARGB ints, 0 is fully transparent and -1 is opaque white.
        circlePageIndicator.setPageColor(0);
        circlePageIndicator.setFillColor(-1);
        circlePageIndicator.setStrokeColor(-1);
        ((TextView) _$_findCachedViewById(ViewIds.id.tv_skip)).setTextColor(-1);
        ((TextView) _$_findCachedViewById(ViewIds.id.tv_skip)).setBackgroundResource(R.drawable.shape_guide_skip_white);
        ((TextView) _$_findCachedViewById(ViewIds.id.tv_skip)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Calling overridePendingTransition right after finish replaces the default exit
                // animation with a fade.
                ZalbeLorGuideActivity.this.finish();
                ZalbeLorGuideActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        ((BaseViewPager) _$_findCachedViewById(ViewIds.id.pager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrolled(int i, float f, int i2) {
                ((CirclePageIndicator) ZalbeLorGuideActivity.this._$_findCachedViewById(ViewIds.id.indicator)).invalidate();
            }
        });
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // The back key is consumed so the guide cannot be left with it
        return i == 4 || super.onKeyDown(i, keyEvent);
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Uses findViewById only on a cache miss. A null result is stored too, but because a stored
     * null reads as a miss, it is looked up again next time. The map is created on first use, and
     * _$_clearFindViewByIdCache empties it so later calls query the hierarchy afresh.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * Pager adapter that shows one center-cropped image per entry of images, using each entry as a
     * drawable resource id; the page count is the list size.
     */
    private static final class GuideAdapter extends PagerAdapter {
        private final Context context;
        private final List<Integer> images;

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // matches a page to its view.
            return view == obj;
        }

        public GuideAdapter(Context context2) {
            this.context = context2;
            this.images = i_2.a(new Integer[]{});
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            // Inflated with attachToRoot false and added by hand below, so the same view can be
            // returned as the page key and later removed in destroyItem.
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.zalbelor_item_guide, viewGroup, false);
            ImageView imageView = (ImageView) inflate.findViewById(ViewIds.id.iv_guide);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ((ImageView) inflate.findViewById(ViewIds.id.iv_guide)).setImageResource(this.images.get(i).intValue());
            viewGroup.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            viewGroup.removeView((View) obj);
        }

        @Override
        public int getCount() {
            return this.images.size();
        }
    }
}

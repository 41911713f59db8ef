/*
 * Shows a full-screen, swipeable guide of four images about points, with a dot indicator and a
 * skip button. onCreate sets the window flags and the layout, then setupViews wires the pager, its
 * adapter and the indicator, all looked up through the activity's own view cache. Tapping a page
 * goes through Companion.openPointsIntroduction, which opens WebActivity with the synced
 * introduction URL and closes the guide. The skip button only closes it, and the back key is
 * consumed.
 */
package com.mi.global.shop.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mi.activity.BaseActivity;
import com.mi.global.shop.R;
import com.mi.global.shop.ShopResources.ViewIds;
import com.mi.global.shop.activity.BaseBridgeActivity;
import com.mi.global.shop.activity.WebActivity;
import com.mi.global.shop.model.SyncModel;
import com.mi.global.shop.util.ClickThrottle;
import com.mi.global.shop.util.StatusBarUtil;
import com.mi.global.shop.util.TrackUtils;
import com.mi.global.shop.widget.BaseViewPager;
import com.mi.global.shop.widget.vpi.CirclePageIndicator;
import com.mi.util.ScreenInfo;

import g.a.i_2;

import java.util.HashMap;
import java.util.List;

public final class IntegralGuideActivity extends BaseBridgeActivity {

    /**
     * Builds each page on demand from guideImages, and the page count comes from that list, so
     * adding a drawable there adds both a page and an indicator dot.
     */
    private static final class GuidePagerAdapter extends PagerAdapter {

        private final BaseBridgeActivity activity;

        /**
         * Drawable IDs in page order; the position given to instantiateItem indexes this list
         * directly.
         */
        private final List<Integer> guideImages = i_2.a(new Integer[]{R.drawable.guide_page_1, R.drawable.guide_page_2,
                R.drawable.guide_page_3, R.drawable.guide_page_4});

        public GuidePagerAdapter(BaseBridgeActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the page key, so comparing the
            // view with the key is enough.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false because the view is added to the container by hand
            // below.
            View view = LayoutInflater.from(activity).inflate(R.layout.zalbelor_item_guide, container, false);
            ImageView imageView = (ImageView) view.findViewById(ViewIds.iv_guide);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            ((ImageView)view.findViewById(ViewIds.iv_guide))
                    .setImageResource(guideImages.get(position));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Returns early when ClickThrottle reports a fast click, so a quick double tap
                    // neither tracks twice nor opens the web page twice.
                    if (ClickThrottle.isFastClick()) {
                        return;
                    }

                    TrackUtils.trackEvent("integral_intro_click", "integral_guide");
                    // Passes the hosting activity so openPointsIntroduction can finish the guide
                    // after starting the web page.
                    Companion.openPointsIntroduction(activity);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view object that instantiateItem added, which the pager hands back
            // as the key.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return guideImages.size();
        }
    }

    public static final class Companion {

        /**
         * Does nothing when the synced URL is null or empty, so the caller stays open. Otherwise
         * the web page starts first, and the caller is finished only if
         * BaseActivity.isActivityAlive accepts it. The context is then cast to Activity, so
         * callers pass an Activity.
         */
        public final void openPointsIntroduction(Context context) {
            final String url = SyncModel.data.pointsIntroductionUrl;
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
                if (BaseActivity.isActivityAlive(context)) {
                    ((Activity) context).finish();
                }
            }
        }

        private Companion() {}
    }

    /**
     * Shared instance through which the adapter reaches openPointsIntroduction.
     */
    public static final Companion Companion = new Companion();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this must stay ahead of the
        // layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Window window = getWindow();
        View decorView = window.getDecorView();
        // Hides the status and navigation bars and lays content out beneath them; the immersive
        // flag keeps them hidden while the user interacts until they are swiped in.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);

        setContentView(R.layout.activity_guide);

        StatusBarUtil.init((Context) this);
        setupViews();
    }

    private void setupViews() {
        BaseViewPager baseViewPager = (BaseViewPager) _$_findCachedViewById(ViewIds.pager);
        // The adapter is set before the indicator is bound and before getAdapter is read below, so
        // the dot count sees the four images.
        baseViewPager.setAdapter(new GuidePagerAdapter(this));
        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) _$_findCachedViewById(ViewIds.indicator);
        circlePageIndicator.setVisibility(View.VISIBLE);
        circlePageIndicator.setViewPager((BaseViewPager) _$_findCachedViewById(ViewIds.pager));
        BaseViewPager baseViewPager2 = (BaseViewPager) _$_findCachedViewById(ViewIds.pager);
        PagerAdapter adapter = baseViewPager2.getAdapter();
        // Falls back to zero dots when no adapter is attached; with the current image list this is
        // 4.
        circlePageIndicator.setRealCount(adapter != null ? adapter.getCount() : 0);
        circlePageIndicator.setCentered(true);
        ScreenInfo screenInfo = ScreenInfo.getInstance();
        // The radius scales with screen density, e.g. a density of 2.75 gives 11 pixels.
        circlePageIndicator.setRadius(4 * screenInfo.getDensity());
        // Colour 0 is fully transparent, so unselected dots show only their orange-red stroke.
        circlePageIndicator.setPageColor(0);
        circlePageIndicator.setFillColor(ContextCompat.getColor(this, R.color.orange_red));
        circlePageIndicator.setStrokeColor(ContextCompat.getColor(this, R.color.orange_red));
        TextView tv_skip = (TextView) _$_findCachedViewById(ViewIds.tv_skip);
        // -1 is the colour int 0xFFFFFFFF, which is opaque white.
        tv_skip.setTextColor(-1);
        ((TextView) _$_findCachedViewById(ViewIds.tv_skip))
                .setBackgroundResource(R.drawable.shape_guide_skip_white);
        ((TextView) _$_findCachedViewById(ViewIds.tv_skip))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Skip closes the guide with a fade in place of the default transition;
                        // overridePendingTransition has to follow finish to take effect.
                        finish();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                });
        ((BaseViewPager) _$_findCachedViewById(ViewIds.pager)).
                addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                        ((CirclePageIndicator) _$_findCachedViewById(ViewIds.indicator)).invalidate();
                    }

                    @Override
                    public void onPageSelected(int i) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and ignored, so the guide closes through the skip button or through a
        // page tap when an introduction URL is set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Maps a view ID to the view found for it and is created lazily on the first lookup.
     */
    private HashMap _$_findViewCache;

    public void _$_clearFindViewByIdCache() {
        // Only empties the map, so the next lookups search the view tree again.
        if (_$_findViewCache != null)
            _$_findViewCache.clear();
    }

    /**
     * Returns the cached view for an ID and searches the tree only on a miss. A null result is
     * stored too, but because get then returns null, the tree is searched again on each call.
     */
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null)
            _$_findViewCache = new HashMap();
        View view = (View) _$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}

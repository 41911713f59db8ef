/*
 * Shows a full-screen, swipeable run of four guide images with a page indicator and a skip button.
 * onCreate sets up the window and layout, then initView connects the pager to GuideAdapter, binds
 * the indicator to the same pager and redraws the indicator while pages scroll. Views are looked
 * up through a lazily created map from id to view. The back key is swallowed, so the skip button
 * is the way out that this class offers.
 */
package com.mi.global.shopcomponents.zalbelor.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mi.global.shopcomponents.DrawableRes;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutResourceIds;
import com.mi.global.shopcomponents.activity.BaseBridgeActivity;
import com.mi.global.shopcomponents.util.StatusBarUtil2;
import com.mi.global.shopcomponents.widget.BaseViewPager;
import com.mi.global.shopcomponents.widget.vpi.CirclePageIndicator;
import com.mi.util.ScreenInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Full-screen guide pages of the photo game.
 */
public final class ZalbeLorGuideActivity extends BaseBridgeActivity {

    /**
     * Created on first lookup; raw types, so view ids are stored as boxed Integer keys.
     */
    private HashMap _$_findViewCache;

    /**
     * Makes one page per entry in guideIds, inflating a fresh view each time a position is
     * instantiated; the pager tracks each page by that view object.
     */
    private static final class GuideAdapter extends PagerAdapter {

        private final List<Integer> guideIds;
        private final Context context;

        public GuideAdapter(Context mContext){
            guideIds = Arrays.asList(DrawableRes.guide1, DrawableRes.guide2, DrawableRes.guide3, DrawableRes.guide4);
            this.context = mContext;
        }

        @Override
        public int getCount() {
            return guideIds.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the inflated view itself as the page key, so
            // the key and the view are the same object.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // attachToRoot is false so the view can be added to the container explicitly below and
            // then returned as the key.
            View view = LayoutInflater.from(context).inflate(LayoutResourceIds.zalbelor_item_guide, container, false);
            ((ImageView) view.findViewById(IdRes.iv_guide)).setScaleType(ImageView.ScaleType.CENTER_CROP);
            ((ImageView) view.findViewById(IdRes.iv_guide)).setImageResource(guideIds.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, so pages the pager discards also
            // leave the container.
            container.removeView((View) object);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, which is why these calls come
        // first.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        getWindow().getDecorView().setSystemUiVisibility(3334);
        setContentView(LayoutResourceIds.activity_guide);
        StatusBarUtil2.setTransparent(this);
        initView();
    }

    private final void initView(){

        ViewPager pager = (BaseViewPager) _$_findCachedViewById(IdRes.pager);
        pager.setAdapter(new GuideAdapter(this));
        CirclePageIndicator indicator = (CirclePageIndicator) _$_findCachedViewById(IdRes.indicator);
        indicator.setVisibility(View.VISIBLE);
        indicator.setViewPager((BaseViewPager) _$_findCachedViewById(IdRes.pager));
        // Passes the adapter's page count, four here, and falls back to zero if no adapter is set.
        indicator.setRealCount(pager.getAdapter()==null?0:pager.getAdapter().getCount());
        indicator.setCentered(true);
        ScreenInfo screenInfo = ScreenInfo.getInstance();
        // The dot radius scales with screen density; for example, a density of 3.0 gives a radius
        // of 12 pixels.
        indicator.setRadius(4*screenInfo.getDensity());
        indicator.setPageColor(0);
        indicator.setFillColor(-1);
        indicator.setStrokeColor(-1);
        TextView tv_skip = (TextView) _$_findCachedViewById(IdRes.tv_skip);
        tv_skip.setTextColor(-1);
        tv_skip.setBackgroundResource(DrawableRes.shape_guide_skip_white);
        tv_skip.setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                finish();
                // Called after finish so the fade animations apply to this activity's exit.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        ((BaseViewPager) _$_findCachedViewById(IdRes.pager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                CirclePageIndicator indicator = (CirclePageIndicator) _$_findCachedViewById(IdRes.indicator);
                // Repaints the indicator on every scroll callback so it is redrawn while pages
                // move.
                indicator.invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for the back key, which consumes it so back does not close the guide; all
        // other keys go to the base class.
        return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
    }

    public View _$_findCachedViewById(int i){
        if(_$_findViewCache == null) _$_findViewCache = new HashMap();
        // A null result is stored too, but get returns null either way, so a missing view is
        // looked up again on the next call.
        View view = (View)_$_findViewCache.get(i);
        if(view == null) {
            view = findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }

    public void _$_clearFindViewByIdCache(){
        // After clearing, later lookups call findViewById again and refill the map.
        if(_$_findViewCache!=null)
            _$_findViewCache.clear();
    }
}

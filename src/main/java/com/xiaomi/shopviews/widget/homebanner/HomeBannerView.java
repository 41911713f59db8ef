/*
 * Custom RelativeLayout that inflates the home banner layout into itself and keeps a reference to
 * its banner image view.
 */
package com.xiaomi.shopviews.widget.homebanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xiaomi.shopviews.widget.LayoutIds;
import com.xiaomi.shopviews.widget.ViewIds;

public class HomeBannerView extends RelativeLayout {

    private ImageView bannerImage;

    public HomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public HomeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Both constructors end here; the layout is inflated with this view as its root, so the banner
     * image can then be looked up directly on this view.
     */
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {

        inflate(context, LayoutIds.home_banner_view, this);

        bannerImage = findViewById(ViewIds.banner_image);
    }
}

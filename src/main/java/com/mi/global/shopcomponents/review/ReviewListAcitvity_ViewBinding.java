/*
 * Fills nine view fields of a ReviewListAcitvity from a root view and clears them again, which is
 * the class that ButterKnife.bind(this) in the activity's onCreate finds by its name. The
 * two-argument constructor finds each view by its ShopComponentIds id with
 * Utils.findRequiredViewAsType and writes it straight into the activity's package-visible field.
 * unbind nulls the target and all nine fields. The fields it fills are the ones the activity marks
 * with @BindView, so a field added there needs a matching lookup and clear here.
 */
package com.mi.global.shopcomponents.review;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.mi.global.shopcomponents.ShopComponentIds;

public class ReviewListAcitvity_ViewBinding implements Unbinder {
    private ReviewListAcitvity target;

    /**
     * Uses the activity's window decor view as root, so it works only after setCustomContentView
     * has put the layout in place, as onCreate does before binding.
     */
    public ReviewListAcitvity_ViewBinding(ReviewListAcitvity reviewListAcitvity) {
        this(reviewListAcitvity, reviewListAcitvity.getWindow().getDecorView());
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ReviewListAcitvity reviewListAcitvity = this.target;
        // Clearing twice throws because target is already null after the first unbind.
        if (reviewListAcitvity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a failure partway through still counts as unbound.
        this.target = null;
        reviewListAcitvity.llTips = null;
        reviewListAcitvity.tvTipsLl = null;
        reviewListAcitvity.tvCoinTipsLl = null;
        reviewListAcitvity.tvTips = null;
        reviewListAcitvity.tvMiCoinTips2 = null;
        reviewListAcitvity.tvTipsCoinCenter = null;
        reviewListAcitvity.tvPrivacyPolicy = null;
        reviewListAcitvity.reviewTabLayout = null;
        reviewListAcitvity.reviewViewPager = null;
    }

    /**
     * Each lookup is required and typed: a view missing from the layout or of the wrong class
     * stops binding with an error, so the activity never runs with any of these fields null.
     */
    public ReviewListAcitvity_ViewBinding(ReviewListAcitvity reviewListAcitvity, View view) {
        this.target = reviewListAcitvity;
        reviewListAcitvity.llTips = (LinearLayout) Utils.findRequiredViewAsType(view, ShopComponentIds.llTips, "field 'llTips'", LinearLayout.class);
        reviewListAcitvity.tvTipsLl = (LinearLayout) Utils.findRequiredViewAsType(view, ShopComponentIds.tvTipsLl, "field 'tvTipsLl'", LinearLayout.class);
        reviewListAcitvity.tvCoinTipsLl = (LinearLayout) Utils.findRequiredViewAsType(view, ShopComponentIds.tvCoinTipsLl, "field 'tvCoinTipsLl'", LinearLayout.class);
        reviewListAcitvity.tvTips = (TextView) Utils.findRequiredViewAsType(view, ShopComponentIds.tvTips, "field 'tvTips'", TextView.class);
        reviewListAcitvity.tvMiCoinTips2 = (TextView) Utils.findRequiredViewAsType(view, ShopComponentIds.tvMiCoinTips2, "field 'tvMiCoinTips2'", TextView.class);
        reviewListAcitvity.tvTipsCoinCenter = (TextView) Utils.findRequiredViewAsType(view, ShopComponentIds.tvTipsCoinCenter, "field 'tvTipsCoinCenter'", TextView.class);
        reviewListAcitvity.tvPrivacyPolicy = (TextView) Utils.findRequiredViewAsType(view, ShopComponentIds.tvPrivacyPolicy, "field 'tvPrivacyPolicy'", TextView.class);
        reviewListAcitvity.reviewTabLayout = (TabLayout) Utils.findRequiredViewAsType(view, ShopComponentIds.reviewTabLayout, "field 'reviewTabLayout'", TabLayout.class);
        reviewListAcitvity.reviewViewPager = (ViewPager2) Utils.findRequiredViewAsType(view, ShopComponentIds.reviewViewPager, "field 'reviewViewPager'", ViewPager2.class);
    }
}

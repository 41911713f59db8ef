/*
 * Shows a two-tab screen with a list of orders waiting for review and a list of reviews already
 * written, plus tips, a privacy-policy link and loyalty-token hints. onCreate builds both
 * fragments and their titles, passes them to ReviewPagerAdapter on a ViewPager2, and links a
 * TabLayout through a TabLayoutMediator. initView then wires the click targets, and loadData picks
 * the views for the region and, where RegionManager.isNotRussian() is true, requests token info.
 * The to-review fragment reports its count through processTitle, which rewrites the first tab's
 * title, and the reviewed fragment switches to its own tab through backReviewedTab. Network
 * requests carry TAG so that onDestroy can cancel them.
 */
package com.mi.global.shopcomponents.review;

import com.mi.global.shopcomponents.ShopComponentIds;
import app.locale.RegionManager;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mi.global.shopcomponents.ShopResourceIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.model.SyncModel;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.mi.global.shopcomponents.newmodel.share.AddLoyaltyTokensResult;
import com.mi.global.shopcomponents.newmodel.sync.NewSyncData;
import com.mi.global.shopcomponents.newmodel.sync.SwitchInfo;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.mi.global.shopcomponents.widget.dialog.ReviewPrivacyPolicyDialog;
import com.mi.global.shopcomponents.widget.dialog.ReviewPrivacyPolicyDialog;

import java.util.ArrayList;
import java.util.List;

import com.mi.util.PrefUtils;
import com.mi.util.RequestManager;

import account.AccountManager;

import app.shop.request.ApiRequest;
import app.shop.request.ShopResponseHandler;
import app.analytics.OneTrackManager;
import app.analytics.TrackEvent;
import analytics2.AnalyticsManager;
import app.ui.AccessibilityHelper;

public class ReviewListAcitvity extends BaseActivity implements ToReviewFragment.OrderReviewCallback, ReviewedFragment.ReviewedInteraction {
    private static final String PAGE_ID = "user_reviews";
    /**
     * onActivityResult compares requestCode against the literal 100, which equals this value, so
     * the two must stay the same.
     */
    public static final int REQUEST_REVIEW = 100;
    /**
     * Serves both as the tag on the token request and as the key that onDestroy cancels, so any
     * request added with it is dropped when the screen is destroyed.
     */
    private static final String TAG = ReviewListAcitvity.class.getSimpleName();
    @BindView(ShopComponentIds.llTips)
    LinearLayout llTips;
    private ReviewPagerAdapter pagerAdapter;
    private TabLayoutMediator tabMediator;
    @BindView(ShopComponentIds.reviewTabLayout)
    TabLayout reviewTabLayout;
    private ReviewPrivacyPolicyDialog reviewTipsDialog;
    @BindView(ShopComponentIds.reviewViewPager)
    ViewPager2 reviewViewPager;
    private ReviewedFragment reviewedFragment;
    private ToReviewFragment toReviewedFragment;
    @BindView(ShopComponentIds.tvCoinTipsLl)
    LinearLayout tvCoinTipsLl;
    @BindView(ShopComponentIds.tvMiCoinTips2)
    TextView tvMiCoinTips2;
    @BindView(ShopComponentIds.tvPrivacyPolicy)
    TextView tvPrivacyPolicy;
    @BindView(ShopComponentIds.tvTips)
    TextView tvTips;
    @BindView(ShopComponentIds.tvTipsCoinCenter)
    TextView tvTipsCoinCenter;
    @BindView(ShopComponentIds.tvTipsLl)
    LinearLayout tvTipsLl;
    /**
     * fragments and titles are parallel lists indexed by tab position: 0 is the to-review page and
     * 1 is the reviewed page, and backReviewedTab and onTabSelected rely on that order.
     */
    List<Fragment> fragments = new ArrayList();
    List<String> titles = new ArrayList();
    /**
     * Starts at 0, so the first tab reads with a count of 0 until the to-review fragment calls
     * processTitle.
     */
    int countToReview = 0;

    /**
     * Detaches any earlier mediator before making a new one, so the TabLayout is never driven by
     * two mediators; attaching rebuilds the tabs from the pager and calls configureTab for each
     * position.
     */
    private void attachTabLayoutAndViewPager() {
        if (this.tabMediator != null) {
            this.tabMediator.detach();
        }
        this.tabMediator = new TabLayoutMediator(this.reviewTabLayout, this.reviewViewPager, (tab, position) -> configureTab(tab, position));
        this.tabMediator.attach();
    }

    /**
     * Asks the loyalty-token endpoint with from=app and shareType=beforeComment and uses the
     * answer to decide whether the coin tips row is shown.
     */
    private void getMiCoinBeforeComment() {
        Uri.Builder buildUpon = Uri.parse(ConnectionHelper.getLoyaltyTokensUrl()).buildUpon();
        buildUpon.appendQueryParameter("from", "app");
        buildUpon.appendQueryParameter("shareType", "beforeComment");
        ApiRequest apiRequest = new ApiRequest(buildUpon.toString(), AddLoyaltyTokensResult.class, new ShopResponseHandler() {
            @Override
            public void error(String message) {
                Log.e("ReviewListActivity", "Request Error");
            }

            public void success(AddLoyaltyTokensResult addLoyaltyTokensResult) {
                NewSyncData newSyncData;
                SwitchInfo switchInfo;
                // A response without data, or one that arrives after the activity is gone, changes
                // nothing, so no view is touched on a dead screen.
                if (addLoyaltyTokensResult.data == null || !BaseActivity.isActivityAlive(ReviewListAcitvity.this)) {
                    return;
                }
                // The row shows only when tokens are positive and the synced loyaltySwitch is on;
                // for example miTokens 0, or sync data not yet loaded, hides it.
                if (addLoyaltyTokensResult.data.miTokens <= 0 || (newSyncData = SyncModel.data) == null || (switchInfo = newSyncData.switchInfo) == null || !switchInfo.loyaltySwitch) {
                    ReviewListAcitvity.this.tvCoinTipsLl.setVisibility(View.GONE);
                    return;
                }
                ReviewListAcitvity.this.tvCoinTipsLl.setVisibility(View.VISIBLE);
                ReviewListAcitvity.this.tvMiCoinTips2.setText(ReviewListAcitvity.this.getString(ShopResourceIds.miCoinTips));
                // The to-review fragment is also told to show its coin-center entry, but only on
                // this visible path.
                if (ReviewListAcitvity.this.toReviewedFragment != null) {
                    ReviewListAcitvity.this.toReviewedFragment.showCoinCenter(true);
                }
            }

            @Override
            public void success(BaseResult baseResult) {
                // Routes the generic callback to the typed handler above by cast, which matches
                // the AddLoyaltyTokensResult class passed to the request.
                success((AddLoyaltyTokensResult) baseResult);
            }
        });
        apiRequest.setTag(TAG);
        RequestManager.getInstance().add(apiRequest);
    }

    /**
     * The two branches show different tips layouts: the first shows tvTipsLl and the policy link
     * and fetches token info, the other hides the link and shows llTips. It runs again after a
     * successful review submission, which repeats the token request.
     */
    private void loadData() {
        if (RegionManager.isNotRussian()) {
            getMiCoinBeforeComment();
            this.tvPrivacyPolicy.setVisibility(View.VISIBLE);
            this.tvTipsLl.setVisibility(View.VISIBLE);
            return;
        }
        this.tvPrivacyPolicy.setVisibility(View.GONE);
        this.llTips.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the dialog in reviewTipsDialog and swallows any exception from show, so a failed show
     * leaves the screen running without a dialog.
     */
    private void showTipsDialog() {
        this.reviewTipsDialog = new ReviewPrivacyPolicyDialog.Builder(this).create();
        try {
            this.reviewTipsDialog.show();
        } catch (Exception unused) {
        }
    }

    /**
     * Called from every onResume, so each return to this screen logs one page view to
     * OneTrackManager and one to AnalyticsManager.
     */
    private void trackEvent() {
        OneTrackManager.Companion.getInstance().track(new TrackEvent.Builder().setEventType("view").setRefSource("35").setSourceTag("0").setIndex(0).setSourceKey("3904").setPageClass("ReviewListActivity").build());
        AnalyticsManager companion = AnalyticsManager.Companion.getInstance();
        companion.trackPageView("ReviewListActivity", "comment_my-review", "/comment/myreview", "35", "0", "", 0, "3904");
    }

    /**
     * Moves the pager to page 1 and rebuilds the tabs, then selects tab 1 again so that the
     * reviewed tab ends up selected and onTabSelected can set its visibility hint.
     */
    @Override // com.mi.global.shopcomponents.review.ReviewedFragment.ReviewedInteraction
    public void backReviewedTab() {
        this.reviewViewPager.setCurrentItem(1);
        attachTabLayoutAndViewPager();
        TabLayout.Tab tab = this.reviewTabLayout.getTabAt(1);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * Tab text comes from the titles list at the same position, for example titles[1] for the
     * reviewed tab.
     */
    private void configureTab(TabLayout.Tab tab, int position) {
        tab.setText(this.titles.get(position));
    }

    @Override // com.mi.global.shopcomponents.activity.BaseActivity
    public void onRecorderActivityPageRenderTime() {
        recorderPageRenderTime(TAG, "comment_myreview", "/comment/myreview");
    }

    public void onLoadMore() {
    }

    @Override // com.mi.global.shopcomponents.activity.BaseActivity, android.app.Activity
    protected void onResume() {
        super.onResume();
        trackEvent();
    }

    /**
     * Formats the to-review title with the given count, for example 3 gives the toReviewTabTitle
     * pattern filled with 3, and stores it as the adapter's title for page 0.
     */
    @Override // com.mi.global.shopcomponents.review.ToReviewFragment.OrderReviewCallback
    public void processTitle(int countToReview) {
        this.countToReview = countToReview;
        this.pagerAdapter.setPageTitle(0, String.format(getString(ShopResourceIds.toReviewTabTitle), Integer.valueOf(this.countToReview)));
    }

    public void initView() {
        // The coin-center URL is read once here and captured by the click listener, so a later
        // change to the preference is not seen until initView runs again.
        final String string = PrefUtils.getString(this, "pref_key_mi_coin_center_url", "");
        // The coin-center link is shown only when a URL is stored and the synced loyaltySwitch is
        // on; missing sync data hides it.
        if (TextUtils.isEmpty(string) || SyncModel.data == null || SyncModel.data.switchInfo == null || !SyncModel.data.switchInfo.loyaltySwitch) {
            this.tvTipsCoinCenter.setVisibility(View.GONE);
        } else {
            this.tvTipsCoinCenter.setVisibility(View.VISIBLE);
        }
        // Adds Paint.UNDERLINE_TEXT_FLAG (8) and ANTI_ALIAS_FLAG (1) to the flags already set, so
        // the link text is underlined and smoothed.
        this.tvTipsCoinCenter.setPaintFlags(this.tvTipsCoinCenter.getPaintFlags() | 8 | 1);
        this.tvTipsCoinCenter.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ReviewListAcitvity.this.openCoinCenter(string, view);
            }
        });
        this.tvPrivacyPolicy.setPaintFlags(this.tvPrivacyPolicy.getPaintFlags() | 8 | 1);
        this.tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ReviewListAcitvity.this.showPrivacyPolicyDialog(view);
            }
        });
        this.llTips.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ReviewListAcitvity.this.onTipsClick(view);
            }
        });
        // The clickable layouts and links get a button accessibility delegate, so they are
        // presented as buttons and not as plain text.
        this.llTips.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());
        this.tvTipsLl.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ReviewListAcitvity.this.onTipsLayoutClick(view);
            }
        });
        this.tvTipsLl.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());
        this.tvTipsCoinCenter.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());
        this.tvPrivacyPolicy.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());
    }

    /**
     * An empty URL does nothing; a user who is not logged in is sent to gotoAccount and the page
     * is not opened, so the user must tap again after logging in.
     */
    private void openCoinCenter(String url, View view) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!AccountManager.getInstance().isLogin()) {
            gotoAccount();
            return;
        }
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Shows the same dialog type as showTipsDialog but does not keep it in a field; exceptions
     * from show are swallowed in the same way.
     */
    private void showPrivacyPolicyDialog(View view) {
        ReviewPrivacyPolicyDialog.Builder builder = new ReviewPrivacyPolicyDialog.Builder(this);
        try {
            builder.create().show();
        } catch (Exception unused) {
        }
    }

    /**
     * llTips and tvTipsLl both lead to the same privacy-policy tips dialog, one for each branch of
     * loadData.
     */
    private void onTipsClick(View view) {
        showTipsDialog();
    }

    private void onTipsLayoutClick(View view) {
        showTipsDialog();
    }

    @Override // com.mi.global.shopcomponents.activity.BaseActivity, android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent == null) {
            return;
        }
        // Only a review submission carrying marker 102 refreshes the screen. Marker 103 routes the
        // result to the reviewed fragment, and any other value goes to the to-review fragment. The
        // resultCode is not checked.
        if (requestCode == 100 && intent.getIntExtra("submit_success", 0) == 102) {
            loadData();
            if (intent.getIntExtra("submit_success_type", 0) == 103) {
                this.reviewedFragment.onActivityResult(requestCode, resultCode, intent);
            } else {
                this.toReviewedFragment.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    @Override // com.mi.global.shopcomponents.activity.BaseActivity, android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setCustomContentView(LayoutIds.activityReviewList);
        ButterKnife.bind(this);
        setTitle(getString(ShopResourceIds.reviewListTitle));
        this.mToolBar.setRightTitleVisible(true);
        this.mToolBar.setRightTitle(getString(ShopResourceIds.reviewListRightTitle));
        this.mToolBar.setRightTitleColor(Color.rgb(255, 103, 0));
        // The right title opens the coin-center page through openRightTitleUrl.
        this.mToolBar.setRightTitleClickCallback(() -> {
            openRightTitleUrl();
            return null;
        });
        this.toReviewedFragment = ToReviewFragment.newInstance();
        this.reviewedFragment = ReviewedFragment.newInstance();
        // ViewPager2 gives its pages no visibility hints, and it makes the reviewed page early (when
        // the first title changes): the page loads when its tab is selected, as LazyLoadFragment expects.
        this.reviewedFragment.setUserVisibleHint(false);
        this.fragments.add(this.toReviewedFragment);
        this.fragments.add(this.reviewedFragment);
        this.titles.add(String.format(getString(ShopResourceIds.toReviewTabTitle), Integer.valueOf(this.countToReview)));
        this.titles.add(getString(ShopResourceIds.reviewedTabTitle));
        this.pagerAdapter = new ReviewPagerAdapter(this, this.fragments, this.titles);
        this.reviewViewPager.setAdapter(this.pagerAdapter);
        // The listener is added before the mediator is attached, so it already sees the tab
        // selections that the first attach makes.
        this.reviewTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a change counts: the reviewed tab is selected up to three times in backReviewedTab.
                Fragment page = fragments.get(tab.getPosition());
                if (!page.getUserVisibleHint()) {
                    page.setUserVisibleHint(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        attachTabLayoutAndViewPager();
        initView();
        loadData();
    }

    /**
     * Opens the coin-center URL from ConnectionHelper in WebActivity without the login check that
     * openCoinCenter makes.
     */
    private void openRightTitleUrl() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", ConnectionHelper.getMiCoinCenterUrl());
        startActivity(intent);
    }

    @Override // com.mi.global.shopcomponents.review.ReviewedFragment.ReviewedInteraction
    public void backToReviewedTab() {
    }

    @Override // com.mi.global.shopcomponents.activity.BaseActivity, android.app.Activity
    protected void onDestroy() {
        // Pending tagged requests are cancelled before the base teardown; a response already
        // delivered is still stopped by the isActivityAlive check in success.
        RequestManager.getInstance().cancel(TAG);
        super.onDestroy();
    }
}

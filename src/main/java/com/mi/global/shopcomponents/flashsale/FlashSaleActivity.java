/*
 * Shows a flash-sale page by first fetching the server time, then the sale data, and picking one
 * product group list from it. Each item gets a sale status from comparing the server time with the
 * booking end and purchase start times, and the page builds a header with tabs above a product
 * list. mServerTime is the shared clock in seconds, and a countdown timer advances it until
 * purchase opens, then re-runs the status step. The tab strip moves between the header and a
 * sticky scroll view as the list scrolls. Refreshes go to a FlashSaleFragment looked up by tag,
 * when one is attached.
 */
package com.mi.global.shopcomponents.flashsale;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopResourceIds;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.model.flash.FlashSaleOpenBuyInfoResult;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.ArrayList;

import account.AccountManager;
import app.cart2.CartNavigator;
import app.shop.request.ApiRequest;
import app.shop.request.ShopResponseHandler;
import com.mi.util.DimenUtil;
import com.mi.util.PrefUtils;
import com.mi.util.RequestManager;

/**
 * 闪购页面
 */
public class FlashSaleActivity extends BaseActivity implements OnClickListener {

    private static final String TAG = "FlashSaleActivity";

    public static final String EXTRA_FLASH_SALE_SUCCESS_TITLE = "extra_flash_sale_success_title";
    public static final String EXTRA_FLASH_SALE_SUCCESS_NAME = "extra_flash_sale_success_name";
    public static final String EXTRA_FLASH_SALE_SUCCESS_RECOMMEND = "extra_flash_sale_success_recommend";
    /**
     * Status codes written into each item's status field; updateActivityStatus only assigns 5, 6
     * and 7, chosen from the server time.
     */
    public static final int ACTIVITY_STATUS_JOIN_WAITLIST = 1;
    public static final int ACTIVITY_STATUS_ON_WAITLIST = 2;
    public static final int ACTIVITY_STATUS_GO_TO_CART = 3;
    public static final int ACTIVITY_STATUS_OUT_OF_STOCK = 4;
    public static final int ACTIVITY_STATUS_COMING_SOON = 5; //即将到来
    public static final int ACTIVITY_STATUS_COUNT_DOWN = 6;
    public static final int ACTIVITY_STATUS_BUY_NOW = 7; //立即购买

    /**
     * Counter used only in the countdown log line.
     */
    private int index;
    /**
     * These ButterKnife fields are bound from the inflated header view in initView, not from the
     * activity layout, so they are null before that bind call.
     */
    @BindView(2572)
    CamphorTextView tvProductSale;
    @BindView(3182)
    CamphorTextView tvStartTime;
    @BindView(2352)
    CamphorTextView tvLine;
    @BindView(3020)
    CamphorTextView tvSignIn;
    @BindView(3252)
    CamphorTextView tvDeliverTo;
    @BindView(3453)
    CamphorTextView tvGuideline;
    @BindView(3008)
    HorizontalScrollView tabHorizontalScrollView;
    /**
     * Created in initTabs and moved between tabHorizontalScrollView and stickyScrollView; it is
     * null until the sale data has loaded with at least one group.
     */
    LinearLayout tabsGroup;
    private HorizontalScrollView stickyScrollView;
    public FrameLayout layoutProductListContainer;
    RecyclerView rvProductList;
    private CountDownTimer mCountDownTimer;
    private View headerView;
    /**
     * The single group list chosen by initData; the tabs and the product list are both built from
     * it.
     */
    public ArrayList<FlashSaleOpenBuyInfoResult.Group> mGroups;
    public long pbStartTime;
    /**
     * Server clock in seconds, first taken from the device clock, then replaced by the timestamp
     * response and advanced by the countdown.
     */
    public long mServerTime = System.currentTimeMillis() / 1000;
    public FlashSaleOpenBuyInfoResult.Data mFlashSaleData;
    /**
     * Counts failed timestamp requests so gettimestamp can stop retrying and fall back to the
     * device clock.
     */
    private int retryGetStampTimes = 0;
    public static final String GUIDELINE_LINK = "guide_link";
    public static final String GROUP_POSITION = "group_position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are initialised before any request starts because the response handlers write into
        // them, and the data request only starts once the timestamp call has finished.
        super.onCreate(savedInstanceState);
        setCustomContentView(LayoutIds.activityFlashSale);
        setTitle(getString(ShopResourceIds.flashSaleTitle));
        initView();
        clearCookie();
        gettimestamp();
    }

    private void clearCookie() {
        // The stored expiry is in seconds, and 0 means no expiry was saved, so nothing is cleared.
        long expirySeconds = PrefUtils.getLong(ShopApp.getInstance(), "pref_flash_sale_cookie_expries_", 0L);
        if (expirySeconds == 0) {
            return;
        }
        // Once the current time passes the expiry, the stored cookie preference is blanked.
        if (System.currentTimeMillis() / 1000 > expirySeconds) {
            PrefUtils.putString(ShopApp.getInstance(), "pref_flash_sale_cookie", "");
        }
    }

    /**
     * login view ui
     */
    private void handleLoginView() {
        // Posted to the UI thread so it can also be called from the login callback; it only hides
        // the sign-in views and never shows them again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AccountManager.getInstance().isLogin()) {
                    tvLine.setVisibility(View.GONE);
                    tvSignIn.setVisibility(View.GONE);
                    notifyDataSetChanged();
                }
            }
        });

    }

    private void initData() {
        // Each non-empty list overwrites the previous pick, so ps wins over openbuy, which wins
        // over fb, which wins over book; if all are empty or null, mGroups keeps its old value.
        if (mFlashSaleData.groups != null) {
            if (mFlashSaleData.groups.book != null && mFlashSaleData.groups.book.size() > 0)
                mGroups = mFlashSaleData.groups.book;
            if (mFlashSaleData.groups.fb != null && mFlashSaleData.groups.fb.size() > 0)
                mGroups = mFlashSaleData.groups.fb;
            if (mFlashSaleData.groups.openbuy != null && mFlashSaleData.groups.openbuy.size() > 0)
                mGroups = mFlashSaleData.groups.openbuy;
            if (mFlashSaleData.groups.ps != null && mFlashSaleData.groups.ps.size() > 0)
                mGroups = mFlashSaleData.groups.ps;
        }
    }

    private void initListView() {
        rvProductList.setLayoutManager(new LinearLayoutManager(this));
        FlashSaleAdapter adapter = new FlashSaleAdapter(this);
        // The header becomes the list's first row, which is why the tab clicks and the scroll
        // listener treat item 0 as the header.
        adapter.setHeaderView(headerView);
        rvProductList.setAdapter(adapter);
        // Only reached from renderView after mFlashSaleData is known to be non-null; the check
        // covers any other caller.
        String guidelineLink = "";
        if (mFlashSaleData != null) guidelineLink = mFlashSaleData.guidelineLink;
        adapter.setData(mGroups, guidelineLink);
    }


    private void initTabs() {
        tabsGroup = new LinearLayout(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int padding = DimenUtil.dpToPx(15.0f);
        tabsGroup.setPadding(padding, 0, padding, 0);
        tabsGroup.setLayoutParams(lp);
        int tabViewWidth = DimenUtil.dpToPx(110.0f);
        // Uses the full physical screen width in pixels, not the width of this view.
        final int m = Resources.getSystem().getDisplayMetrics().widthPixels;
        // With three or fewer groups the tabs share the screen width minus the two 15dp side
        // paddings; for example, a 1080px screen where 30dp is 90px and three groups gives (1080 -
        // 90) / 3 = 330px per tab, otherwise each tab is a fixed 110dp. The caller guarantees at
        // least one group, so this never divides by zero.
        if (mGroups.size() <= 3) {
            tabViewWidth = (m - DimenUtil.dpToPx(30.0f)) / mGroups.size();
        }
        LinearLayout.LayoutParams tabItemLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        tabItemLp.gravity = Gravity.CENTER;
        tabItemLp.width = tabViewWidth;
        for (int i = 0; i < mGroups.size(); i++) {
            final int finalPosition = i;
            final TextView tabView = new TextView(this);
            tabView.setText(mGroups.get(i).productName);
            // Only the first tab starts in the dark selected colour and the rest start grey.
            if (i == 0) {
                tabView.setTextColor(Color.parseColor("#424242"));
            } else {
                tabView.setTextColor(Color.parseColor("#B0B0B0"));
            }
            tabView.setTextSize(13);
            tabView.setGravity(Gravity.CENTER);
            tabView.setEllipsize(TextUtils.TruncateAt.END);
            tabView.setSingleLine(true);
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LinearLayoutManager) rvProductList.getLayoutManager()).scrollToPositionWithOffset(finalPosition + 1, DimenUtil.dpToPx(49.0f));
                    // Resets every tab to grey before darkening the clicked one, so exactly one
                    // tab looks selected.
                    for (int j = 0; j < tabsGroup.getChildCount(); j++) {
                        View childAt = tabsGroup.getChildAt(j);
                        if (childAt != null) {
                            ((TextView) childAt).setTextColor(Color.parseColor("#B0B0B0"));
                        }
                    }
                    tabView.setTextColor(Color.parseColor("#424242"));
                }
            });
            tabsGroup.addView(tabView, tabItemLp);
        }
        // The strip starts inside the header's scroll view, and setStickyTabViewStatus moves it
        // later.
        tabHorizontalScrollView.addView(tabsGroup);
    }

    private void initView() {
        rvProductList = findViewById(ShopComponentIds.productList);
        layoutProductListContainer = findViewById(ShopComponentIds.productListContainer);
        stickyScrollView = findViewById(ShopComponentIds.stickyTabScrollView);
        // The sticky tab bar stays hidden until the list scrolls past the header.
        stickyScrollView.setVisibility(View.GONE);
        mToolBar.setCartBtnVisible(true);
        headerView = LayoutInflater.from(this).inflate(LayoutIds.flashSaleHeader, null);
        ButterKnife.bind(this, headerView);
        tvGuideline.setOnClickListener(this);
        tvSignIn.setOnClickListener(this);
        tvDeliverTo.setOnClickListener(this);
        handleLoginView();
        rvProductList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvProductList.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                View firstView = layoutManager.findViewByPosition(firstVisibleItemPosition);
                // Shows the sticky tabs once the header row is fully off screen, or once its top
                // has scrolled up by more than its height minus 49dp; for example, with a 600px
                // header and 49dp equal to 147px, the bar appears when the top passes -453px.
                if (firstVisibleItemPosition > 0) {
                    setStickyTabViewStatus(View.VISIBLE);
                } else if (firstView != null && Math.abs(firstView.getTop()) > headerView.getHeight() - DimenUtil.dpToPx(49.0f)) {
                    setStickyTabViewStatus(View.VISIBLE);
                } else {
                    setStickyTabViewStatus(View.GONE);
                }
            }
        });
    }

    @Override
    public void startCartActivity() {
        CartNavigator.INSTANCE.openCart(this, true);
    }

    private void requestData() {
        showLoading();
        // Adds JSON output parameters to the sale-data URL before sending it.
        Uri.Builder builder = Uri.parse(ConnectionHelper.e0()).buildUpon();
        builder.appendQueryParameter("jsonpcallback", "1");
        builder.appendQueryParameter("ot", "json");
        ShopResponseHandler<FlashSaleOpenBuyInfoResult> listener = new ShopResponseHandler<FlashSaleOpenBuyInfoResult>() {
            @Override
            public void error(String msg) {
                // On failure the loading indicator is hidden, and no retry is made.
                super.error(msg);
                hideLoading();
            }

            @Override
            public void success(FlashSaleOpenBuyInfoResult baseResult) {
                hideLoading();
                // A missing data object leaves the page without tabs or list; otherwise the group
                // is picked, statuses are stamped and the views are built, in that order, because
                // rendering reads the chosen groups.
                mFlashSaleData = baseResult.data;
                if (mFlashSaleData != null) {
                    initData();
                    updateActivityStatus();
                    renderView();
                }

            }
        };
        Request<?> request = new ApiRequest<>(builder.toString(), FlashSaleOpenBuyInfoResult.class, listener);
        // Tagged with the activity name, like the timestamp request.
        request.setTag(TAG);
        RequestManager.getInstance().addRequest(request);
    }

    private void updateDataStatus(int activityStatus) {
        // Overwrites the status of every item in every group; groups without item data are
        // skipped.
        if (mGroups == null) return;
        for (FlashSaleOpenBuyInfoResult.Group group : mGroups) {
            if (group.vercatData == null) continue;
            for (FlashSaleOpenBuyInfoResult.VercatDatum datum : group.vercatData) {
                datum.status = activityStatus;
            }

        }
    }

    private void updateActivityStatus() {
        // Skips status updates when there is no data or config, or when the server time is 0.
        if (mFlashSaleData == null) return;

        if (mFlashSaleData.config == null) return;

        if (mServerTime == 0) return;

        // All times are in seconds; for example, with bookEndTime 1000, pbStartTime 1600 and
        // server time 1300, the middle branch runs and counts down 300 seconds.
        if (mServerTime < mFlashSaleData.config.bookEndTime) { //即将到来
            updateDataStatus(ACTIVITY_STATUS_COMING_SOON);
        } else if (mServerTime > mFlashSaleData.config.bookEndTime && mServerTime < mFlashSaleData.config.pbStartTime) { //倒计时
            updateDataStatus(ACTIVITY_STATUS_COUNT_DOWN);
            startCountDown();
        } else if (mServerTime >= mFlashSaleData.config.pbStartTime) { //立即购买
            updateDataStatus(ACTIVITY_STATUS_BUY_NOW);
            updateProgress();
        }
        // Refreshes the fragment's list even when no branch matched.
        notifyDataSetChanged();

    }

    private void startCountDown() {
        // Cancels any running timer so only one ever advances mServerTime.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // Duration in milliseconds is the seconds left times 1000, so 300 seconds left gives a
        // 300000ms timer with one tick per second.
        mCountDownTimer = new CountDownTimer(1000 * (mFlashSaleData.config.pbStartTime - mServerTime), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick advances the local copy of the server clock by one second so it stays
                // near the server time without another request.
                mServerTime = mServerTime + 1;
                Log.d("FlashCountDown", (index++) + "------" + mServerTime + "-------" + mFlashSaleData.config.pbStartTime);
                notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                // Snaps the clock exactly to the purchase start so rounding from the ticks cannot
                // leave it short, then re-evaluates, which moves items to buy now.
                mServerTime = mFlashSaleData.config.pbStartTime;
                Log.d("FlashCountDown", "onFinish");
                updateActivityStatus();
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
        };
        mCountDownTimer.start();
    }

    private void renderView() {
        if (mFlashSaleData.config != null) {
            tvStartTime.setText("" + mFlashSaleData.config.pbStartTimeStr);
            // Copied into a public field so other code can read the purchase start time.
            pbStartTime = mFlashSaleData.config.pbStartTime;
        }

        // Tabs and the list are only built when there is at least one group; this also keeps the
        // width division in initTabs from dividing by zero.
        if (mGroups != null && mGroups.size() != 0) {
            initTabs();
            initListView();

        }
    }

    private void updateProgress() {
        FragmentManager fm = getSupportFragmentManager();
        // Does nothing when no FlashSaleFragment with this class-name tag is attached.
        Fragment fragment = fm.findFragmentByTag(FlashSaleFragment.class.getSimpleName());
        if (fragment != null) {
            ((FlashSaleFragment) fragment).hdInfoProgress();
        }
    }

    /**
     * Only the fragment's adapter is refreshed here; the adapter created in initListView is not
     * touched.
     */
    private void notifyDataSetChanged() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(FlashSaleFragment.class.getSimpleName());
        if (fragment != null) {
            RecyclerView.Adapter flashSaleAdapter = ((FlashSaleFragment) fragment).flashSaleAdapter;
            if (flashSaleAdapter != null) {
                flashSaleAdapter.notifyDataSetChanged();
            }
        }
    }


    private void setStickyTabViewStatus(int visibility) {
        // Returns early before initTabs has run, or while the strip is detached from both scroll
        // views.
        if (tabsGroup == null) {
            return;
        }
        if (tabsGroup.getParent() == null) {
            return;
        }
        stickyScrollView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // A view can have only one parent, so it is removed from the header's scroll view
            // before it is added to the sticky one; the horizontal scroll offset is copied so the
            // tabs do not jump.
            if (tabsGroup.getParent() == tabHorizontalScrollView) {
                tabHorizontalScrollView.removeAllViews();
                stickyScrollView.removeAllViews();
                stickyScrollView.addView(tabsGroup);
                stickyScrollView.scrollTo(tabHorizontalScrollView.getScrollX(), 0);
            }
        } else if (visibility == View.GONE) {
            // Mirror of the move above, returning the strip to the header when the sticky bar
            // hides.
            if (tabsGroup.getParent() == stickyScrollView) {
                stickyScrollView.removeAllViews();
                tabHorizontalScrollView.removeAllViews();
                tabHorizontalScrollView.addView(tabsGroup);
                tabHorizontalScrollView.scrollTo(stickyScrollView.getScrollX(), 0);
            }
        }
    }

    @Override
    public void onLogin(String userid, String token, String authToken) {
        super.onLogin(userid, token, authToken);
        // Re-checks the login state so the sign-in prompt disappears after login.
        handleLoginView();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its ticks stop calling back into an activity that has been destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(FlashSaleFragment.class.getSimpleName());
        // If the flash-sale fragment is showing, Back removes it and restores the page title
        // instead of closing the activity.
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit();
            setTitle(getString(ShopResourceIds.flashSaleTitle));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // Opens the guideline page only when data has loaded and carries a non-empty link, passing
        // it under the "url" extra.
        if (viewId == ShopComponentIds.tv_guideline) {
            if (mFlashSaleData == null) return;

            if (TextUtils.isEmpty(mFlashSaleData.guidelineLink)) return;
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", mFlashSaleData.guidelineLink);
            startActivity(intent);
        } else if (viewId == ShopComponentIds.tv_sign_in) {
            // Sign-in only starts the account flow for users who are not logged in.
            if (!AccountManager.getInstance().isLogin()) {
                gotoAccount();
            }
        }
    }

    public void gettimestamp() {
        Uri.Builder builder = Uri.parse(ConnectionHelper.getTimestampUrl()).buildUpon();
        builder.appendQueryParameter("version", "2.0");
        ShopResponseHandler<FlashSaleTimeStampResult> listener = new ShopResponseHandler<FlashSaleTimeStampResult>() {
            @Override
            public void error(String msg) {
                // The counter starts at 0 and grows by one on each failure while it is 5 or less,
                // so there are six retries after the first request; the seventh failure falls back
                // to the device clock and loads the sale data anyway.
                if (retryGetStampTimes > 5) {
                    mServerTime = System.currentTimeMillis() / 1000;
                    requestData();
                } else {
                    retryGetStampTimes++;
                    gettimestamp();
                }
            }

            @Override
            public void success(FlashSaleTimeStampResult timeStampResult) {
                // A null result keeps the current mServerTime, and the sale data is requested in
                // both cases.
                if (timeStampResult != null) {
                    mServerTime = timeStampResult.servertime;
                }
                requestData();
            }
        };
        Request<?> request = new ApiRequest<>(builder.toString(), FlashSaleTimeStampResult.class, listener);
        request.setTag(TAG);
        RequestManager.getInstance().addRequest(request);
    }
}

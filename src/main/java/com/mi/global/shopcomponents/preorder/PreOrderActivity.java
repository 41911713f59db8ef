/*
 * Shows a pre-order sale page. It first fetches the server time, retrying on error, and then
 * fetches the sale data. From that data it picks one list of product groups and renders a tab
 * strip plus a RecyclerView of the groups, with a header and a footer. The sale phase (coming
 * soon, countdown, buy now) comes from comparing mServerTime with config.bookEndTime and
 * config.pbStartTime, and it is written into each item's status. A one-second CountDownTimer
 * advances mServerTime until the start time. The tab strip moves between a scroll view in the
 * header and a sticky scroll view as the list scrolls. Refreshes go to the adapter of a
 * PreOrderFragment found by its tag.
 */
package com.mi.global.shopcomponents.preorder;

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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.ShopResourceIds;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.flashsale.FlashSaleTimeStampResult;
import com.mi.global.shopcomponents.model.flash.FlashSaleOpenBuyInfoResult;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.xiaomi.elementcell.font.CamphorTextView;

import app.cart2.CartNavigator;
import app.shop.request.ApiRequest;
import app.shop.request.ShopResponseHandler;

import java.util.ArrayList;

import com.mi.util.DimenUtil;
import com.mi.util.PrefUtils;
import com.mi.util.RequestManager;
import account.AccountManager;

public class PreOrderActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_FLASH_SALE_SUCCESS_TITLE = "extra_flash_sale_success_title";
    public static final String EXTRA_FLASH_SALE_SUCCESS_RECOMMEND = "extra_flash_sale_success_recommend";
    public static final String EXTRA_FLASH_SALE_SUCCESS_NAME = "extra_flash_sale_success_name";
    public static final String GROUP_POSITION = "group_position";

    /**
     * Status codes stored in each VercatDatum.status; this class itself only ever writes
     * COMING_SOON, COUNT_DOWN and BUY_NOW.
     */
    public static final int ACTIVITY_STATUS_JOIN_WAITLIST = 1;
    public static final int ACTIVITY_STATUS_ON_WAITLIST = 2;
    public static final int ACTIVITY_STATUS_GO_TO_CART = 3;
    public static final int ACTIVITY_STATUS_OUT_OF_STOCK = 4;
    public static final int ACTIVITY_STATUS_COMING_SOON = 5;
    public static final int ACTIVITY_STATUS_COUNT_DOWN = 6;
    public static final int ACTIVITY_STATUS_BUY_NOW = 7;

    private static final String TAG = PreOrderActivity.class.getSimpleName();

    /**
     * Not assigned by this class's own code; they are first used right after initView binds this
     * activity against the header layout.
     */
    CamphorTextView tvSignIn;

    CamphorTextView tvLine;

    CamphorTextView tvStartTime;

    CamphorTextView tvDeliverTo;

    CamphorTextView tvGuideline;

    CamphorTextView tvProductSale;
    private HorizontalScrollView stickyScrollView;

    HorizontalScrollView tabHorizontalScrollView;
    /**
     * Copied from config.pbStartTime in renderView and stays 0 until sale data with a config has
     * loaded.
     */
    public long pbStartTime;

    /**
     * Clock in seconds, as compared against the config times. It starts at device time, is
     * replaced by the fetched server time, and grows by one on each countdown tick.
     */
    public long mServerTime = System.currentTimeMillis() / 1000;
    private FlashSaleOpenBuyInfoResult.Data mFlashSaleData;
    /**
     * The group list chosen by initData; it stays null if no group list is non-empty.
     */
    private ArrayList<FlashSaleOpenBuyInfoResult.Group> mGroups;
    LinearLayout tabsGroup;
    RecyclerView rvProductList;
    private CountDownTimer mCountDownTimer;
    /**
     * Tick counter used only in the countdown debug log; the loops in initTabs declare their own
     * index.
     */
    private int index;
    public FrameLayout layoutProductListContainer;

    private View headerView;
    private View footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomContentView(LayoutIds.activityPreorder);
        initView();
        clearCookie();
        // Sale data is requested only from this request's callbacks, so mServerTime is settled
        // before any status is derived.
        gettimestamp();
    }

    /**
     * Blanks the stored flash-sale cookie once its saved expiry, in seconds, has passed. An expiry
     * of 0 means none is stored and the cookie is kept. For example, an expiry of 1000 with a
     * clock of 1001 clears it.
     */
    private void clearCookie() {
        long expries = PrefUtils.getLong(ShopApp.getInstance(), "pref_flash_sale_cookie_expries_", 0L);
        if (expries != 0L && (System.currentTimeMillis() / 1000) > expries) {
            PrefUtils.putString(ShopApp.getInstance(), "pref_flash_sale_cookie", "");
        }
    }

    /**
     * Counts failed timestamp requests. It is never reset, so it covers the whole life of the
     * activity.
     */
    private int retryGetStampTimes = 0;

    public void gettimestamp() {
        Uri.Builder builder = Uri.parse(ConnectionHelper.getTimestampUrl()).buildUpon();
        builder.appendQueryParameter("version", "2.0");

        ShopResponseHandler<FlashSaleTimeStampResult> responseHandler = new ShopResponseHandler<FlashSaleTimeStampResult>() {
            @Override
            public void success(FlashSaleTimeStampResult result) {
                // A null result keeps the current mServerTime, which is device time from
                // construction, and the data load still goes ahead.
                if (result != null) {
                    mServerTime = result.servertime;
                }
                requestData();
            }

            @Override
            public void error(String ret) {
                // after too many retries fall back to the local clock
                if (retryGetStampTimes > 5) {
                    // Reached on the seventh failure. The count is checked before it is
                    // incremented, so six retries (counts 0 to 5) run first.
                    mServerTime = System.currentTimeMillis() / 1000;
                    requestData();
                } else {
                    retryGetStampTimes++;
                    gettimestamp();
                }
            }
        };
        ApiRequest request = new ApiRequest(builder.toString(), FlashSaleTimeStampResult.class,
                responseHandler);
        request.setTag(TAG);
        RequestManager.getInstance().add(request);
    }

    /**
     * Later checks overwrite earlier ones, so among the non-empty lists the priority is ps, then
     * openbuy, then fb, then book. For example, with both book and ps non-empty, mGroups becomes
     * ps. When groups is null or all four lists are empty, mGroups keeps its previous value.
     */
    private void initData() {
        if (mFlashSaleData.groups != null) {
            if (mFlashSaleData.groups.book != null && mFlashSaleData.groups.book.size() > 0) {
                mGroups = mFlashSaleData.groups.book;
            }
            if (mFlashSaleData.groups.fb != null && mFlashSaleData.groups.fb.size() > 0) {
                mGroups = mFlashSaleData.groups.fb;
            }
            if (mFlashSaleData.groups.openbuy != null && mFlashSaleData.groups.openbuy.size() > 0) {
                mGroups = mFlashSaleData.groups.openbuy;
            }
            if (mFlashSaleData.groups.ps != null && mFlashSaleData.groups.ps.size() > 0) {
                mGroups = mFlashSaleData.groups.ps;
            }
        }

    }

    private void initView() {
        rvProductList = findViewById(ShopComponentIds.rvProductList);
        layoutProductListContainer = findViewById(ShopComponentIds.layoutProductListContainer);
        stickyScrollView = findViewById(ShopComponentIds.stickyScrollView);
        // The sticky tab strip starts hidden; the scroll listener below shows it once the header
        // has mostly scrolled away.
        stickyScrollView.setVisibility(View.GONE);

        mToolBar.setCartBtnVisible(true);

        LayoutInflater layoutInflater = LayoutInflater.from(this);

        headerView = layoutInflater.inflate(LayoutIds.preorderHeader, null);
        // Binds this activity's view fields against the header layout, not the content view; the
        // listener calls that follow depend on those fields being set.
        ButterKnife.bind(this, headerView);
        footerView = layoutInflater.inflate(LayoutIds.preorderFooter, null);

        tvGuideline.setOnClickListener(this);
        tvSignIn.setOnClickListener(this);
        tvDeliverTo.setOnClickListener(this);
        handleLoginView();

        // Position 0 is the header, so any later first visible item means the header is gone.
        // Otherwise the sticky tabs appear once the header has scrolled past all but its bottom
        // 49dp. For example, a 300px header at 3x density gives a 153px threshold, so a top of
        // -160 shows them.
        rvProductList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvProductList.getLayoutManager();
                int firstCompletelyVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                View firstVisiableView = layoutManager.findViewByPosition(firstCompletelyVisiblePosition);
                if (firstCompletelyVisiblePosition > 0) {
                    setStickyTabViewStatus(View.VISIBLE);
                } else if (firstVisiableView != null && Math.abs(firstVisiableView.getTop()) > headerView.getHeight() - DimenUtil.dpToPx(49)) {
                    setStickyTabViewStatus(View.VISIBLE);
                } else {
                    setStickyTabViewStatus(View.GONE);
                }
            }
        });
    }

    /**
     * Hides the sign-in prompt and its divider once the user is logged in, and refreshes the list.
     * Nothing here shows them again. The view changes are posted to the UI thread.
     */
    private void handleLoginView() {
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

    @Override
    public void onLogin(String first_name, String avatarUrl, String email) {
        super.onLogin(first_name, avatarUrl, email);
        handleLoginView();
    }

    /**
     * On success mFlashSaleData is assigned from result.data. Only non-null data goes on to
     * initData, updateActivityStatus and renderView, in that order.
     */
    private void requestData() {
        showLoading();
        Uri.Builder builder = Uri.parse(ConnectionHelper.getPreOrderUrl()).buildUpon();
        builder.appendQueryParameter("jsonpcallback", "1");
        builder.appendQueryParameter("ot", "json");
        ShopResponseHandler<FlashSaleOpenBuyInfoResult> responseHandler = new ShopResponseHandler<FlashSaleOpenBuyInfoResult>() {

            @Override
            public void success(FlashSaleOpenBuyInfoResult result) {
                hideLoading();
                mFlashSaleData = result.data;
                if (mFlashSaleData != null) {
                    initData();
                    // Needs mGroups from initData, because statuses are written into its items;
                    // renderView then hands those items to the adapter.
                    updateActivityStatus();
                    renderView();
                }
            }

            @Override
            public void error(String ret) {
                super.error(ret);
                hideLoading();
            }
        };
        ApiRequest request = new ApiRequest(builder.toString(), FlashSaleOpenBuyInfoResult.class,
                responseHandler);
        request.setTag(TAG);
        RequestManager.getInstance().add(request);

    }

    /**
     * Cancels any running timer, then counts down (pbStartTime - mServerTime) seconds, converted
     * to milliseconds. For example, pbStartTime 1000 and mServerTime 940 give 60000 ms. Each tick
     * adds one to mServerTime and refreshes the list. onFinish sets mServerTime to exactly
     * pbStartTime, so the recomputed status takes the buy-now branch.
     */
    private void startCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        long countDownTime = (mFlashSaleData.config.pbStartTime - mServerTime) * 1000;
        mCountDownTimer = new CountDownTimer(countDownTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mServerTime += 1;
                Log.d("FlashCountDown", index++ + "------" + mServerTime + "-------" + mFlashSaleData.config.pbStartTime);
                notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                mServerTime = mFlashSaleData.config.pbStartTime;
                Log.d("FlashCountDown", "onFinish");
                updateActivityStatus();
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
        };
        mCountDownTimer.start();
    }

    /**
     * The start-time text needs only config. Tabs and list are built only when mGroups is
     * non-empty, so an empty sale shows just the header state.
     */
    private void renderView() {
        if (mFlashSaleData.config != null) {
            tvStartTime.setText(mFlashSaleData.config.pbStartTimeStr +"");
            pbStartTime = mFlashSaleData.config.pbStartTime;
        }

        if (mGroups == null || mGroups.size() == 0) {
            return;
        }

        initTabs();
        initListView();

    }


    /**
     * Builds one tab TextView per group, with the first in the dark selected colour and the rest
     * grey. Tabs are 110dp wide. With three or fewer groups they instead split the screen width
     * minus the 30dp of side padding. For example, a 1080px screen at 3x with 2 groups gives (1080
     * - 90) / 2 = 495px each.
     */
    private void initTabs() {
        int tabWidth;
        tabsGroup = new LinearLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int padding = DimenUtil.dpToPx(15);
        tabsGroup.setPadding(padding, 0, padding, 0);
        tabsGroup.setLayoutParams(params);
        tabWidth = DimenUtil.dpToPx(110);
        //group不多于三个时候，需要将tab铺满整个页面
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        if (mGroups.size() <= 3) {
            tabWidth = (screenWidth - DimenUtil.dpToPx(30)) / mGroups.size();
        }
        // One params object is shared by every tab, so all tabs get the same width.
        LinearLayout.LayoutParams lph = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        lph.gravity = Gravity.CENTER;
        lph.width = tabWidth;
        for (int index = 0; index < mGroups.size(); index++) {
            TextView textView = new TextView(this);
            textView.setText(mGroups.get(index).productName);
            if (index == 0) {
                textView.setTextColor(Color.parseColor("#424242"));
            } else {
                textView.setTextColor(Color.parseColor("#b0b0b0"));
            }
            textView.setTextSize(13);
            textView.setGravity(Gravity.CENTER);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setSingleLine(true);
            final int position = index;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rvProductList.getLayoutManager();
                    // Item 0 of the list is the header, so group i sits at adapter position i + 1;
                    // the 49dp offset matches the scroll listener's threshold.
                    layoutManager.scrollToPositionWithOffset(position + 1, DimenUtil.dpToPx(49));

                    // Greys every tab, then darkens the clicked one, so exactly one tab looks
                    // selected.
                    for (int index = 0; index < tabsGroup.getChildCount(); index++) {
                        View childView = tabsGroup.getChildAt(index);
                        if (childView != null) {
                            TextView textView = (TextView) childView;
                            textView.setTextColor(Color.parseColor("#b0b0b0"));
                        }

                    }
                    // This is the tab the listener was created for, captured from the outer loop;
                    // the inner textView above is out of scope here.
                    textView.setTextColor(Color.parseColor("#424242"));
                }
            });
            tabsGroup.addView(textView, lph);
        }
        // tabsGroup starts inside the header's scroll view; setStickyTabViewStatus later moves it
        // between containers.
        tabHorizontalScrollView.addView(tabsGroup);
    }

    private void initListView() {
        rvProductList.setLayoutManager(new LinearLayoutManager(this));
        FlashSaleAdapter mAdapter = new FlashSaleAdapter(this);
        // The header inflated in initView becomes the list's first item, which is why tab clicks
        // and the scroll listener offset by one.
        mAdapter.setHeaderView(headerView);
        mAdapter.setFooterView(footerView);
        rvProductList.setAdapter(mAdapter);
        mAdapter.setData(mGroups);
    }

    /**
     * Does nothing when no PreOrderFragment is found by its tag, or when that fragment has no
     * adapter.
     */
    private void notifyDataSetChanged() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(PreOrderFragment.class.getSimpleName());
        if (fragment != null) {
            PreOrderFragment preOrderFragment = (PreOrderFragment) fragment;
            if (preOrderFragment.flashSaleAdapter != null) {
                preOrderFragment.flashSaleAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Derives one phase for all items from mServerTime. Before bookEndTime it is coming soon.
     * Strictly between bookEndTime and pbStartTime it is countdown, and the timer starts. From
     * pbStartTime on it is buy now, with a progress refresh. For example, with bookEndTime 100 and
     * pbStartTime 200, times 50, 150 and 200 give those three phases. A time exactly equal to
     * bookEndTime but below pbStartTime matches no branch, leaving statuses unchanged, though the
     * list is still refreshed.
     */
    private void updateActivityStatus() {
        if (mFlashSaleData == null || mFlashSaleData.config == null || mServerTime == 0) {
            return;
        }
        if (mServerTime < mFlashSaleData.config.bookEndTime) {
            updateDataStatus(ACTIVITY_STATUS_COMING_SOON);
        } else if (mServerTime > mFlashSaleData.config.bookEndTime && mServerTime < mFlashSaleData.config.pbStartTime) {
            updateDataStatus(ACTIVITY_STATUS_COUNT_DOWN);
            startCountDown();
        } else if (mServerTime >= mFlashSaleData.config.pbStartTime) {
            updateDataStatus(ACTIVITY_STATUS_BUY_NOW);
            updateProgress();
        }
        notifyDataSetChanged();
    }

    /**
     * Calls hdInfoProgress on the PreOrderFragment found by its tag, if there is one.
     */
    private void updateProgress() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(PreOrderFragment.class.getSimpleName());
        if (fragment != null) {
            ((PreOrderFragment) fragment).hdInfoProgress();
        }
    }

    /**
     * Overwrites status on every VercatDatum of every group. Groups with null vercatData are
     * skipped, and a null mGroups does nothing.
     */
    private void updateDataStatus(int status) {
        if (mGroups == null) {
            return;
        }
        for (FlashSaleOpenBuyInfoResult.Group groupTemp : mGroups) {
            if (groupTemp.vercatData == null) {
                continue;
            }
            for (FlashSaleOpenBuyInfoResult.VercatDatum datum : groupTemp.vercatData) {
                datum.status = status;
            }
        }
    }

    /**
     * Back first removes a PreOrderFragment found by its tag and restores the page title; only
     * when there is none does it leave the activity.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentByTag(PreOrderFragment.class.getSimpleName());
        if (f != null) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(f).commit();
            setTitle(getString(ShopResourceIds.preOrderTitle));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void startCartActivity() {
        CartNavigator.INSTANCE.openCart(this, true);
    }

    public FlashSaleOpenBuyInfoResult.Data getFlashSaleData() {
        return mFlashSaleData;
    }

    public ArrayList<FlashSaleOpenBuyInfoResult.Group> getGroups() {
        return mGroups;
    }

    /**
     * The guideline opens guidelineLink in WebActivity only when data has loaded and the link is
     * non-empty. Sign-in goes to the account flow only when the user is not logged in. Any other
     * id does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ShopComponentIds.tvGuideline) {
            if (mFlashSaleData != null && !TextUtils.isEmpty(mFlashSaleData.guidelineLink)) {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", mFlashSaleData.guidelineLink);
                startActivity(intent);
            }

        } else if (id == ShopComponentIds.tvSignIn) {
            boolean login = AccountManager.getInstance().isLogin();
            if (!login) {
                gotoAccount();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitle(getString(ShopResourceIds.preOrderTitle));
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its ticks stop changing mServerTime and refreshing the list
        // after the activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Moves the single tabsGroup between the header's scroll view and the sticky one, since a view
     * can have only one parent. The new container is scrolled to the scrollX reported by the other
     * one. It does nothing until initTabs has attached tabsGroup. Repeating the current status
     * only sets visibility, because the parent checks skip the move.
     */
    private void setStickyTabViewStatus(int status) {
        if (tabsGroup == null || tabsGroup.getParent() == null) {
            return;
        }

        stickyScrollView.setVisibility(status);
        if (status == View.VISIBLE && tabsGroup.getParent() == tabHorizontalScrollView) {
            // The old parent must be emptied before addView, which throws if tabsGroup still has a
            // parent.
            tabHorizontalScrollView.removeAllViews();
            stickyScrollView.removeAllViews();
            stickyScrollView.addView(tabsGroup);
            stickyScrollView.scrollTo(tabHorizontalScrollView.getScrollX(), 0);
        } else if (status == View.GONE && tabsGroup.getParent() == stickyScrollView) {
            stickyScrollView.removeAllViews();
            tabHorizontalScrollView.removeAllViews();
            tabHorizontalScrollView.addView(tabsGroup);
            tabHorizontalScrollView.scrollTo(stickyScrollView.getScrollX(), 0);
        }
    }
}

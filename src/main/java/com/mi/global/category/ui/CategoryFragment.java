/*
 * Hosts the category screen: a vertical tab list and a vertical pager of CategoryChildFragment
 * pages inside a pull-to-refresh layout. The content sits in a ViewStub that is inflated, bound
 * and filled the first time the fragment becomes visible after its view is created. initData then
 * requests the category list over the network. A successful non-empty reply builds one tab and one
 * child page per category, or is held in pendingCategories until the fragment is attached. The
 * tabs and pager keep each other in step, and refreshing and refreshLayout are public because
 * child pages read and toggle them while their lists scroll.
 */
package com.mi.global.category.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.mi.global.category.CategoryColors;
import com.mi.global.category.CategoryLayouts;
import com.mi.global.category.CategoryViewIds;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.activity.BaseActivity;
import app.analytics.OneTrackManager;
import app.analytics.TrackEvent;
import com.mi.global.shopcomponents.loader.BaseResult;
import com.mi.global.shopcomponents.newmodel.category.CategoryResult;
import com.mi.global.shopcomponents.request.GoRequest;
import com.mi.global.shopcomponents.request.GsonRequest;
import com.mi.global.shopcomponents.request.RequestCallback;
import com.mi.global.shopcomponents.ui.BaseFragment;
import com.mi.global.shopcomponents.util.ApiUrls;
import com.mi.global.shopcomponents.util.StatsLogger;
import com.mi.global.shopcomponents.util.thread.TaskScheduler;
import com.mi.global.shopcomponents.widget.EmptyLoadingView;
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;
import com.mi.global.shopcomponents.widget.refreshlayout.SmartRefreshLayout;
import com.mi.global.shopcomponents.widget.refreshlayout.api.RefreshLayout;
import com.mi.global.shopcomponents.widget.refreshlayout.listener.OnRefreshListener;
import com.mi.global.shopcomponents.widget.verticaltablayout.TabAdapter;
import com.mi.global.shopcomponents.widget.verticaltablayout.TabView;
import com.mi.global.shopcomponents.widget.verticaltablayout.VerticalTabLayout;
import com.mi.global.shopcomponents.widget.verticaltablayout.VerticalViewPager;
import com.mi.global.shopcomponents.widget.verticaltablayout.tab.TabIcon;
import com.mi.global.shopcomponents.widget.verticaltablayout.tab.TabTitle;
import com.mi.multimonitor.CrashHandler;
import com.mi.util.DimenUtil;
import com.mi.util.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment implements EmptyLoadingView.ErrorButtonClickListener {
    private static final String TAG = CategoryFragment.class.getSimpleName();
    public EmptyLoadingViewPlus loadingView;
    public SmartRefreshLayout refreshLayout;
    /**
     * True from the start of a request until 200 ms after its reply is handled. While it is set,
     * child pages leave the refresh layout alone.
     */
    public boolean refreshing;
    public VerticalTabLayout tabLayout;
    private View contentView;
    /**
     * One child page per category, in the same order as categories and the tabs. The pager adapter
     * hands them out by index.
     */
    private ArrayList<CategoryChildFragment> pages;
    private ViewStub viewStub;
    private View loadingAnim;
    private VerticalViewPager viewPager;
    /**
     * The last list passed to setupCategories. initData shows the full-screen loader only while
     * this is null, so later refreshes keep the old content on screen.
     */
    private ArrayList<CategoryResult.CategoryItem> categories;
    /**
     * Set in onViewCreated; setUserVisibleHint inflates the content only after this is true.
     */
    boolean viewCreated = false;
    /**
     * Whether the stub content has been inflated and the first request sent. onCreateView resets
     * it, so a new view inflates its own stub again.
     */
    boolean dataLoaded = false;
    /**
     * The last visible hint. onResume tracks a page view and refreshes the current page only when
     * it is true.
     */
    private boolean visible;
    /**
     * Follows onAttach and onDetach. A reply that arrives while detached is parked in
     * pendingCategories instead of being applied.
     */
    private boolean attached = false;
    /**
     * A category list that arrived while the fragment was detached; onAttach applies it and then
     * clears it.
     */
    private ArrayList<CategoryResult.CategoryItem> pendingCategories;

    public CategoryFragment() {
        pages = new ArrayList<>();
    }

    /**
     * Renames in place before the list is used, so the tab titles and the child pages both show
     * the new name.
     */
    private void normalizeNames(ArrayList<CategoryResult.CategoryItem> items) {
        if (items != null) {
            for (CategoryResult.CategoryItem categoryItem : items) {
                if ("Smartphones".equals(categoryItem.name)) {
                    categoryItem.name = "Smart-phones";
                }
            }
        }
    }

    public static CategoryFragment newInstance() {
        CategoryFragment categoryFragment = new CategoryFragment();
        categoryFragment.setArguments(new Bundle());
        return categoryFragment;
    }

    /**
     * With true, hides the error view and shows the tabs and pager. With false, shows the network
     * error view with its retry button wired to onErrorButtonClick, and hides both.
     */
    private void showContent(boolean success) {
        if (success) {
            this.loadingView.setVisibility(View.GONE);
            this.tabLayout.setVisibility(View.VISIBLE);
            this.viewPager.setVisibility(View.VISIBLE);
            return;
        }
        this.loadingView.setVisibility(View.VISIBLE);
        this.loadingView.setOnErrorReloadButtonClick(this);
        this.loadingView.onError(false, BaseResult.ResultStatus.NETWROK_ERROR);
        this.tabLayout.setVisibility(View.GONE);
        this.viewPager.setVisibility(View.GONE);
    }

    /**
     * Does nothing if the loading layout or its image is missing. On POCO store builds, showing
     * reveals a separate loading view, hides the image and returns without starting it. Otherwise
     * the image's drawable must be an AnimationDrawable, which is started when shown and stopped
     * when hidden.
     */
    private void showLoading2(boolean show) {
        if (this.loadingAnim != null) {
            ImageView imageView = (ImageView) this.loadingAnim.findViewById(CategoryViewIds.loadingImage);
            if (imageView != null) {
                if (show) {
                    this.loadingAnim.setVisibility(View.VISIBLE);
                    if (ShopApp.isPOCOStore()) {
                        this.loadingAnim.findViewById(CategoryViewIds.pocoLoading).setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        return;
                    }
                    ((AnimationDrawable) imageView.getDrawable()).start();
                    return;
                }
                this.loadingAnim.setVisibility(View.GONE);
                ((AnimationDrawable) imageView.getDrawable()).stop();
            }
        }
    }

    private void resetRefreshing() {
        // Clears the flag after a 200 ms delay rather than at once, so it stays set briefly after
        // the reply is handled.
        TaskScheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CategoryFragment.this.refreshing = false;
            }
        }, 200);
    }

    /**
     * pages is non-empty only after setupCategories, which needs the inflated views, so viewPager
     * is bound by then. The chosen page still does nothing unless its own view exists and it is
     * visible.
     */
    private void loadCurrentPage() {
        if (this.pages.size() > 0) {
            CategoryChildFragment categoryChildFragment = this.pages.get(this.viewPager.getCurrentItem());
            if (categoryChildFragment != null) {
                categoryChildFragment.initView();
            }
        }
    }

    private void trackPageView() {
        OneTrackManager.Companion.getInstance().track(new TrackEvent.Builder().setEventType("view").setRefSource("29").setSourceTag("0").setIndex(0).setSourceKey("3236").setPageClass("CategoryFragment").build());
    }

    /**
     * Rebuilds the whole screen from a non-null, non-empty list. It clears the old pages, fixes
     * names, shows the content, installs the tab adapter with tab 0 selected, makes one page per
     * item with its index, then sets a new pager adapter. A failure while setting the adapter is
     * passed to CrashHandler instead of being thrown.
     */
    private void setupCategories(ArrayList<CategoryResult.CategoryItem> items) {
        this.pages.clear();
        normalizeNames(items);
        this.categories = items;
        showContent(true);
        this.tabLayout.setTabAdapter(new CategoryTabAdapter(this.categories));
        this.tabLayout.setTabSelected(0);
        for (int i = 0; i < items.size(); i++) {
            this.pages.add(CategoryChildFragment.newInstance(items.get(i), i));
        }
        try {
            this.viewPager.setAdapter(new CategoryPagerAdapter(getChildFragmentManager()));
        } catch (Exception e) {
            CrashHandler.handleUncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Used for the first load, pull-to-refresh and the error retry button. It enables refresh,
     * marks the fragment as refreshing, shows the full-screen loader only when nothing is
     * displayed yet, and queues a request tagged with TAG.
     */
    private void initData() {
        this.refreshLayout.setEnabled(true);
        this.refreshing = true;
        if (this.categories == null) {
            showLoading2(true);
        }
        Uri.Builder buildUpon = Uri.parse(ApiUrls.getCategoryUrl()).buildUpon();
        RequestCallback callback = new RequestCallback<CategoryResult>() {
            @Override
            public void success(CategoryResult categoryResult) {
                ArrayList<CategoryResult.CategoryItem> data;
                CategoryFragment.this.showLoading2(false);
                // A missing or empty list is handled like an error and shows the error view.
                if ((data = categoryResult.data) == null || data.size() <= 0) {
                    CategoryFragment.this.showContent(false);
                } else if (!CategoryFragment.this.attached) {
                    CategoryFragment.this.pendingCategories = categoryResult.data;
                } else {
                    CategoryFragment.this.pendingCategories = null;
                    CategoryFragment.this.setupCategories(categoryResult.data);
                }
                // Runs on every success path, so the refreshing flag always clears.
                CategoryFragment.this.resetRefreshing();
            }

            @Override
            public void error(String message) {
                super.error(message);
                CategoryFragment.this.showContent(false);
                CategoryFragment.this.showLoading2(false);
                CategoryFragment.this.resetRefreshing();
            }
        };
        Request request;
        // Go builds use GoRequest and all others use GsonRequest. Both hit the same URL and
        // deliver a CategoryResult to the same callback.
        if (ShopApp.isGo()) {
            request = new GoRequest<>(buildUpon.toString(), CategoryResult.class, callback);
        } else {
            request = new GsonRequest<>(buildUpon.toString(), CategoryResult.class, callback);
        }
        request.setTag(TAG);
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * Must run after the stub content is inflated, because every view is looked up inside it. It
     * wires refresh, tabs and pager before initData can reach setupCategories.
     */
    public void bindViews(View view) {
        this.loadingView = (EmptyLoadingViewPlus) view.findViewById(CategoryViewIds.emptyLoadingView);
        this.loadingAnim = view.findViewById(CategoryViewIds.loadingLayout);
        this.refreshLayout = (SmartRefreshLayout) view.findViewById(CategoryViewIds.refreshLayout);
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                CategoryFragment.this.onRefresh();
                // finishRefresh is called right after the request is queued, without waiting for
                // the reply; the refreshing flag covers the request itself.
                layout.finishRefresh();
            }
        });
        this.viewPager = (VerticalViewPager) view.findViewById(CategoryViewIds.viewPager);
        this.tabLayout = (VerticalTabLayout) view.findViewById(CategoryViewIds.tabLayout);
        if (ShopApp.isMiStore()) {
            this.tabLayout.setIndicatorCorners(DimenUtil.dpToPx(6.0f));
        }
        if (ShopApp.isPOCOStore()) {
            this.tabLayout.setIndicatorWidth(DimenUtil.dpToPx(5.0f));
        }
        // Selecting a tab moves the pager to the same index and logs an event such as
        // category3_click for index 2. Both selection and reselection set the tab background: a
        // fixed value on Mi store builds and the tabBackground color otherwise.
        this.tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tabView, int i) {
                CategoryFragment.this.viewPager.setCurrentItem(i);
                if (ShopApp.isMiStore()) {
                    tabView.setBackgroundColor(-1);
                } else {
                    tabView.setBackgroundColor(ContextCompat.getColor(tabView.getContext(), CategoryColors.tabBackground));
                }
                StatsLogger.onEvent(String.format("category%s_click", Integer.valueOf(i + 1)), "category");
            }

            @Override
            public void onTabReselected(TabView tabView, int i) {
                if (ShopApp.isMiStore()) {
                    tabView.setBackgroundColor(-1);
                } else {
                    tabView.setBackgroundColor(ContextCompat.getColor(tabView.getContext(), CategoryColors.tabBackground));
                }
            }
        });
        this.tabLayout.setScanScrollChangedListener(new VerticalTabLayout.OnScanScrollChangedListener() {
            @Override
            public void onScrollChanged() {
            }

            // Refresh is disabled while the tab list scrolls and enabled again when it stops on the
            // first page.
            @Override
            public void onScrollStart() {
                CategoryFragment.this.refreshLayout.setEnabled(false);
            }

            @Override
            public void onScrollStop() {
                // Only the first page lets refresh turn back on when the tab list stops scrolling.
                if (CategoryFragment.this.viewPager.getCurrentItem() == 0) {
                    CategoryFragment.this.refreshLayout.setEnabled(true);
                }
            }
        });
        if (ShopApp.isPOCOStore() && getActivity() != null) {
            this.tabLayout.setIndicatorColor(ContextCompat.getColor(getActivity(), CategoryColors.pocoAccent));
        }
        // A pager swipe selects the matching tab, whose listener then calls setCurrentItem with
        // the same index. Leaving page 0 disables refresh; turning it back on is left to the tab
        // scroll stop listener and the child list's scroll listener.
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int i) {
                CategoryFragment.this.tabLayout.setTabSelected(i);
                if (i != 0) {
                    CategoryFragment.this.refreshLayout.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.attached = true;
        // Applies a list that arrived while detached, now that views may be updated.
        if (this.pendingCategories != null) {
            setupCategories(this.pendingCategories);
            this.pendingCategories = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.contentView = layoutInflater.inflate(CategoryLayouts.fragmentCategory, viewGroup, false);
        this.viewStub = (ViewStub) this.contentView.findViewById(CategoryViewIds.contentStub);
        // A new view starts without content, so the next visible hint inflates its stub again.
        this.dataLoaded = false;
        return this.contentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.attached = false;
    }

    @Override
    public void onErrorButtonClick() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.visible) {
            trackPageView();
            loadCurrentPage();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.viewCreated = true;
        // The top padding leaves room for the status bar plus 45 dp. For example, a 24 px status
        // bar at density 3 gives 24 + 135 = 159 px.
        view.setPadding(0, BaseActivity.statusBarHeight + DimenUtil.dpToPx(requireContext(), 45.0f), 0, 0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.viewCreated) {
            // The content layout is inflated lazily the first time the page becomes visible after
            // its view is created.
            if (!this.dataLoaded & isVisibleToUser) {
                View view = this.viewStub.inflate();
                ButterKnife.bind(this, view);
                bindViews(view);
                initData();
                // Set after the request is sent, so this branch runs once for each created view.
                this.dataLoaded = true;
            }
        }
        // Every time the page is shown, it tracks a page view and re-runs the current child's
        // initView; hiding the page only clears visible.
        if (isVisibleToUser) {
            trackPageView();
            this.visible = true;
            loadCurrentPage();
            return;
        }
        this.visible = false;
    }

    /**
     * Supplies one tab per category, titled with its name in 14-size text. POCO builds take their
     * two text colors from pocoAccent and pocoTabText; other builds use #FF6700 and a fixed second
     * color. The list it holds is the same one stored in categories.
     */
    class CategoryTabAdapter implements TabAdapter {
        List<CategoryResult.CategoryItem> items;

        @Override
        public int getBackground(int i) {
            return 0;
        }

        @Override
        public TabTitle getTitle(int i) {
            if (ShopApp.isPOCOStore() && CategoryFragment.this.getActivity() != null) {
                return new TabTitle.Builder(ShopApp.getInstance()).setContent(this.items.get(i).name).setTextColor(ContextCompat.getColor(CategoryFragment.this.getActivity(), CategoryColors.pocoAccent), ContextCompat.getColor(CategoryFragment.this.getActivity(), CategoryColors.pocoTabText)).setTextSize(14).build();
            }
            return new TabTitle.Builder(ShopApp.getInstance()).setContent(this.items.get(i).name).setTextColor(Color.parseColor("#FF6700"), -16777216).setTextSize(14).build();
        }

        @Override
        public int getBadgeCount(int i) {
            return 0;
        }

        @Override
        public TabIcon getIcon(int i) {
            return new TabIcon.Builder().setIconGravity(3).build();
        }

        @Override
        public int getCount() {
            // Tab count equals the category count, which matches the number of pages built by
            // setupCategories.
            return this.items.size();
        }

        private CategoryTabAdapter(List<CategoryResult.CategoryItem> list) {
            this.items = list;
        }
    }

    /**
     * Hands out pages by index from the pages list, while getCount reads categories. Both lists
     * must stay the same length, which setupCategories keeps by building one page per item.
     */
    public class CategoryPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public CategoryPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return CategoryFragment.this.categories.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return "getPageTitle";
        }

        @Override
        public Fragment getItem(int i) {
            return (Fragment) CategoryFragment.this.pages.get(i);
        }
    }
}

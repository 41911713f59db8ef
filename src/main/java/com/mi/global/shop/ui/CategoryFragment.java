/*
 * Shows the category tab: a vertical tab list beside a vertical pager of CategoryChildFragment
 * pages, one per category fetched from the category API. The real layout sits behind a ViewStub
 * that is inflated, bound and loaded the first time the fragment becomes visible after its view
 * exists. A non-empty result goes through setCategories, or waits in pendingCategories until
 * onAttach if the fragment is detached; an empty result or an error shows the error view instead.
 * The refreshing flag and refreshLayout are public so child pages can read the flag and turn
 * pull-to-refresh on or off as they scroll.
 */
package com.mi.global.shop.ui;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.mi.global.shop.R;
import com.mi.global.shop.ShopApp;
import com.mi.global.shop.error.ErrorCodes;
import com.mi.global.shop.net.ApiRequest;
import com.mi.global.shop.net.GoApiRequest;
import com.mi.global.shop.net.ResponseListener;
import com.mi.global.shop.newmodel.category.CategoryResult;
import com.mi.global.shop.util.ApiUrls;
import com.mi.global.shop.util.TrackUtils;
import com.mi.global.shop.util.concurrent.DelayedTaskRunner;
import com.mi.global.shop.widget.EmptyLoadingView;
import com.mi.global.shop.widget.EmptyLoadingViewPlus;
import com.mi.global.shop.widget.verticaltablayout.QTabView;
import com.mi.global.shop.widget.verticaltablayout.TabAdapter;
import com.mi.global.shop.widget.verticaltablayout.TabView;
import com.mi.global.shop.widget.verticaltablayout.VerticalTabLayout;
import com.mi.global.shop.widget.verticaltablayout.VerticalViewPager;
import com.mi.multimonitor.CrashReport;
import com.mi.util.DensityUtil;
import com.mi.util.RequestManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment implements EmptyLoadingView.OnErrorReloadListener {
    private static final String TAG = "d";

    public VerticalTabLayout tabLayout;
    private VerticalViewPager viewPager;
    private ViewStub viewStub;
    private View rootView;
    private ArrayList<CategoryResult.CategoryItem> categories;

    /**
     * True from the start of a load until 200 ms after its response; child pages ignore their
     * scroll position while it is set.
     */
    public boolean refreshing;
    /**
     * Non-empty result that arrived while detached; applied and cleared in onAttach.
     */
    private ArrayList<CategoryResult.CategoryItem> pendingCategories;
    private boolean attached;
    public EmptyLoadingViewPlus emptyView;
    public SmartRefreshLayout refreshLayout;

    /**
     * viewCreated is set in onViewCreated; stubInflated is reset in onCreateView, so each new view
     * inflates its own stub once.
     */
    boolean viewCreated = false;
    boolean stubInflated = false;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The stub is inflated, bound and loaded at most once per created view, on the first
        // visible call after onViewCreated. Calls before onViewCreated do nothing here.
        if (viewCreated && isVisibleToUser & !stubInflated) {
            // ViewStub.inflate swaps the stub for its layout and returns that layout, which
            // becomes the root for binding and for initViews.
            View ret = viewStub.inflate();
            ButterKnife.bind(this, ret);
            this.initViews(ret);
            this.loadCategories();
            stubInflated = true;
        }
    }

    public CategoryFragment() {
    }

    public static CategoryFragment newInstance() {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        this.rootView = inflater.inflate(R.layout.main_tab_category_fragment_view_stub, container, false);
        viewStub = (ViewStub) this.rootView.findViewById(R.id.view_stub);
        stubInflated = false;
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.attached = true;
        // A result that arrived while detached is applied now and dropped so it is not applied
        // twice.
        if (this.pendingCategories != null) {
            this.setCategories(this.pendingCategories);
            this.pendingCategories = null;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();

        this.attached = false;
    }

    private void loadCategories() {
        // Enabled at the start of every load, including one started by pull-to-refresh.
        this.refreshLayout.setEnabled(true);
        this.refreshing = true;
        // The loading dialog appears only before the first successful result; a reload keeps the
        // current tabs on screen.
        if (this.categories  == null) {
            this.showLoading2();
        }

        Uri.Builder builder = Uri.parse(ApiUrls.getCategoryUrl()).buildUpon();

        ResponseListener<CategoryResult> listener =
                new ResponseListener<CategoryResult>() {
                    @Override
                    public void onSuccess(CategoryResult result) {
                        CategoryFragment.this.hideLoading();
                        // A null or empty data list is treated like a failure and shows the error
                        // view.
                        if (result.data != null && result.data.size() > 0) {
                            // While detached the result is only stored; onAttach calls
                            // setCategories with it later.
                            if (!CategoryFragment.this.attached) {
                                CategoryFragment.this.pendingCategories = result.data;
                            } else {
                                CategoryFragment.this.pendingCategories = null;
                                CategoryFragment.this.setCategories(result.data);
                            }
                        } else {
                            CategoryFragment.this.showContent(false);
                        }
                        CategoryFragment.this.resetRefreshing();
                    }

                    @Override
                    public void onError(String errorString) {
                        super.onError(errorString);
                        CategoryFragment.this.showContent(false);
                        CategoryFragment.this.hideLoading();
                        CategoryFragment.this.resetRefreshing();
                    }
                };

        Request request;
        // ShopApp.isGo picks GoApiRequest or ApiRequest; both get the same URL, result class and
        // listener.
        if (ShopApp.isGo()) {
            request = new GoApiRequest<>(builder.toString(), CategoryResult.class, listener);
        } else {
            request = new ApiRequest<>(builder.toString(), CategoryResult.class, listener);
        }
        // A Volley tag lets queued requests be cancelled as a group.
        request.setTag(TAG);
        RequestManager.getInstance().addRequest(request);
    }

    private void showContent(boolean show) {
        if (show) {
            emptyView.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            // Registers this fragment so the error view's reload button calls onErrorReload, which
            // loads the categories again.
            emptyView.setOnErrorReloadButtonClick(this);
            emptyView.showError(false, ErrorCodes.ErrorCode.NETWROK_ERROR, null);

            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }
    }

    private void resetRefreshing() {
        // The flag is cleared 200 ms after the response rather than at once, so child pages keep
        // ignoring scroll for that short time.
        DelayedTaskRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
                CategoryFragment.this.refreshing = false;
            }
        }, 200L);

    }

    private void setCategories(ArrayList<CategoryResult.CategoryItem> items) {

        // Names are adjusted before the tab titles are built from them.
        this.fixCategoryNames(items);
        this.categories = items;
        this.showContent(true);

        tabLayout.setTabAdapter(new CategoryTabAdapter(this.categories));
        // The first tab is selected each time categories are set, including after a refresh.
        tabLayout.setTabSelected(0);

        // An exception from setting the pager adapter is reported to CrashReport instead of
        // crashing the screen.
        try {
            viewPager.setAdapter(new CategoryPagerAdapter(getChildFragmentManager()));
        } catch (Exception e) {
            CrashReport.postCrash(Thread.currentThread(), e);
        }
    }

    /**
     * Renames in place each item named exactly "Smartphones" to "Smart-phones"; other names and a
     * null list are left as they are.
     */
    private void fixCategoryNames(ArrayList<CategoryResult.CategoryItem> items) {
        if (items == null) {
            return;
        }
        for (CategoryResult.CategoryItem item : items) {
            if ("Smartphones".equals(item.name)) {
                item.name = "Smart-phones";
            }
        }
    }

    /**
     * Builds a CategoryChildFragment for each index of categories, passing that category and its
     * index.
     */
    public class CategoryPagerAdapter extends androidx.fragment.app.i_2 {
        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Reads categories on each call, so it follows the list last set by setCategories.
            return CategoryFragment.this.categories.size();
        }

        @Override
        public Fragment getItem(int position) {
            return CategoryChildFragment.newInstance(categories.get(position), position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A fixed string; the visible titles come from CategoryTabAdapter.
            return "getPageTitle";
        }
    }

    /**
     * Runs once after the stub is inflated; the listeners wired here keep tabs and pages in step
     * and decide when pull-to-refresh is allowed.
     */
    public void initViews(View view) {
        emptyView = (EmptyLoadingViewPlus) view.findViewById(R.id.empty_view);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.category_ptr);
        refreshLayout.a(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the categories through onRefresh.
                CategoryFragment.this.onRefresh();
                refreshLayout.j();
            }
        });
        viewPager = (VerticalViewPager) view.findViewById(R.id.vertical_viewpager);
        tabLayout = (VerticalTabLayout) view.findViewById(R.id.tab_layout);
        tabLayout.setIndicatorCorners(DensityUtil.dpToPx(6.0F));
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tab, int position) {
                // A tab tap moves the pager and sends a one-based click event, so the third tab
                // sends category3_click.
                viewPager.setCurrentItem(position);
                tab.setBackgroundColor(Color.WHITE);
                TrackUtils.trackEvent(String.format("category%s_click", position+1), "category");
            }

            @Override
            public void onTabReselected(TabView tab, int position) {
                tab.setBackgroundColor(Color.WHITE);
            }
        });
        // Pull-to-refresh is allowed only while the tab list itself is scrolled to its top.
        tabLayout.setScanScrollChangedListener(new VerticalTabLayout.OnScanScrollChangedListener() {
            @Override
            public void onScrolledToTop() {
                refreshLayout.setEnabled(true);
            }

            @Override
            public void onScrolledFromTop() {
                refreshLayout.setEnabled(false);
            }

            @Override
            public void onScrolled() {

            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab list in step with swipes; leaving the first page disables
                // pull-to-refresh, and CategoryChildFragment's scroll listener enables it again on
                // page 0.
                tabLayout.setTabSelected(position);
                if(position != 0){
                    refreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Supplies one tab per category, titled with the category name; badge, icon and background
     * values are the same for every tab.
     */
    class CategoryTabAdapter implements TabAdapter {

        List<CategoryResult.CategoryItem> items;

        private CategoryTabAdapter(List<CategoryResult.CategoryItem> items) {
            this.items = items;
        }

        @Override
        public int getCount2() {
            return items.size();
        }

        @Override
        public QTabView.TabBadge getTabBadge(int position) {
            return new QTabView.TabBadge.Builder().setBadgeStyle(3).build();
        }

        @Override
        public QTabView.TabTitle getTabTitle(int position) {
            return new QTabView.TabTitle.Builder(ShopApp.getInstance())
                    .setContent(items.get(position).name)
                    .setTextColor(Color.parseColor("#FF6700"), Color.BLACK)
                    .setTextSize(14)
                    .build();
        }

        @Override
        public int getIconResource(int position) {
            return 0;
        }

        @Override
        public int getBackgroundResource(int position) {
            return 0;
        }
    }

    @Override
    public void onRefresh() {
        // Reloads from the network; the refresh header and the error view's reload button both end
        // up here.
        this.loadCategories();
    }

    @Override
    public void onErrorReload() {
        this.onRefresh();
    }




}

/*
 * Renders a "daily picks" feed block whose picks each cover a time window and hold child items.
 * bindDailyPicks first handles update payloads. It then flattens the children of picks that have
 * not ended into dailyItems, each child stamped with a tab index. It rebuilds one tab per pick,
 * and the first tab carries a countdown or a time span. If exactly one child is left, a simple
 * card is shown; otherwise a horizontal RecyclerView is shown and kept in step with the TabLayout
 * in both directions. dailyItems is the shared state read by the listeners, countdown callbacks
 * and isOngoing, so it must be filled by a full bind before any of them run.
 */
package com.mi.global.product.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.DrawableRes;
import app.resources.StringRes;

import app.data.CartGroupsData;
import app.decor2.MaxHeightDecoration;
import app.feed.TimeRangeUtil;
import app.product.ArrowResources;
import app.product.LayoutRes;
import app.product.ViewIds;
import app.slide.ElementDailyPickAdapter;
import app.theme.ColorRes;
import app.theme.ThemeDrawableRes;
import app.ui.AccessibilityHelper;
import app.ui.DailyPickClock;
import app.ui.DailyPickTags;
import app.ui.DateFormatter;
import app.ui.ElementUrls;
import app.ui.MoneyFormatter;
import app.ui.ScrollSpeedLayoutManager;
import app.util3.CountryConfig;
import app.util3.LocaleFormats;
import app.util3.LocaleUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.mi.global.product.util.ScrollUtils;
import com.mi.global.product.util.TypefaceUtilsKt;
import com.mi.global.shopcomponents.util.DensityUtil;
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayoutV2;
import com.xiaomi.elementcell.bean.CategoryInfo;
import com.xiaomi.elementcell.bean.ComponentInfo;
import com.xiaomi.elementcell.bean.DailyPickFollowChangeBean;
import com.xiaomi.elementcell.bean.ElementDailyPickBean;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.MarketingTag;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.bean.week.TransferInfo;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.elementcell.font.FontManager;
import com.xiaomi.elementcell.view.HomeTagView;
import com.xiaomi.exposure.view.ExposureConstraintLayout;
import cn.iwgang.countdownview.CountdownView;


import app.category.RecyclerExposureHelper;

import element.ExposureTracker;

import java.util.ArrayList;
import java.util.List;

import localization.LocaleHelper;

public class EfficiencyDailyPickViewHolder extends CommonViewHolder {
    /**
     * Created on the first bind that needs the list, together with layoutManager, and around
     * dailyItems. Later binds only call notifyDataSetChanged on it.
     */
    private ElementDailyPickAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Tab index the scroll listener last synced to, or -1 before any sync. onTabReselected
     * compares against it to decide whether to scroll again.
     */
    private int selectedTab = -1;
    /**
     * Gap in dp between the countdown and the tip text when the first tab's constraints are
     * rebuilt.
     */
    private final float paddingDp = 7.0f;
    /**
     * Flattened children of all picks that have not ended, in pick order. A bind that finds
     * different data clears and refills this list rather than reassigning it, so every listener
     * and lambda reading the field keeps using one list object.
     */
    private ArrayList<ElementDailyPickBean.Children> dailyItems = new ArrayList<>();
    /**
     * Last "daily_pick_is_follow" payload value; it is overwritten by each such payload.
     */
    private DailyPickFollowChangeBean followChange;
    /**
     * Kept so the next full bind can remove this listener before adding a fresh one; otherwise
     * each rebind would stack another listener on the same RecyclerView.
     */
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Kept for the same reason as scrollListener: a rebind removes the old tab listener so tab
     * clicks do not fire several handlers.
     */
    private TabLayout.OnTabSelectedListener tabListener;
    // 1分钟阈值
    private static long thresholdMs = 60000;

    public EfficiencyDailyPickViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Entry point from the outer adapter. It passes only the first child of layouts, so layouts
     * must hold at least one child. It also passes the holder's absolute adapter position as pos,
     * which the tracking calls below use.
     */
    public void bindLayouts(
            BaseViewHolder holder,
            ExposureTracker exposureTracker,
            ComponentInfo.Layouts layouts,
            List payloads
    ) {
        bindDailyPicks(position, holder, payloads, exposureTracker, defaultPosition, layouts.getChildren().get(0),holder.getAbsoluteAdapterPosition());
    }

    /**
     * Linear scan that returns the index of the first child whose tab_position equals tabIndex. It
     * returns 0 for a negative tab, a null or empty list, or no match. Example: tab positions
     * [0,0,1,2] with tabIndex 1 give 2, and tabIndex 5 gives 0.
     */
    protected int findFirstIndexForTab(ArrayList dailyItems, int tabIndex) {
        int resultIndex = 0;
        if (tabIndex < 0)
            return resultIndex;
        if (dailyItems == null || dailyItems.size() <= 0)
            return resultIndex;
        for (int i = 0; i < dailyItems.size(); i++) {
            ElementDailyPickBean.Children item = (ElementDailyPickBean.Children) dailyItems.get(i);
            if (item == null)
                continue;
            // The first match is the start of the tab's run because flattenChildren appends
            // children pick by pick with non-decreasing tab_position.
            if (item.tab_position == tabIndex) {
                resultIndex = i;
                break;
            }
        }
        return resultIndex;
    }

    /**
     * Full bind flow: apply payloads, return early if the flattened data is unchanged, then
     * rebuild the title, button, tabs and countdown. Finally either fill the single card or set up
     * the list with its scroll, tab and item listeners. position and defaultPosition come from the
     * base holder, while pos is the adapter position passed in by bindLayouts.
     */
    @SuppressWarnings("ConstantConditions")
    protected void bindDailyPicks(
            int position,
            BaseViewHolder holder,
            List payloads,
            ExposureTracker exposureTracker,
            int defaultPosition,
            ElementInfo data,
            int pos

    ) {
        setTracker(exposureTracker);
        // Only CartGroupsData payloads are acted on. "daily_pick_update" swaps in new picks and
        // falls through to a full bind, and "daily_pick_is_follow" updates follow state and
        // returns early.
        if (payloads != null && payloads.size() > 0) {
            for (int i = 0; i < payloads.size(); i++) {
                Object object = payloads.get(i);
                if (object instanceof CartGroupsData) {
                    CartGroupsData detailsData = (CartGroupsData) object;
                    if (detailsData == null)
                        continue;
                    String flag = (String) detailsData.getKey();
                    if ("daily_pick_update".equals(flag)) {
                        // Unchecked cast, so the payload value must be an ArrayList of
                        // ElementDailyPickBean. break leaves the loop and continues into the full
                        // bind with the new picks.
                        ArrayList<ElementDailyPickBean> data2 = (ArrayList<ElementDailyPickBean>) detailsData.getValue();
                        data.setDailyPicks(data2);
                        break;
                    }

                    if ("daily_pick_is_follow".equals(flag)) {
                        followChange = (DailyPickFollowChangeBean) detailsData.getValue();
                        if (followChange != null) {
                            // With viewType 2, the whole payload goes to the list adapter's item
                            // at childrenPosition. Any other value updates the single-card follow
                            // icon from dailyItems.
                            if (followChange.viewType == 2) {
                                RecyclerView recyclerView = holder.getView(ViewIds.rvItemElementLayoutPromotions);
                                if (recyclerView != null) {
                                    ElementDailyPickAdapter adapter = (ElementDailyPickAdapter) recyclerView.getAdapter();
                                    if (adapter != null) {
                                        adapter.notifyItemChanged(followChange.childrenPosition, detailsData);
                                    }
                                }
                            } else {
                                // childrenPosition is used directly as an index into dailyItems,
                                // so it must be in range for the current list.
                                ElementDailyPickBean.Children children = dailyItems.get(followChange.childrenPosition);
                                if (children != null) {
                                    children.is_follow = followChange.isFollow;
                                    long startTime = 0;
                                    long endTime = 0;
                                    endTime = children.end_time;
                                    startTime = children.start_time;
                                    // The status is recomputed from the child's own window.
                                    // updateFollowIcon shows the follow button only when this
                                    // status is 1.
                                    int status = TimeRangeUtil.classifyCurrentTime(1200L, startTime, endTime);
                                    updateFollowIcon(holder, children, status);
                                }
                            }
                            // Returning here skips the full rebind, so a follow toggle does not
                            // rebuild tabs or restart the countdown.
                            return;
                        }
                    }
                }
            }
        }
        // Null data leaves the view as it is. Picks that are present but empty hide the whole
        // item.
        if (data != null) {
            if (data.getDailyPicks() == null || data.getDailyPicks().size() == 0) {
                // 无数据 删除
                setItemVisible(holder, false);
                return;
            }
        } else {
            return;
        }
        ArrayList<ElementDailyPickBean.Children> infoList = flattenChildren(data.getDailyPicks());
        // When ScrollUtils.isDifferent reports no change, the bind stops here. Rebinding identical
        // data then keeps the current tabs, countdown and scroll offset.
        if (ScrollUtils.isDifferent(infoList, dailyItems)) {
            dailyItems.clear();
            dailyItems.addAll(infoList);
        } else {
            return;
        }
        TrackEventBean trackBean;
        View viewPromoLabel = holder.getView(ViewIds.viewPromoLabel);
        TabLayout tabLayout = (TabLayout) holder.getView(ViewIds.tabLayoutLocal);
        RecyclerView recyclerView = (RecyclerView) holder.getView(ViewIds.rvItemElementLayoutPromotions);
        ImageView ivItemElementLayoutTitle = holder.getView(ViewIds.ivItemElementLayoutTitle);
        View viewDailyPickRootSimple = holder.getView(ViewIds.viewDailyPickRootSimple);
        ExposureConstraintLayout viewDailyPickRoot = holder.getView(ViewIds.viewDailyPickRoot);
        // The same drawable serves as placeholder and error image for the floating title.
        RequestOptions options =
                new RequestOptions()
                        .placeholder(ArrowResources.btn_ac1_btn_bg)
                        .error(ArrowResources.btn_ac1_btn_bg);
        /*
         * 悬浮的titme-for-page标题背景（日常任务）
         */
        Context context = holder.itemView.getContext();
        Glide.with(context)
                .load(ElementUrls.toUrl(data.getTitle()))
                .apply(options)
                .into(ivItemElementLayoutTitle);

        // Both content roots are hidden first; setContentVisible later shows exactly one of them.
        viewDailyPickRoot.setVisibility(View.GONE);
        viewDailyPickRootSimple.setVisibility(View.GONE);

        // dailyItems can be empty even though picks exist, because flattenChildren drops ended
        // picks and picks whose children list is null.
        if (dailyItems.size() == 0) {
            // 当前为空时，删除
            setItemVisible(holder, false);
            return;
        } else {
            setItemVisible(holder, true);
        }

        // 配置阅读更多按钮效果逻辑
        if (data.getButtons() != null && data.getButtons().size() > 0)  {
            TransferInfo buttonInfo = new TransferInfo();
            buttonInfo.setName("daily_picks");
            buttonInfo.setText("learn_more");
            buttonInfo.setIsEfficiency(true);
            buttonInfo.setGroupPosition(holder.getAbsoluteAdapterPosition() + 1);
            buttonInfo.setProductId(data.getButtons().get(0).getProductId());
            buttonInfo.setGotoUrl(data.getButtons().get(0).getGotoUrl());
            buttonInfo.setItemName(data.getButtons().get(0).getItemName());
            buttonInfo.setPromotionId(data.getButtons().get(0).getPromotionId());
            buttonInfo.setChildPosition(data.getButtons().get(0).getChildPosition());
            buttonInfo.setTag(data.getButtons().get(0).getTag());
            bindClick(viewPromoLabel, data, buttonInfo, 0, "select_promotion");
            viewPromoLabel.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());
        }

        // Exposure data for the list root, labelled "daily-picks-app" and carrying pos.
        trackBean = new TrackEventBean();
        trackBean.setElementName("daily-picks-app");
        trackBean.setD(pos);
        ExposureConstraintLayout exposureConstraintLayout = holder.getView(ViewIds.viewDailyPickRoot);
        exposureConstraintLayout.setExposureBindData(trackBean);

        // 初始化tab
        tabLayout.removeAllTabs();
        // Tabs are rebuilt from scratch on each full bind, one per non-null pick in getDailyPicks
        // order. Only the first tab uses the countdown layout; the others show the formatted time
        // span.
        for (int i = 0; i < data.getDailyPicks().size(); i++) {
            ElementDailyPickBean day = (ElementDailyPickBean) data.getDailyPicks().get(i);
            if (day == null) {
                continue;
            }
            View tabView;
            TabLayout.Tab tab = tabLayout.newTab();
            if (i == 0) {
                // A 9 dp horizontal padding is applied when the parent layout exists, matching the
                // other tabs.
                tabView = LayoutInflater.from(tabLayout.getContext()).inflate(LayoutRes.layout_tab_content, null);
                ConstraintLayout clTab = (ConstraintLayout) tabView.findViewById(ViewIds.clTabContentLayoutParent);
                if (clTab != null)
                    clTab.setPadding(DensityUtil.dpToPx(9.0f), 0, DensityUtil.dpToPx(9.0f), 0);
                TextView textTip = (TextView) tabView.findViewById(ViewIds.textStartTip);
                String tip = LocaleHelper.INSTANCE.getLocalizedString(textTip.getContext(), StringRes.countdown_tip);
                textTip.setText(tip);
                CountdownView countdownView = (CountdownView) tabView.findViewById(ViewIds.countdownView);
                if (countdownView != null) {
                    // The countdown starts from dailyItems[0], the first child of the earliest
                    // pick that has not ended. It is started even when it will be hidden below.
                    bindCountdown(holder, countdownView, pos);
                }
                ConstraintLayout clTabCountdown = (ConstraintLayout) tabView.findViewById(ViewIds.clTabCountdown);
                TextView textOfLov = (TextView) tabView.findViewById(ViewIds.textOfLov);
                // The time-span text is given a right-to-left layout direction.
                textOfLov.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                // isOngoing is true when dailyItems[0] classifies as status 3. Only then is the
                // countdown container shown instead of the static time span.
                if (isOngoing()) {
                    if (countdownView != null) {
                        ConstraintSet set = new ConstraintSet();
                        set.clone(clTabCountdown);
                        // In ConstraintSet, sides 6 and 7 are START and END, and 0 is the parent.
                        // In Hong Kong or Taiwan the countdown is pinned to the start with the tip
                        // after it; elsewhere the tip is at the start with the countdown at the
                        // end. Either way the two are separated by paddingDp, and the layout order
                        // matches updateCountdownDescription's spoken order.
                        if ((CountryConfig.isHongKong() || CountryConfig.isTaiwan())) {
                            set.connect(ViewIds.countdownView, 6, 0, 6, 0);
                            set.connect(ViewIds.countdownView, 7, ViewIds.textStartTip, 6);
                            set.connect(ViewIds.textStartTip, 7, 0, 7);
                            set.connect(ViewIds.textStartTip, 6, ViewIds.countdownView, 7, DensityUtil.dpToPx(paddingDp));
                        } else {
                            set.connect(ViewIds.countdownView, 7, 0, 7);
                            set.connect(ViewIds.countdownView, 6, ViewIds.textStartTip, 7, DensityUtil.dpToPx(paddingDp));
                            set.connect(ViewIds.textStartTip, 6, 0, 6, 0);
                            set.connect(ViewIds.textStartTip, 7, ViewIds.countdownView, 6);
                        }
                        // applyTo writes the cloned and rewired constraints back onto the
                        // container.
                        set.applyTo(clTabCountdown);
                    }
                    clTabCountdown.setVisibility(View.VISIBLE);
                    textOfLov.setVisibility(View.GONE);
                } else {
                    // If the first window is not ongoing, the span from start_time to end_time is
                    // shown and the countdown container is hidden.
                    String timeOfLove = DateFormatter.formatTimeSpanDetailed(holder.itemView.getContext(), day.start_time, day.end_time, true);
                    textOfLov.setText(timeOfLove);
                    clTabCountdown.setVisibility(View.GONE);
                    textOfLov.setVisibility(View.VISIBLE);
                }
            } else {
                tabView = LayoutInflater.from(tabLayout.getContext()).inflate(LayoutRes.layout_tab_item, null);
                ConstraintLayout clTab = (ConstraintLayout) tabView.findViewById(ViewIds.clTabItemLayoutParent);
                if (clTab != null)
                    clTab.setPadding(DensityUtil.dpToPx(9.0f), 0, DensityUtil.dpToPx(9.0f), 0);
                CamphorTextView textOfLov = (CamphorTextView) tabView.findViewById(ViewIds.textOfLov);
                String timeOfLove = DateFormatter.formatTimeSpanDetailed(holder.itemView.getContext(), day.start_time, day.end_time, true);
                textOfLov.setText(timeOfLove);

            }
            // The custom view is set before addTab so that updateTabStyles can later find it
            // through getCustomView.
            tab.setCustomView(tabView);
            tabLayout.addTab(tab);

        }


        // 当前日常任务列表不足2个，则不需要展示tab切换
        if (dailyItems.size() == 1) {
            setContentVisible(true, holder);
            // The single tab is styled as selected.
            updateTabStyles(tabLayout, 0);
            ElementDailyPickBean.Children children = dailyItems.get(0);
            if (children != null) {
                long startTime = 0;
                long endTime = 0;
                startTime = children.start_time;
                endTime = children.end_time;
                // Status from the child's window; it decides whether the follow button is visible.
                int status = TimeRangeUtil.classifyCurrentTime(1200L, startTime, endTime);
                updateFollowIcon(holder, children, status);
                bindItemViews(viewDailyPickRootSimple, data, children);
                // The follow button's listener captures this children object, so a new listener is
                // set on each full bind.
                viewDailyPickRootSimple.findViewById(ViewIds.ivEfficiencyButtonDetail).setOnClickListener(clickedView -> {
                    onFollowClick(exposureTracker, children, viewDailyPickRootSimple, data, position, pos, clickedView);
                });
                // The whole card becomes a click target only when buy_url is non-empty, reported
                // with child position 2 as "select_item".
                if (!TextUtils.isEmpty(children.buy_url)) {
                    TransferInfo buyInfo = new TransferInfo();
                    buyInfo.setName(String.valueOf(children.act_id));
                    buyInfo.setText("learn_more");
                    buyInfo.setPromotionId(String.valueOf(children.act_id));
                    buyInfo.setGotoUrl(children.buy_url);
                    buyInfo.setGoodId(children.goods_ids);
                    buyInfo.setChildPosition(2);
                    buyInfo.setTag(children.marketing_tags);
                    bindClick(viewDailyPickRootSimple, data, buyInfo, 2, "select_item");
                }
            }
        } else {
            // List mode: the simple card is hidden and the RecyclerView root is shown.
            setContentVisible(false, holder);
            // One-time setup: layout manager, adapter, height decoration, size fix and exposure
            // helper. Later binds only notify the existing adapter.
            if (adapter == null) {
                layoutManager = new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false);
                adapter = new ElementDailyPickAdapter(holder.itemView.getContext(), dailyItems,defaultPosition, pageId,pos,data);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                MaxHeightDecoration maxHeightDecoration = new MaxHeightDecoration(recyclerView);
                recyclerView.addItemDecoration(maxHeightDecoration);
                // Only onChanged is overridden, so the decoration's recorded heights reset after
                // notifyDataSetChanged but not after item-range notifications.
                adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        super.onChanged();
                        maxHeightDecoration.reset();
                    }
                });

                // Posted so it runs after the first layout pass, when a zero width or height can
                // be detected.
                recyclerView.post(() -> fixRecyclerSize(recyclerView));
                // Reports each item's TrackEventBean as it becomes visible; hide events are
                // ignored by trackBeanExposure.
                new RecyclerExposureHelper(recyclerView, (bean, index, show) ->
                        trackBeanExposure(exposureTracker, (TrackEventBean) bean, index, show)).resumeExposure();
            } else {
                adapter.notifyDataSetChanged();
            }
            // Drops the previous bind's listener so only one scroll listener is active.
            if (scrollListener != null) recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Scroll events are ignored until ScrollUtils reports that scrolling is ready.
                    if (!ScrollUtils.isScrollReady()) {
                        return;
                    }
                    // 获取当前列表中第一个可见的item位置
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItemPosition >= 0) {
                        // 如果即将显示的item不是最后一个，才进行判断是否选中下一个tab
                        if (firstVisibleItemPosition < dailyItems.size() - 1) {
                            int starttabIndex = firstVisibleItemPosition;
                            // If the first visible item is not wide enough on screen, the next
                            // item's tab is used. Example: item 2 mostly scrolled away gives index
                            // 3.
                            if (!ScrollUtils.isFirstItemWide(layoutManager)) {
                                starttabIndex += 1;
                            }
                            ElementDailyPickBean.Children child = dailyItems.get(starttabIndex);
                            // The tab is synced only when the tab changes. setScrollPosition moves
                            // the indicator, and the styles and selectedTab are updated here by
                            // hand.
                            if (child != null && child.tab_position != selectedTab) {
                                tabLayout.setScrollPosition(child.tab_position, 0f, true);
                                updateTabStyles(tabLayout, child.tab_position);
                                selectedTab = child.tab_position;
                            }
                        }
                    }
                }
            };
            recyclerView.addOnScrollListener(scrollListener);
            if (tabListener != null) tabLayout.removeOnTabSelectedListener(tabListener);
            tabListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Maps the selected tab to its first child and smooth-scrolls there through a
                    // custom scroller. Tab styles change at once, before the scroll finishes.
                    int targetIndex = findFirstIndexForTab(dailyItems, tab.getPosition());
                    ScrollUtils.smoothScrollTo(layoutManager, targetIndex, new ScrollSpeedLayoutManager(recyclerView.getContext(), -1) {

                        // Height of rect clamped to the screen's pixel height, or 0 if rect lies
                        // fully above or below. Example: top -100, bottom 300, screen 2000 gives
                        // 300.
                        private float computeVisibleHeight(Rect rect) {
                            int screenHeight = recyclerView.getResources().getDisplayMetrics().heightPixels;
                            float visibleHeight = 0;
                            if (rect.top < screenHeight && rect.bottom > 0) {
                                int visibleTop = Math.max(0, rect.top);
                                int visibleBottom = Math.min(screenHeight, rect.bottom);
                                visibleHeight = visibleBottom - visibleTop;
                            }
                            return visibleHeight;
                        }

                        // Runs only with a screen reader active. If less than 80% of the list is
                        // on screen, it walks up the parents to the nearest RecyclerView ancestor
                        // and scrolls it by the hidden height plus 20 px. Example: height 400 with
                        // 300 visible is 75%, so it scrolls by 120. If a parent that is not a View
                        // is reached first, it returns without scrolling.
                        private void adjustForVisibility() {
                            if (AccessibilityHelper.Companion.isScreenReaderActive(recyclerView.getContext())) {
                                Rect rect = new Rect();
                                recyclerView.getGlobalVisibleRect(rect);
                                float visibleHeight = computeVisibleHeight(rect);
                                float viewHeight = (float) recyclerView.getHeight();
                                if ((visibleHeight / viewHeight) * 100 < 80) {
                                    // 向上查找外层的RecyclerView，滚动补足未显示的高度
                                    ViewParent parentLayoutView = recyclerView.getParent();
                                    int scrollDistance;
                                    do {
                                        if (!(parentLayoutView.getParent() instanceof View)) {
                                            return;
                                        }
                                        parentLayoutView = parentLayoutView.getParent();
                                        scrollDistance = (int) (viewHeight - visibleHeight) + 20;
                                    } while (!(parentLayoutView instanceof RecyclerView));
                                    ((RecyclerView) parentLayoutView).smoothScrollBy(0, scrollDistance);
                                }
                            }
                        }

                        @Override
                        protected void onStop() {
                            super.onStop();
                            // The visibility check runs after the smooth scroll stops, when the
                            // list's final position is known.
                            adjustForVisibility();
                        }
                    });
                    updateTabStyles(tabLayout, tab.getPosition());

                    // 上报
                    ElementDailyPickBean.Children child = dailyItems.get(targetIndex);
                    if (child != null) {
                        int status = TimeRangeUtil.classifyCurrentTime(1200L, child.start_time, child.end_time);
                        TransferInfo info = new TransferInfo();
                        info.setName("daily_picks");
                        // Status 3, the value isOngoing treats as ongoing, is reported as
                        // "on_going"; every other status as "not_start".
                        info.setText(status == 3 ? "on_going" : "not_start");
                        info.setGotoUrl("");
                        info.setIsEfficiency(true);
                        // 触发点击上报
                        trackElementView(true, tab.view, data, holder.getAbsoluteAdapterPosition(), tab.getPosition(), info, "click");
                    }

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    // setScrollPosition moves only the indicator, so the tab the TabLayout treats
                    // as selected can differ from selectedTab. Tapping it again then rescrolls.
                    if (selectedTab != tab.getPosition()) {
                        onTabSelected(tab);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }
            };
            tabLayout.addOnTabSelectedListener(tabListener);

            // Replaced on each full bind so the handlers read the current dailyItems and data.
            adapter.setListener(new ElementDailyPickAdapter.ItemListener() {
                @Override
                public void onItemClick(View view, int tabPos) {
                    // tabPos is used as an index into dailyItems. A click is reported only when
                    // buy_url is non-empty.
                    ElementDailyPickBean.Children children = dailyItems.get(tabPos);
                    if (children != null) {
                        if (!TextUtils.isEmpty(children.buy_url)) {
                            TransferInfo info = new TransferInfo();
                            info.setName("daily_picks");
                            info.setText(children.name);
                            info.setGotoUrl(children.buy_url);
                            info.setGoodId(children.goods_ids);
                            info.setProductId(children.child_id + "");
                            info.setPromotionId(String.valueOf(children.act_id));
                            info.setItemName(children.name);
                            info.setChildPosition(tabPos);
                            info.setTag(children.marketing_tags);
                            info.setIsEfficiency(true);
                            List<CategoryInfo> list = children.categories;
                            // With one category it is used as the category. With two or more, the
                            // last two give parent and child. Example: [A,B,C] gives parent B and
                            // category C.
                            if (list != null) {
                                if (list.size() == 1) {
                                    info.setCategoryId(children.categories.get(0).cat_id);
                                    info.setCategoryName(children.categories.get(0).title);
                                } else if (children.categories.size() >= 2) {
                                    int lastIndex = children.categories.size() - 1;
                                    int secondLastIndex = children.categories.size() - 2;
                                    info.setParentCategoryId(children.categories.get(secondLastIndex).cat_id);
                                    info.setParentCategoryName(children.categories.get(secondLastIndex).title);
                                    info.setCategoryId(children.categories.get(lastIndex).cat_id);
                                    info.setCategoryName(children.categories.get(lastIndex).title);
                                }
                            }
                            // Reported against the simple root view and the holder's absolute
                            // adapter position, not the clicked item view.
                            trackElementView(false, viewDailyPickRootSimple, data, holder.getAbsoluteAdapterPosition(), tabPos, info, "select_item");
                        }
                    }
                }

                @Override
                public void onItemAction(View view, int tabPos) {
                    ElementDailyPickBean.Children children = dailyItems.get(tabPos);
                    if (children == null) {
                        return;
                    }
                    // With no tracker or no logged-in user, nothing is reported and no follow
                    // change is requested.
                    if (exposureTracker == null) {
                        return;
                    }
                    if (!exposureTracker.isLoggedIn()) {
                        return;
                    }
                    TransferInfo info = new TransferInfo();
                    info.setName(String.valueOf(children.act_id));
                    // The text names the action being taken: "remind" when not yet followed,
                    // "cancel_remind" when already followed.
                    if (!children.is_follow) {
                        info.setText("remind");
                    } else {
                        info.setText("cancel_remind");
                    }
                    info.setGotoUrl(children.buy_url);
                    info.setGoodId(children.goods_ids);
                    info.setProductId(children.child_id + "");
                    info.setChildPosition(2);
                    info.setIsEfficiency(true);
                    // The click is tracked, then the toggled follow state is requested with type
                    // 2, the list's tab index and the child's ids.
                    trackElementView(true, view, data, position, tabPos, info, "click");
                    // 事件点击上报
                    exposureTracker.trackFollowChange(2, pos, tabPos, !children.is_follow, children.act_id, children.child_id);
                }
            });
        }
    }

    /**
     * Picks the followed or unfollowed icon and its localized description from is_follow. The
     * button is visible only for status 1. The method does nothing when the simple root is absent.
     */
    private void updateFollowIcon(BaseViewHolder holder, ElementDailyPickBean.Children children, int status) {
        View viewDailyPickRoot = holder.getView(ViewIds.viewDailyPickRootSimple);
        if (viewDailyPickRoot != null) {
            ImageView ivEfficiencyButtonDetail = viewDailyPickRoot.findViewById(ViewIds.ivEfficiencyButtonDetail);
            Resources resources = ivEfficiencyButtonDetail.getResources();
            if (children.is_follow) {
                ivEfficiencyButtonDetail.setImageDrawable(resources.getDrawable(DrawableRes.ic_monitor_activity_btn_follow));
                ivEfficiencyButtonDetail.setContentDescription(LocaleHelper.INSTANCE.getLocalizedString(ivEfficiencyButtonDetail.getContext(), StringRes.desc_followed));
            } else {
                ivEfficiencyButtonDetail.setImageDrawable(resources.getDrawable(DrawableRes.ic_monitor_activity_btn_unfollow));
                ivEfficiencyButtonDetail.setContentDescription(LocaleHelper.INSTANCE.getLocalizedString(ivEfficiencyButtonDetail.getContext(), StringRes.desc_unfollowed));
            }
            if (status == 1) {
                ivEfficiencyButtonDetail.setVisibility(View.VISIBLE);
            } else {
                ivEfficiencyButtonDetail.setVisibility(View.GONE);
            }
        }

    }

    /**
     * An energy or durability label that is visible takes precedence, and marketing tags are
     * hidden. Otherwise tags are shown only when DailyPickTags yields at least one.
     */
    private void bindTagsUnlessEnergy(
            EnergyLabelAndDurabilityLayoutV2 efficiencyView,
            HomeTagView tagRow,
            List<ElementDailyPickBean.Tag> tags
    ) {
        if (efficiencyView != null && efficiencyView.getVisibility() == View.VISIBLE) {
            // 有能效标签优先展示能效标签 不展示营销标签
            tagRow.setVisibility(View.GONE);
        } else {
            List<MarketingTag> tagsMarket = DailyPickTags.getMarketingTags(tags);
            if (!tagsMarket.isEmpty()) {
                tagRow.layoutTags(tagsMarket);
                tagRow.setVisibility(View.VISIBLE);
            } else {
                tagRow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * index is a status value, not a position. One child gets its icon updated. Several children
     * get a "daily_pick_update_status" payload on each item whose tab_position is 0, and the other
     * tabs are left as they are.
     */
    private void notifyStatusChanged(BaseViewHolder holder, int index, ArrayList childlist) {
        if (childlist == null || childlist.size() == 0)
            return;
        if (childlist.size() == 1) {
            ElementDailyPickBean.Children children = ((ElementDailyPickBean.Children) childlist.get(0));
            if (children != null) {
                updateFollowIcon(holder, children, index);
            }
        }
        if (childlist.size() > 1) {
            RecyclerView recyclerView = (RecyclerView) holder.getView(ViewIds.rvItemElementLayoutPromotions);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                for (int i = 0; i < childlist.size(); i++) {
                    ElementDailyPickBean.Children temp = (ElementDailyPickBean.Children) childlist.get(i);
                    if (temp == null)
                        continue;
                    if (temp.tab_position == 0) {
                        adapter.notifyItemChanged(i, new CartGroupsData("daily_pick_update_status", index));
                    }
                }
            }
        }
    }

    /**
     * Shows exactly one of the two roots: the simple card when isSingle, otherwise the list root.
     */
    private void setContentVisible(boolean isSingle, BaseViewHolder holder) {
        View viewDailyPickRootSimple = holder.getView(ViewIds.viewDailyPickRootSimple);
        View viewDailyPickRoot = holder.getView(ViewIds.viewDailyPickRoot);
        viewDailyPickRootSimple.setVisibility(isSingle ? View.VISIBLE : View.GONE);
        viewDailyPickRoot.setVisibility(isSingle ? View.GONE : View.VISIBLE);
    }

    /**
     * Highlights tabPosition and resets every other tab. While ongoing, the first tab styles its
     * countdown container and refreshes its spoken remaining time when selected. All other tabs
     * style their time-span text with colour, weight and background.
     */
    private void updateTabStyles(TabLayout tab, int tabPosition) {
        if (tab == null)
            return;
        for (int i = 0; i < tab.getTabCount(); i++) {
            TabLayout.Tab tabLayout = tab.getTabAt(i);
            View tabView = tabLayout.getCustomView();
            if (tabView == null) {
                continue;
            }
            if (i == 0 && isOngoing()) {
                // 活动中的文本
                View clTabCountdown = tabView.findViewById(ViewIds.clTabCountdown);
                if (clTabCountdown == null)
                    continue;
                if (tabPosition == i) {
                    clTabCountdown.setBackground(clTabCountdown.getContext().getDrawable(ArrowResources.shape_bg_17b17b_sharpradius_2dp));
                    CountdownView countdownView = clTabCountdown.findViewById(ViewIds.countdownView);
                    long time = countdownView.getRemainTime();
                    if (time > 0) {
                        updateCountdownDescription(clTabCountdown, time);
                    }

                } else {
                    clTabCountdown.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                // 未开始文本
                CamphorTextView textOfLov = (CamphorTextView) tabView.findViewById(ViewIds.textOfLov);
                if (textOfLov == null)
                    continue;
                if (tabPosition == i) {
                    textOfLov.setTextColor(textOfLov.getContext().getResources().getColor(ColorRes.bg_17b17b));
                    textOfLov.setFontWeight(FontManager.FontWeight.BOLD);
                    textOfLov.setBackground(textOfLov.getContext().getDrawable(ArrowResources.shape_bg_f4f5f5_sharpradius_2dp));
                } else {
                    textOfLov.setTextColor(textOfLov.getContext().getResources().getColor(ColorRes.black));
                    textOfLov.setFontWeight(FontManager.FontWeight.REGULAR);
                    textOfLov.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }
    }

    // 将未结束时段的children展开为一个列表，并记录各自所属的tab
    private ArrayList flattenChildren(List<ElementDailyPickBean> dailyPicks) {
        // tabPos advances once per pick that has not ended and has a non-null children list.
        // Example: [ended, P1 with 2 children, P2 with null children, P3 with 1 child] gives tab
        // positions 0, 0, 1. Each child is mutated in place to carry its pick's window, act_id and
        // tab index.
        ArrayList flatList = new ArrayList<ElementDailyPickBean.Children>();
        if (dailyPicks != null) {
            int tabPos = -1;
            long mCurrentTime = DailyPickClock.getInstance().getTimestamp();
            for (int i = 0; i < dailyPicks.size(); i++) {
                ElementDailyPickBean pick = dailyPicks.get(i);
                if (pick == null) {
                    continue;
                }
                List<ElementDailyPickBean.Children> children = pick.children;
                // The clock and end_time share one unit, which startCountdown treats as seconds. A
                // pick whose end is at or before now is dropped and takes no tab index.
                if (mCurrentTime >= pick.end_time) {
                    continue;
                }
                if (children != null) {
                    // 只在包含children（即非空tab）的情况下递增
                    tabPos++;
                    for (int j = 0; j < children.size(); j++) {
                        ElementDailyPickBean.Children child = children.get(j);
                        if (child != null) {
                            child.start_time = pick.start_time;
                            child.end_time = pick.end_time;
                            child.act_id = pick.act_id;
                            child.tab_position = tabPos;
                            flatList.add(child);
                        }
                    }
                }
            }
        }
        return flatList;
    }

    /**
     * Splits milliseconds into hours, minutes and seconds without capping hours. Example:
     * 3,725,000 ms gives 1 hour, 2 minutes, 5 seconds. The singular string is used for any value
     * of 1 or less, including 0.
     */
    private static String formatRemainingTime(View view, long durationMs) {
        long hours = durationMs / 3600000L;
        long minutes = (durationMs % 3600000L) / 60000L;
        long seconds = (durationMs % 60000L) / 1000;
        Resources resources = LocaleHelper.INSTANCE.getLocalizedResources(view.getContext());
        StringBuilder desc = new StringBuilder();
        desc.append(hours).append(" ");
        if (hours > 1) {
            desc.append(resources.getString(StringRes.hours));
        } else {
            desc.append(resources.getString(StringRes.hour));
        }
        desc.append(" ")
                .append(minutes).append(" ");
        if (minutes > 1) {
            desc.append(resources.getString(StringRes.minutes));
        } else {
            desc.append(resources.getString(StringRes.minute));
        }
        desc.append(" ")
                .append(seconds).append(" ");
        if (seconds > 1) {
            desc.append(resources.getString(StringRes.seconds));
        } else {
            desc.append(resources.getString(StringRes.second));
        }
        return desc.toString();
    }

    private void updateCountdownDescription(View clTabCountdown, long durationMs) {
        if (clTabCountdown == null) {
            return;
        }
        // The container is made focusable so a screen reader can land on it and read the
        // description.
        clTabCountdown.setFocusable(true);
        clTabCountdown.setFocusableInTouchMode(true);
        String endTip = LocaleHelper.INSTANCE.getLocalizedString(clTabCountdown.getContext(), StringRes.countdown_tip);
        String remainingTime = formatRemainingTime(clTabCountdown, durationMs);
        // Hong Kong and Taiwan read the remaining time before the tip, matching the constraint
        // order set during the tab build; other regions read the tip first.
        if (isChineseRegion()) {
            clTabCountdown.setContentDescription(remainingTime + " " + endTip);
        } else {
            clTabCountdown.setContentDescription(endTip + " " + remainingTime);
        }
        clTabCountdown.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());
    }

    private void bindCountdown(
            BaseViewHolder holder,
            CountdownView countdownView,
            int position
    ) {
        // When the countdown ends, status 4 is pushed to the items and a position report is sent.
        countdownView.setOnCountdownEndListener(endedView -> onCountdownEnd(holder, position, endedView));
        // 记录上一次计算出的状态
        final int[] status = {4};
        // Ticks every 1000 ms with the remaining duration.
        countdownView.setOnCountdownIntervalListener(1000L, (view, duration) -> onCountdownTick(position, status, holder, view, duration));
        startCountdown(countdownView, dailyItems);
    }

    private boolean isOngoing() {
        // With no children the default of 4 is kept, so isOngoing returns false.
        int status = 4;
        if (dailyItems.size() > 0) {
            ElementDailyPickBean.Children children = dailyItems.get(0);
            if (dailyItems.get(0) != null) {
                long startTime = children.start_time;
                long endTime = children.end_time;
                status = TimeRangeUtil.classifyCurrentTime(1200L, startTime, endTime);
            }
        }
        return 3 == status;
    }

    /**
     * Single-card follow click. It needs a tracker and a logged-in user, then reports "followed"
     * or "remind" with child position 1 and no tab (-1). It requests the toggled state with type 3
     * and child index 0.
     */
    private void onFollowClick(ExposureTracker exposureTracker, ElementDailyPickBean.Children children, View viewDailyPickRoot, ElementInfo data, int position, int pos, View clickedView) {
        if (exposureTracker == null) {
            return;
        }
        if (!exposureTracker.isLoggedIn()) {
            return;
        }
        TransferInfo info = new TransferInfo();
        info.setIsEfficiency(true);
        info.setName(String.valueOf(children.act_id));
        if (children.is_follow) {
            info.setText("followed");
        } else {
            info.setText("remind");
        }
        info.setGotoUrl(children.buy_url);
        info.setGoodId(children.goods_ids);
        info.setChildPosition(1);
        info.setPromotionId(String.valueOf(children.act_id));
        info.setTag(children.marketing_tags);
        trackElementView(true, viewDailyPickRoot, data, position, -1, info, "select_item");
        exposureTracker.trackFollowChange(3, pos, 0, !children.is_follow, children.act_id, children.child_id);
    }

    // recycler 还没有尺寸时，重新设置宽高
    private static void fixRecyclerSize(RecyclerView recyclerView) {
        int recyclerViewWidth = recyclerView.getWidth();

        int recyclerViewHeight = recyclerView.getHeight();

        if (recyclerViewWidth == 0 || recyclerViewHeight == 0) {
            ViewGroup.LayoutParams recyclerParams = recyclerView.getLayoutParams();
            recyclerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            recyclerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            recyclerView.setLayoutParams(recyclerParams);
        }
    }

    /**
     * Forwards only show events to the tracker.
     */
    private static void trackBeanExposure(ExposureTracker exposureTracker, TrackEventBean bean, int i, boolean show) {
        if (show) {
            exposureTracker.reportExposure(bean);
        }
    }

    private void onCountdownEnd(BaseViewHolder holder, int position, CountdownView view) {
        notifyStatusChanged(holder, 4, dailyItems);
        tracker.reportPosition(position, 0, false, true);
    }

    private void onCountdownTick(int position, int[] status, BaseViewHolder holder, CountdownView view, long durationMS) {
        // In the final minute, a position report fires when the remaining whole seconds end in 2.
        // Example: 52,400 ms gives 52 s, and 52 % 10 is 2. At one tick per second this is roughly
        // once per ten seconds.
        if (durationMS < thresholdMs) {
            long remainderSec = (durationMS / 1000) % 10;
            if (remainderSec == 2) {
                ExposureTracker exposureTracker = tracker;
                if (exposureTracker != null) {
                    exposureTracker.reportPosition(position, 0, true, false);
                }
            }
        }
        if (dailyItems.size() > 0 && dailyItems.get(0) != null) {
            ElementDailyPickBean.Children children = dailyItems.get(0);
            if (children != null) {
                long startTime = 0;
                long endTime = 0;
                startTime = children.start_time;
                endTime = children.end_time;
                // Remaining seconds are compared with the window length; the count 1200 is passed
                // through as it stands.
                int currentStatus = TimeRangeUtil.compareWithWindow(1200L, durationMS / 1000, endTime - startTime);
                if (status[0] != currentStatus) {
                    // One child updates the card icon directly. Several children get a status
                    // payload on each item in tab 0, as notifyStatusChanged does.
                    if (dailyItems.size() == 1) {
                        updateFollowIcon(holder, children, currentStatus);
                    } else {
                        //多个以上的窗口处理
                        RecyclerView recyclerView = holder.getView(ViewIds.rvItemElementLayoutPromotions);
                        if (recyclerView != null) {
                            RecyclerView.Adapter adapter = recyclerView.getAdapter();
                            if (adapter != null) {
                                for (int i = 0; i < dailyItems.size(); i++) {
                                    ElementDailyPickBean.Children temp = (ElementDailyPickBean.Children) dailyItems.get(i);
                                    if (temp == null)
                                        continue;
                                    if (temp.tab_position == 0) {
                                        adapter.notifyItemChanged(i, new CartGroupsData("daily_pick_update_status", currentStatus));
                                    }
                                }
                            }
                        }
                    }
                    // Stored so later ticks react only to status transitions, not every second.
                    status[0] = currentStatus;
                }

            }
        }
    }

    /**
     * Counts down to the first child's end. (end_time − now) is in seconds and is scaled to
     * milliseconds. Example: a difference of 90 gives 90,000 ms.
     */
    private void startCountdown(CountdownView countdownView, ArrayList data) {
        if (data != null && data.size() > 0) {
            ElementDailyPickBean.Children children = (ElementDailyPickBean.Children) data.get(0);
            if (children != null) {
                long now = DailyPickClock.getInstance().getTimestamp();
                long duration = (children.end_time - now) * 1000L;
                countdownView.start(duration);
                View parentView = (View) countdownView.getParent();
                // The description goes on the countdown's parent, the same container that
                // updateTabStyles later refreshes.
                updateCountdownDescription(parentView, duration);
            }
        }
    }


    private boolean isChineseRegion() {
        return CountryConfig.isHongKong() || CountryConfig.isTaiwan();
    }

    /**
     * Fills the single-item card: title, optional description, prices, image, gift, energy or
     * durability label, tags and interest-free text.
     */
    private void bindItemViews(
            View viewDailyPickRoot,
            ElementInfo data,
            ElementDailyPickBean.Children children
    ) {
        CamphorTextView tvEfficiencyTitleSimple = viewDailyPickRoot.findViewById(ViewIds.tvEfficiencyTitleSimple);
        CamphorTextView tvEfficiencyDescSimple = (CamphorTextView) viewDailyPickRoot.findViewById(ViewIds.tvEfficiencyDescSimple);
        TextView tvEfficiencyPriceSimple = (CamphorTextView) viewDailyPickRoot.findViewById(ViewIds.tvEfficiencyPriceSimple);
        CamphorTextView tvEfficiencyOldPriceSimple = (CamphorTextView) viewDailyPickRoot.findViewById(ViewIds.tvEfficiencyOldPriceSimple);
        ImageView ivEfficiencyImageSimple = (ImageView) viewDailyPickRoot.findViewById(ViewIds.ivEfficiencyImageSimple);
        ConstraintLayout clGiftsContainer = (ConstraintLayout) viewDailyPickRoot.findViewById(ViewIds.clGiftsContainer);
        ImageView ivEfficiencyGiftSimple = (ImageView) viewDailyPickRoot.findViewById(ViewIds.ivEfficiencyGiftSimple);
        EnergyLabelAndDurabilityLayoutV2 llEfficiencyDurabilityLayoutSimple = viewDailyPickRoot.findViewById(ViewIds.llEfficiencyDurabilityLayoutSimple);
        CamphorTextView tvEfficiencyLoan = viewDailyPickRoot.findViewById(ViewIds.tvEfficiencyLoan);
        HomeTagView htvEfficiencyTags = (HomeTagView) viewDailyPickRoot.findViewById(ViewIds.htvEfficiencyTags);
        // The loan text is hidden first and shown again only for an "interestfree" tag with text,
        // so a reused view does not keep earlier text.
        tvEfficiencyLoan.setVisibility(View.GONE);
        // setFlags replaces all paint flags with strike-through, which is why anti-aliasing is
        // switched back on right after.
        tvEfficiencyOldPriceSimple.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvEfficiencyOldPriceSimple.getPaint().setAntiAlias(true);

        // The energy label is bound before the tags because bindTagsUnlessEnergy checks its
        // visibility.
        if (llEfficiencyDurabilityLayoutSimple != null) {
            llEfficiencyDurabilityLayoutSimple.bindEnergyList(children.energy, children.bundle_compliance_label,
                    tvEfficiencyPriceSimple.getTextSize());
        }
        bindTagsUnlessEnergy(llEfficiencyDurabilityLayoutSimple, htvEfficiencyTags, children.tags);

        if (children.marketing_tags != null && children.marketing_tags.size() > 0) {
            for (MarketingTag tag : children.marketing_tags) {
                if (tag == null) {
                    continue;
                }
                if (TextUtils.isEmpty(tag.getSub_type())) {
                    continue;
                }
                String subtype = tag.getSub_type();
                // Only the "interestfree" subtype is handled. If several such tags have text, the
                // last one wins.
                switch (subtype) {
                    case "interestfree":
                        if (!TextUtils.isEmpty(tag.getTag_text())) {
                            tvEfficiencyLoan.setVisibility(View.VISIBLE);
                            tvEfficiencyLoan.setText(tag.getTag_text());
                        }
                        break;
                }
            }
        }

        tvEfficiencyTitleSimple.setText(children.name);
        if (!TextUtils.isEmpty(children.desc)) {
            tvEfficiencyDescSimple.setText(children.desc);
            tvEfficiencyDescSimple.setVisibility(View.VISIBLE);
        } else {
            tvEfficiencyDescSimple.setVisibility(View.GONE);
        }
        // The discounted price is formatted with its currency symbol, sized from the price view's
        // text size.
        CharSequence discountPrice = LocaleUtils.formatPriceWithSymbol(children.disct_price, (int) (tvEfficiencyPriceSimple.getTextSize()));
        tvEfficiencyPriceSimple.setText(discountPrice);

        if (!TextUtils.isEmpty(children.price)) {
            CharSequence priceFormat = MoneyFormatter.INSTANCE.formatMoney(tvEfficiencyOldPriceSimple.getContext(), children.price, (int) (tvEfficiencyOldPriceSimple.getTextSize()));
            tvEfficiencyOldPriceSimple.setText(priceFormat);
            tvEfficiencyOldPriceSimple.setVisibility(View.VISIBLE);
            // When a locale price label exists, the formatted text is read as it stands. Otherwise
            // the localized "original price" string is prefixed for screen readers.
            if (!TextUtils.isEmpty(LocaleFormats.getPriceLabel())) {
                tvEfficiencyOldPriceSimple.setContentDescription(tvEfficiencyOldPriceSimple.getText());
            } else {
                String str = LocaleHelper.INSTANCE.getLocalizedString(tvEfficiencyOldPriceSimple.getContext(), StringRes.original_price);
                tvEfficiencyOldPriceSimple.setContentDescription(str + " " + tvEfficiencyOldPriceSimple.getText());
            }
        } else {
            tvEfficiencyOldPriceSimple.setVisibility(View.GONE);
        }
        RequestOptions options =
                new RequestOptions()
                        .placeholder(ThemeDrawableRes.ic_huafbfbfbhuafbfbfb)
                        .error(ThemeDrawableRes.ic_huafbfbfbhuafbfbfb);
        // The product image is loaded only when img_url is non-empty, with one shared placeholder
        // and error drawable.
        if (!TextUtils.isEmpty(children.img_url)) {
            Glide.with(viewDailyPickRoot.getContext())
                    .load(ElementUrls.toUrl(children.img_url))
                    .apply(options)
                    .into(ivEfficiencyImageSimple);
        }
        // The gift container is shown only when a gift URL exists, and it uses the same image
        // options.
        if (!TextUtils.isEmpty(children.giftUrl)) {
            clGiftsContainer.setVisibility(View.VISIBLE);
            Glide.with(viewDailyPickRoot.getContext())
                    .load(ElementUrls.toUrl(children.giftUrl))
                    .apply(options)
                    .into(ivEfficiencyGiftSimple);
        } else {
            clGiftsContainer.setVisibility(View.GONE);
        }

        // The current price gets the emphasised typeface, while the struck-through old price has
        // its typeface reset.
        TypefaceUtilsKt.applyTypeface(tvEfficiencyPriceSimple, true);
        TypefaceUtilsKt.resetTypeface(tvEfficiencyOldPriceSimple);
    }
}

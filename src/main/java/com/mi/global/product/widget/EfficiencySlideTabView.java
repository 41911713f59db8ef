/*
 * Shows a tabbed pager of product feeds inside an outer nested list, with one RecyclerView per
 * slide title and a tab bar bound to a ViewPager. The constructor runs setupSlides, which builds
 * the pages and resets per-title state. Then loadPageData fills or extends each page's adapter as
 * item batches arrive. Maps keyed by slide title hold the next page number, a pending-load flag,
 * whether more pages exist, and whether a tab's first request was sent. Item exposure and tab
 * selection send FlowEventBean requests to the load-more listener, and item clicks build a
 * TrackEventBean before forwarding to the ElementListener.
 */
package com.mi.global.product.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.mi.global.product.LayoutIds;
import com.mi.global.product.ProductColor;
import com.mi.global.product.ViewIds;
import com.mi.global.product.adapter.EfficiencyGoodsFlowAdapter;
import com.mi.global.product.adapter.SlidePagerAdapter;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.GoodsInfo;
import com.xiaomi.elementcell.bean.SlideInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.bean.flow.FlowEventBean;
import com.xiaomi.elementcell.interf.ElementListener;
import com.xiaomi.exposure.RecyclerViewExposureHelper;
import com.xiaomi.widget.CamphorPagerTitleView;
import com.xiaomi.widget.recyclerview.NestedRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.json.JSONException;
import org.json.JSONObject;

public class EfficiencySlideTabView extends FrameLayout {
    private MagicIndicator magicIndicator;
    private NestedRecyclerView nestedRecyclerView;
    private RecyclerView curRecyclerView;
    private ViewPager viewPager;
    /**
     * Last height given to setViewHeight, kept even when layout params were not yet available.
     */
    private int viewHeight;
    /**
     * Index of the selected slide, updated in onPageSelected. It is used for the string given to
     * setC1 and handed to newly created adapters.
     */
    private int currentPosition = 0;
    private ElementInfo elementInfo;
    private ElementListener<ElementInfo> itemClickListener;
    /**
     * Index of the enclosing bottom tab. The string given to setC is this plus one, followed by
     * "_recommended".
     */
    private int bottomTabViewPosition = 0;
    /**
     * Slide title to category value, sent with each load request. maybeTriggerLoadMore sends
     * nothing while this is null.
     */
    private Map<String,String> category;
    /**
     * Lets loadPageData find the page that belongs to an incoming batch by its title.
     */
    private final HashMap<String, RecyclerView> recyclerViewMap = new HashMap<>();
    /**
     * Pages in slide order. The pager adapter, the tab count and the offscreen limit all use this
     * list.
     */
    private final ArrayList<RecyclerView> recyclerViewList = new ArrayList<>();
    /**
     * Next page number to request for each title. It starts at 1 in setupSlides and goes up by one
     * after each batch that loadPageData places.
     */
    private final Map<String, Integer> pageCounts = new HashMap<>();
    /**
     * Whether a title's first request on tab selection has been sent. It is reset to false when
     * setupSlides creates that title's page.
     */
    private final Map<String, Boolean> reportedPages = new HashMap<>();
    /**
     * Receives load requests that carry a slide title, a page number and a category value.
     */
    public interface FlowEventListener {
        void onFlowEvent(FlowEventBean eventBean);
    }

    private FlowEventListener loadMoreListener;

    /**
     * True while a request for that title is outstanding. maybeTriggerLoadMore sets it and
     * loadPageData clears it, so repeated exposures send no duplicate requests.
     */
    private final Map<String, Boolean> loadingStates = new HashMap<>();

    /**
     * Whether the last page delivered for each slide reported more pages.
     */
    private final Map<String, Boolean> nextPageStates = new HashMap<>();

    /**
     * setupSlides runs at once, so nestedRecyclerView must be non-null and elementData must have
     * at least one slide. Listeners and the category map are set afterwards through the setters.
     */
    public EfficiencySlideTabView(Context context, int position, ElementInfo elementData, NestedRecyclerView nestedRecyclerView) {
        super(context);
        this.nestedRecyclerView = nestedRecyclerView;
        this.elementInfo = elementData;
        this.bottomTabViewPosition = position;

        setupSlides(elementInfo);
    }

    /**
     * Builds the tracking record for one clicked feed item and passes it to
     * itemClickListener.onTrackEvent, so the caller must have checked that the listener exists.
     * groupPosition is one-based.
     */
    private void reportRecommendEvent(ElementInfo groupElementInfo,int groupPosition) {

        TrackEventBean trackEventBean = new TrackEventBean();
        trackEventBean.setB("store");
        StringBuilder sb = new StringBuilder();
        // With bottom tab index 1, the builder yields "2_recommended".
        sb.append((bottomTabViewPosition+1)).append("_");
        sb.append("recommended");
        trackEventBean.setD(0);
        // Three algorithm fields are read from the frm_track object inside the item's JSON ext
        // string. If the JSON is malformed or any key is missing, none of the three is set, but
        // the record is still sent.
        if (!TextUtils.isEmpty(groupElementInfo.getExtstr())){
            try {
                JSONObject jsonObject = new JSONObject(groupElementInfo.getExtstr());
                JSONObject frmTrack = jsonObject.getJSONObject("frm_track");
                String alg=frmTrack.getString("alg");
                String algGroup=frmTrack.getString("algGroup");
                String algVer=frmTrack.getString("algVer");
                trackEventBean.setAlg(alg);
                trackEventBean.setAlgGroup(algGroup);
                trackEventBean.setAlgVer(algVer);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        trackEventBean.setC(sb.toString());
        trackEventBean.setElementName("feed");
        // The builder is reused for setC1: selected slide plus one, an underscore, then the item
        // position. For example, slide 0 and item 3 give "1_3".
        sb.delete(0, sb.length());
        sb.append((currentPosition + 1)).append("_" + groupPosition);
        trackEventBean.setC1(sb.toString());
        if (groupElementInfo.getButtons() != null) {
            if (groupElementInfo.getButtons().size() > 0) {
                ButtonInfo buttonInfo = groupElementInfo.getButtons().get(0);
                trackEventBean.setElementTitle(buttonInfo.getText());
                trackEventBean.setLink(buttonInfo.getGotoUrl());
            }
        }
        // The first button's text is the title. The item's own title is used when there is no
        // button or the text is empty.
        if(TextUtils.isEmpty(trackEventBean.getElementTitle()))
        {
            trackEventBean.setElementTitle(groupElementInfo.getTitle());
        }
        // With a first goods entry, the record carries its ids, price and name and is named
        // select_item. Otherwise it is named select_promotion.
        if (null!=groupElementInfo.getGoods()&&groupElementInfo.getGoods().size()>0&&null!=groupElementInfo.getGoods().get(0)){
            GoodsInfo goodsInfo = groupElementInfo.getGoods().get(0);
            trackEventBean.setProductId(String.valueOf(goodsInfo.getProductId()));
            trackEventBean.setSpuId(goodsInfo.getSpuId());
            trackEventBean.setItemId(String.valueOf(goodsInfo.getItemID()));
            trackEventBean.setPrice(goodsInfo.getSalePriceText());
            trackEventBean.setItemName(goodsInfo.getName());
            trackEventBean.setGaEventName("select_item");
            if (goodsInfo.getCategories() != null) {
                if (goodsInfo.getCategories().size() == 1) {
                    trackEventBean.setCategoryId(goodsInfo.getCategories().get(0).cat_id);
                    trackEventBean.setCategoryName(goodsInfo.getCategories().get(0).title);
                }else if(goodsInfo.getCategories().size()>=2){
                    int position=goodsInfo.getCategories().size()-1;
                    int position1=goodsInfo.getCategories().size()-2;
                    trackEventBean.setParentCategoryId(goodsInfo.getCategories().get(position1).cat_id);
                    trackEventBean.setParentCategoryName(goodsInfo.getCategories().get(position1).title);
                    trackEventBean.setCategoryId(goodsInfo.getCategories().get(position).cat_id);
                    trackEventBean.setCategoryName(goodsInfo.getCategories().get(position).title);
                }
            }
        }else {
            trackEventBean.setGaEventName("select_promotion");
        }
        // The remaining fields are constants or empty, the same for every item. The element itself
        // is attached as the tag.
        trackEventBean.setE("16719");
        trackEventBean.setItemBrand("");
        trackEventBean.setItemCategory("");
        trackEventBean.setItemCategory2("");
        trackEventBean.setItemVariant("");
        trackEventBean.setIndex(1);
        trackEventBean.setQuantity("");
        trackEventBean.setTag(groupElementInfo);
        trackEventBean.setCommodityId("");
        trackEventBean.setPageReferrer("");

        itemClickListener.onTrackEvent(trackEventBean);
    }


    /**
     * On item click.
     *
     * @param data       the data
     * @param adapter    the adapter
     * @param view       the view
     * @param position   the position
     */
    private void onItemClick(List<ElementInfo> data, BaseQuickAdapter adapter, View view, int position) {
        // Nothing happens without a listener or when the item has no buttons. Otherwise the first
        // button is flagged as efficiency, the click is tracked, and then its link is forwarded.
        if (itemClickListener != null) {
            ElementInfo data1 = data.get(position);
            List<ButtonInfo> buttons = data1.getButtons();
            if (buttons != null && buttons.size() > 0) {
                ButtonInfo buttonInfo = buttons.get(0);
                buttonInfo.setIsEfficiency(true);
                // Tracking gets a one-based position, while onElementClick receives the zero-based
                // adapter position in both position arguments.
                reportRecommendEvent(data1,position+1);
                itemClickListener.onElementClick(view, 0, data1, position, position, buttonInfo.getGotoUrl());
            }
        }
    }


    /**
     * Filter for exposure callbacks. A request goes out only for a visible item, when the title
     * has more pages, no load is pending and the item is near the end. For example, with 20 items
     * loaded, position 16 triggers (20 - 16 = 4) and position 15 does not.
     */
    private void maybeTriggerLoadMore(boolean hasNextPage,String curItem, EfficiencyGoodsFlowAdapter adapter, TrackEventBean event, int groupPosition, boolean canSee) {
        if (canSee) {
            if (hasNextPage && !loadingStates.get(curItem)) {
                // 剩余不足5个item时触发加载更多
                if (adapter.getData().size() - groupPosition < 5) {
                    // The flag is set before the send, so further exposures for this title are
                    // ignored until loadPageData clears it.
                    loadingStates.put(curItem,true);
                    if (loadMoreListener != null&&this.category!=null) {
                        // The page number sent is the title's next page from pageCounts.
                        loadMoreListener.onFlowEvent(new FlowEventBean(curItem, pageCounts.get(curItem), category.get(curItem)));
                    }
                }
            }
        }
    }


    public RecyclerView getCurRecyclerView() {
        return curRecyclerView;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    /**
     * Returns the internal list itself, which setupSlides clears and refills.
     */
    public List<RecyclerView> getViewList() {
        return recyclerViewList;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Delivers one batch for a slide title. The first batch creates the adapter and exposure
     * helper, and later batches are appended. A title with no page still has its loading and
     * next-page state updated.
     */
    public void loadPageData(String curItem, List<ElementInfo> elementDataList, boolean hasNextPage) {
        RecyclerView recyclerView = recyclerViewMap.get(curItem);
        // Clearing the pending flag and storing hasNextPage first lets exposure callbacks request
        // the following page once the new items scroll near.
        loadingStates.put(curItem, false);
        nextPageStates.put(curItem, hasNextPage);
        if (recyclerView != null) {
            BaseQuickAdapter baseQuickAdapter = null;
            if (recyclerView.getAdapter() != null) {
                // An existing adapter is the feed adapter created in the branch below.
                EfficiencyGoodsFlowAdapter adapter = (EfficiencyGoodsFlowAdapter) recyclerView.getAdapter();
                adapter.addData(elementDataList);
                if (!hasNextPage) {
                    baseQuickAdapter = adapter;
                    baseQuickAdapter.loadMoreEnd();
                }
            } else {
                // The click handler reads items from elementDataList, the same list given to the
                // adapter here.
                EfficiencyGoodsFlowAdapter flowAdapter = new EfficiencyGoodsFlowAdapter(elementDataList);

                flowAdapter.setBottomTabPosition(bottomTabViewPosition);
                flowAdapter.setSlidePosition(currentPosition);
                    flowAdapter.setOnItemClickListener((adapter, view, childPosition) ->
                            EfficiencySlideTabView.this.onItemClick(elementDataList, adapter, view, childPosition)
                    );
                recyclerView.setAdapter(flowAdapter);

                // The load-more footer is installed only when the first batch reports more pages.
                // Its callback is the empty onLoadMore, and requests go out through the exposure
                // helper below.
                if (hasNextPage) {
                    flowAdapter.setOnLoadMoreListener(EfficiencySlideTabView::onLoadMore, recyclerView);
                    flowAdapter.setLoadMoreView(new LoadMoreView() {
                        @Override
                        public int getLayoutId() {
                            return LayoutIds.loadMore;
                        }

                        @Override
                        protected int getLoadingViewId() {
                            return ViewIds.loadingView;
                        }

                        @Override
                        protected int getLoadFailViewId() {
                            return ViewIds.loadFailView;
                        }

                        @Override
                        protected int getLoadEndViewId() {
                            return ViewIds.loadEndView;
                        }
                    });
                }
                // The exposure callback reads nextPageStates when it fires, not this first batch's
                // hasNextPage, so each later batch decides whether more requests follow.
                RecyclerViewExposureHelper<TrackEventBean> recyclerViewHelper = new RecyclerViewExposureHelper<>(recyclerView, 30, (event, position, canSee) -> maybeTriggerLoadMore(Boolean.TRUE.equals(nextPageStates.get(curItem)),curItem, flowAdapter, event, position, canSee));
                baseQuickAdapter = flowAdapter;
            }
            // With no further pages, the footer switches to its end state, for a new adapter and
            // an existing one alike.
            if (!hasNextPage) {
                baseQuickAdapter = (BaseQuickAdapter) recyclerView.getAdapter();
                baseQuickAdapter.loadMoreEnd();
            }
            // The count rises only when the title's page exists. After setup it is 1, the first
            // batch makes it 2, and the next request asks for page 2.
            int currentPageCount = pageCounts.get(curItem);
            pageCounts.put(curItem, currentPageCount + 1);
        }
    }

    /**
     * Until this is set, maybeTriggerLoadMore sends no requests.
     */
    public void setCategory(Map<String,String> category){
        this.category=category;
    }

    /**
     * Clears the page list, title map and page counts, removes child views, creates a RecyclerView
     * per slide, then inflates the tab layout and wires the indicator, pager and outer scroll
     * listener. Loading and reported flags are reset only for newly created pages, and
     * nextPageStates keeps its old entries.
     */
    public void setupSlides(ElementInfo elementData) {
        recyclerViewList.clear();
        recyclerViewMap.clear();
        pageCounts.clear();

        removeAllViews();

        List<SlideInfo> slideList = elementData.getSlides();

        for (SlideInfo slideData : slideList) {
            RecyclerView recyclerView = recyclerViewMap.get(slideData.getTitle());
            // The map was cleared above, so a hit here can only come from an earlier slide with
            // the same title.
            if (recyclerView == null || recyclerView.getParent() != viewPager) {
                recyclerView = new RecyclerView(getContext());
                recyclerViewMap.put(slideData.getTitle(), recyclerView);
                pageCounts.put(slideData.getTitle(), 1);
                loadingStates.put(slideData.getTitle(), false);
                reportedPages.put(slideData.getTitle(),false);
            }
            // One entry is added per slide, so list indices match slide indices and pager
            // positions.
            recyclerViewList.add(recyclerView);
        }
        // Inflating into this view attaches the layout as a child. The removeAllViews call above
        // keeps repeated setups from stacking layouts.
        View rootView = LayoutInflater.from(getContext()).inflate(LayoutIds.slideTab, this);
        magicIndicator = rootView.findViewById(ViewIds.magicIndicator);
        viewPager = rootView.findViewById(ViewIds.viewPager);
        // A single slide needs no tab bar.
        if(elementData.getSlides().size()==1){
            magicIndicator.setVisibility(GONE);
        }else {
            magicIndicator.setVisibility(VISIBLE);
        }

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return recyclerViewList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
                indicator.setMode(1);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CamphorPagerTitleView titleView = new CamphorPagerTitleView(context);
                titleView.setNormalColor(EfficiencySlideTabView.this.getResources().getColor(ProductColor.tabNormalText));
                titleView.setSelectedColor(EfficiencySlideTabView.this.getResources().getColor(ProductColor.tabSelectedText));
                // Tab text comes from elementData's slides by the same index as the pages.
                titleView.setText(elementData.getSlides().get(index).getTitle());
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab selects its page, and the bound indicator follows.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Every page stays alive off screen, so each slide's list and its loaded items survive tab
        // switches.
        viewPager.setOffscreenPageLimit(recyclerViewList.size());
        viewPager.setAdapter(new SlidePagerAdapter(recyclerViewList, slideList));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageSelected(int position) {
                // currentPosition changes here, and the tracking string given to setC1 then
                // reflects the newly selected slide.
                if (!recyclerViewList.isEmpty()) {
                    curRecyclerView = recyclerViewList.get(position);
                    currentPosition = position;
                }

                // A slide other than the first sends its first-page request the first time it is
                // selected. For example, selecting slide 2 titled X sends X with page 1, and
                // reportedPages blocks repeats. Slide 0 gets no request here.
                if(position!=0){
                    String title=elementData.getSlides().get(position).getTitle();
                    if (Boolean.FALSE.equals(reportedPages.get(title))){
                        loadMoreListener.onFlowEvent(new FlowEventBean( title,pageCounts.get(title),category.get(title)));
                        reportedPages.put(title,true);
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        // Binding makes the tab bar follow pager scrolling and selection.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Starts on the pager's current item, since onPageSelected only fires on later changes.
        // This needs at least one slide.
        curRecyclerView = recyclerViewList.get(viewPager.getCurrentItem());
        nestedRecyclerView.setOnScrollStateListener(new NestedRecyclerView.OnScrollStateListener(){

            @Override
            public void onScrollStateChanged(boolean scrolling) {
                // The tab bar background follows the outer nested list, with one color while it
                // scrolls and another when idle.
                if(scrolling){
                    magicIndicator.setBackgroundColor(getContext().getResources().getColor(ProductColor.indicatorScrollingBackground));
                }else {
                    magicIndicator.setBackgroundColor(getContext().getResources().getColor(ProductColor.indicatorIdleBackground));
                }
            }

            @Override
            public void onReset() {

            }
        });
    }

    /**
     * The new height is applied once layout params exist. Passing them back through
     * setLayoutParams requests a new layout with that height.
     */
    public void setViewHeight(int height) {
        this.viewHeight = height;
        if (getLayoutParams() != null) {
            getLayoutParams().height = height;
            setLayoutParams(getLayoutParams());
        }
    }

    public void setItemClickListener(ElementListener<ElementInfo> listener) {
        itemClickListener = listener;
    }

    /**
     * Affects tracking strings built after this call. Adapters already created keep the bottom tab
     * position they were given.
     */
    public void setBottomTabViewPosition(int position) {
        this.bottomTabViewPosition = position;
    }

    /**
     * This listener receives both load-more requests and first-page requests sent on tab
     * selection.
     */
    public void setLoadMoreListener(FlowEventListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Empty callback registered as the adapter's load-more listener. Page requests are sent from
     * the exposure helper instead.
     */
    private static void onLoadMore() {
    }

}

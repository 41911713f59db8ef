/*
 * Shows a set of swipeable product feeds, one RecyclerView per slide of an ElementInfo, with a
 * MagicIndicator title strip kept in step with a ViewPager2. bindElement builds the lists and
 * keyed state for each slide (page counter, pending flag and loaded flag) under a key made of
 * title and slide index. addPageData later fills the list for a key and advances its page counter.
 * Requests for more data go out through FlowEventListener, once when a slide other than the first
 * is first selected and again when exposure tracking sees an item near the end of a list. Item
 * clicks send a tracking event, then forward the click to the ElementCallback.
 */
package app.selreto;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.mi.global.product.adapter.EfficiencyGoodsFlowAdapter;
import com.mi.global.shop.widget.magicindicator.MagicIndicator;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.CategoryInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.GoodsInfo;
import com.xiaomi.elementcell.bean.SlideInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.bean.flow.FlowEventBean;
import com.xiaomi.widget.CamphorPagerTitleView;
import com.xiaomi.widget.recyclerview.NestedRecyclerView;
import com.xiaomi.widget.recyclerview.manager.NestedStaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import colors.ColorRes;
import callback.ElementCallback;
import app.category.RecyclerExposureHelper;
import helper.ViewPagerHelper;
import indicator.LinePagerIndicator;
import navigator.MagicNavigator;
import app.pager.PageAdapter;
import app.pager.PageCallback;
import app.pager.PagerTitleView;
import resources.LayoutRes;
import resources.ViewIds;
import app.slide.NestedGridAdapter;
import app.ui.AccessibilityHelper;
import display.DimenUtils;

public class SlideFeedView extends FrameLayout {
   private MagicIndicator indicator;
   private ViewPager2 viewPager;
   private NestedRecyclerView nestedRecyclerView;
   /**
    * Slide lists by pageKey; bindElement clears and refills this map.
    */
   private final HashMap<String, RecyclerView> recyclerViewMap = new HashMap();
   /**
    * Lists in slide order; an index here is both the pager page and the navigator tab index.
    */
   private final ArrayList<RecyclerView> viewList = new ArrayList();
   /**
    * Next page number to request for each key; bindElement starts it at 1, and each addPageData
    * call that finds a list adds one.
    */
   private final Map<String, Integer> pageNumbers = new HashMap();
   /**
    * Marks whether the first-selection request for a slide has been sent, so onPageSelected asks
    * only once per key.
    */
   private final Map<String, Boolean> loadedFlags = new HashMap();
   private int viewHeight;
   /**
    * Category value per pageKey, sent with every FlowEventBean.
    */
   private Map<String, String> categoryMap;
   private ElementInfo elementInfo;
   private ElementCallback itemClickListener;
   private SlideFeedView.FlowEventListener loadMoreListener;
   private RecyclerView curRecyclerView;
   /**
    * Selected page index, used as the first part of the tracking c1 value.
    */
   private int currentSlideIndex = 0;
   /**
    * Row number, sent 1-based in tracking and given to each new adapter.
    */
   private int tabPosition = 0;
   /**
    * True while a next-page request for the key is outstanding or after the last page has arrived;
    * while true, reportFlowEvent sends nothing.
    */
   private final Map<String, Boolean> pendingFlags = new HashMap();

   /**
    * nestedRecyclerView must be assigned before bindElement runs, because bindElement registers a
    * state listener on it.
    */
   public SlideFeedView(Context context, int row, ElementInfo elementInfo, NestedRecyclerView nestedRecyclerView) {
      super(context);
      this.nestedRecyclerView = nestedRecyclerView;
      this.elementInfo = elementInfo;
      this.tabPosition = row;
      this.bindElement(elementInfo);
   }

   /**
    * Tab count follows viewList while titles come from the slide at the same index; bindElement
    * adds one list per slide, so the two stay the same length.
    */
   private MagicNavigator createNavigator(final ElementInfo elementInfo) {
      MagicNavigator navigator = new MagicNavigator(this.getContext());
      navigator.setAdapter(new PageAdapter() {
         public int getCount() {
            return SlideFeedView.this.viewList.size();
         }

         public PageCallback createView(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setRoundRadius(DimenUtils.dpToPx(context, 1.5D));
            indicator.setMode(1);
            indicator.setColors(SlideFeedView.this.getResources().getColor(ColorRes.selectedColor));
            indicator.setLineHeight(DimenUtils.dpToPx(context, 2.0D));
            return indicator;
         }

         public PagerTitleView createPage(Context context, final int index) {
            CamphorPagerTitleView titleView = new CamphorPagerTitleView(context);
            titleView.setAccessibilityDelegate(AccessibilityHelper.Companion.createButtonDelegate());
            titleView.setNormalColor(SlideFeedView.this.getResources().getColor(ColorRes.normalColor));
            titleView.setSelectedColor(SlideFeedView.this.getResources().getColor(ColorRes.selectedColor));
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so titles are 12sp.
            titleView.setTextSize(2, 12.0F);
            titleView.setText(elementInfo.getSlides().get(index).getTitle());
            // A title click selects its page; ViewPagerHelper.bind keeps the strip in step when
            // the user swipes instead.
            titleView.setOnClickListener(new OnClickListener() {
               public void onClick(View v) {
                  SlideFeedView.this.viewPager.setCurrentItem(index);
               }
            });
            return titleView;
         }
      });
      return navigator;
   }

   /**
    * index is the 1-based item position. Example: tabPosition 0, currentSlideIndex 1, index 3
    * gives c "1_recommended" and c1 "2_3".
    */
   private void sendElementTrack(ElementInfo elementInfo, int index) {
      TrackEventBean eventBean = new TrackEventBean();
      eventBean.setB("store");
      StringBuilder sb = new StringBuilder();
      sb.append(this.tabPosition + 1);
      sb.append("_recommended");
      eventBean.setD(0);
      // extstr must be JSON holding a frm_track object; if parsing or any key lookup throws, the
      // exception is printed, the remaining alg fields stay unset and the event is still sent.
      if (!TextUtils.isEmpty(elementInfo.getExtstr())) {
         try {
            JSONObject jsonObject = (new JSONObject(elementInfo.getExtstr())).getJSONObject("frm_track");
            eventBean.setAlg(jsonObject.getString("alg"));
            eventBean.setAlgGroup(jsonObject.getString("algGroup"));
            eventBean.setAlgVer(jsonObject.getString("algVer"));
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      eventBean.setC(sb.toString());
      eventBean.setElementName("feed");
      // The builder is reused for c1, so it is emptied only after c has been set from it.
      sb.delete(0, sb.length());
      eventBean.setC1(sb.append(this.currentSlideIndex + 1).append("_" + index).toString());
      // The first button's text and link are used; the element title fills in when that text is
      // empty or there is no button.
      if (elementInfo.getButtons() != null && elementInfo.getButtons().size() > 0) {
         ButtonInfo buttonInfo = elementInfo.getButtons().get(0);
         eventBean.setElementTitle(buttonInfo.getText());
         eventBean.setLink(buttonInfo.getGotoUrl());
      }

      if (TextUtils.isEmpty(eventBean.getElementTitle())) {
         eventBean.setElementTitle(elementInfo.getTitle());
      }

      // With a non-null first goods item, the event is reported as select_item with product
      // fields; otherwise it is select_promotion.
      if (elementInfo.getGoods() != null && elementInfo.getGoods().size() > 0 && elementInfo.getGoods().get(0) != null) {
         GoodsInfo goodsInfo = elementInfo.getGoods().get(0);
         eventBean.setProductId(String.valueOf(goodsInfo.getProductId()));
         eventBean.setSpuId(goodsInfo.getSpuId());
         eventBean.setItemId(String.valueOf(goodsInfo.getItemID()));
         eventBean.setPrice(goodsInfo.getSalePriceText());
         eventBean.setItemName(goodsInfo.getName());
         eventBean.setGaEventName("select_item");
         int categoryId;
         if (goodsInfo.getCategories() != null) {
            // One category becomes the category; with two or more, the last is the category and
            // the one before it the parent. Example: [A, B, C] gives parent B and category C.
            if (goodsInfo.getCategories().size() == 1) {
               categoryId = goodsInfo.getCategories().get(0).cat_id;
               String categoryName = goodsInfo.getCategories().get(0).title;
               eventBean.setCategoryId(categoryId);
               eventBean.setCategoryName(categoryName);
            } else if (goodsInfo.getCategories().size() >= 2) {
               int lastIndex = goodsInfo.getCategories().size() - 1;
               int parentIndex = goodsInfo.getCategories().size() - 2;
               int parentCategoryId = goodsInfo.getCategories().get(parentIndex).cat_id;
               String parentCategoryName = goodsInfo.getCategories().get(parentIndex).title;
               eventBean.setParentCategoryId(parentCategoryId);
               eventBean.setParentCategoryName(parentCategoryName);
               categoryId = goodsInfo.getCategories().get(lastIndex).cat_id;
               String categoryName = goodsInfo.getCategories().get(lastIndex).title;
               eventBean.setCategoryId(categoryId);
               eventBean.setCategoryName(categoryName);
            }
         }
      } else {
         eventBean.setGaEventName("select_promotion");
      }

      eventBean.setE("16719");
      eventBean.setItemBrand("");
      eventBean.setItemCategory("");
      eventBean.setItemCategory2("");
      eventBean.setItemVariant("");
      eventBean.setIndex(1);
      eventBean.setQuantity("");
      eventBean.setTag(elementInfo);
      eventBean.setCommodityId("");
      eventBean.setPageReferrer("");
      // The only caller, onItemClick, checks that this listener is non-null first.
      this.itemClickListener.onTrackEvent(eventBean);
   }

   /**
    * Only items with at least one button react. The first button is marked as efficiency, a track
    * event is sent with the 1-based position, and then the click goes out with the button's link.
    * data is the list given when the adapter was created.
    */
   private void onItemClick(List<ElementInfo> data, BaseQuickAdapter adapter, View view, int position) {
      if (this.itemClickListener != null) {
         ElementInfo item = data.get(position);
         List<ButtonInfo> buttonInfos = item.getButtons();
         if (buttonInfos != null && buttonInfos.size() > 0) {
            ButtonInfo buttonInfo = buttonInfos.get(0);
            buttonInfo.setIsEfficiency(true);
            this.sendElementTrack(item, position + 1);
            this.itemClickListener.onSubItemClick(view, 0, item, position, position, buttonInfo.getGotoUrl());
         }
      }
   }

   /**
    * The adapter's load-more callback lands here and does nothing; further pages are requested
    * from reportFlowEvent.
    */
   private static void onLoadMore() {
   }

   // Asks for the next page once an exposed item is within five of the end of the loaded data.
   private void reportFlowEvent(boolean hasMore, String key, EfficiencyGoodsFlowAdapter adapter, String title, int slideIndex, TrackEventBean trackEvent, int index, boolean isVisible) {
      // Unboxing pendingFlags needs an entry for key, which bindElement puts. Example: 20 loaded
      // items with exposed index 16 gives 4 < 5 and fires; index 15 gives 5 and does not. The flag
      // is set before sending, so repeated exposures wait until addPageData answers.
      if (isVisible && hasMore && !this.pendingFlags.get(key) && adapter.getData().size() - index < 5) {
         this.pendingFlags.put(key, true);
         if (this.loadMoreListener != null && this.categoryMap != null) {
            this.loadMoreListener.onFlowEvent(new FlowEventBean(title, slideIndex, this.pageNumbers.get(key), this.categoryMap.get(key)));
         }

      }
   }

   // With accessibility on, scrolls the list by the focused item's height when it sits at one of the span positions.
   private void onChildFocusChanged(RecyclerView recyclerView, View child, boolean hasFocus) {
      if (hasFocus && AccessibilityHelper.Companion.isScreenReaderActive(this.getContext())) {
         View focusedChild = recyclerView.getFocusedChild();
         if (focusedChild != null) {
            // The cast requires each list to use NestedStaggeredGridLayoutManager.
            StaggeredGridLayoutManager layoutManager = (NestedStaggeredGridLayoutManager)recyclerView.getLayoutManager();
            if (layoutManager != null) {
               int pos = recyclerView.getChildAdapterPosition(focusedChild);
               int spanCount = layoutManager.getSpanCount();
               // Holds the last visible position of each span. Example: spanCount 2, last visible
               // [10, 11], focus on 11 scrolls by that item's height to bring the next row in.
               int[] lastVisiblePositions = new int[spanCount];
               layoutManager.findLastVisibleItemPositions(lastVisiblePositions);
               int index = 0;

               for(int count = spanCount; index < count; ++index) {
                  if (pos == lastVisiblePositions[index]) {
                     recyclerView.smoothScrollBy(0, focusedChild.getHeight());
                     break;
                  }
               }

            }
         }
      }
   }

   public RecyclerView getCurRecyclerView() {
      return this.curRecyclerView;
   }

   public int getViewHeight() {
      return this.viewHeight;
   }

   public List<RecyclerView> getViewList() {
      return this.viewList;
   }

   /**
    * When no list exists for the key, only the pending flag changes and the page counter stays as
    * it is.
    */
   public void addPageData(final String title, final int slideIndex, final List<ElementInfo> elementInfoList, boolean hasMore) {
      final String key = this.pageKey(title, slideIndex);
      RecyclerView recyclerView = this.recyclerViewMap.get(key);
      // This clears the pending flag on every delivery that has more pages, even when no list
      // exists for the key, so the next exposure past the threshold may request again. After the
      // last page the flag stays set, so no further request is sent.
      this.pendingFlags.put(key, !hasMore);
      if (recyclerView != null) {
         final EfficiencyGoodsFlowAdapter adapter;
         // Later deliveries append to the existing adapter. The first delivery creates the adapter
         // with its click handling, a load-more footer when more pages are expected, and exposure
         // tracking.
         if (recyclerView.getAdapter() != null) {
            adapter = (EfficiencyGoodsFlowAdapter)recyclerView.getAdapter();
            adapter.addData(elementInfoList);
            if (!hasMore) {
               adapter.loadMoreEnd();
            }
         } else {
            adapter = new EfficiencyGoodsFlowAdapter(elementInfoList);
            adapter.setRecommendRow(this.tabPosition);
            adapter.setColumnIndex(slideIndex);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
               public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                  SlideFeedView.this.onItemClick(elementInfoList, adapter, view, position);
               }
            });
            recyclerView.setAdapter(adapter);
            if (hasMore) {
               adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                  public void onLoadMoreRequested() {
                     SlideFeedView.onLoadMore();
                  }
               }, recyclerView);
               adapter.setLoadMoreView(new LoadMoreView() {
                  public int getLayoutId() {
                     return LayoutRes.loadMoreLayout;
                  }

                  protected int getLoadingViewId() {
                     return ViewIds.loadingView;
                  }

                  protected int getLoadFailViewId() {
                     return ViewIds.loadFailView;
                  }

                  protected int getLoadEndViewId() {
                     return ViewIds.loadEndView;
                  }
               });
            }

            // hasMore here is the value from the first delivery; after the last page, the pending
            // flag rather than this value stops further requests.
            new RecyclerExposureHelper(recyclerView, 30, (trackEvent, index, isVisible) ->
                  SlideFeedView.this.reportFlowEvent(hasMore, key, adapter, title, slideIndex, (TrackEventBean) trackEvent, index, isVisible));
         }

         // Also covers a first delivery that is already the last page.
         if (!hasMore) {
            adapter.loadMoreEnd();
         }

         // Example: bindElement sets 1, and the first delivery makes it 2, so the next request
         // asks for page 2.
         int page = this.pageNumbers.get(key);
         this.pageNumbers.put(key, page + 1);
      }

   }

   /**
    * Example: title "Phones" at index 2 gives "Phones-2", so the same title on two slides still
    * yields distinct keys.
    */
   public String pageKey(String title, int index) {
      return String.format("%s-%s", title, String.valueOf(index));
   }

   /**
    * Resets the lists, map, page counters and child views. Pending and loaded flags are written
    * only for lists created in the loop.
    */
   public void bindElement(ElementInfo elementInfo) {
      this.viewList.clear();
      this.recyclerViewMap.clear();
      this.pageNumbers.clear();
      this.removeAllViews();

      int i;
      for(i = 0; i < elementInfo.getSlides().size(); ++i) {
         String key = this.pageKey(elementInfo.getSlides().get(i).getTitle(), i);
         RecyclerView recyclerView = this.recyclerViewMap.get(key);
         if (recyclerView == null || recyclerView.getParent() != this.viewPager) {
            recyclerView = new RecyclerView(this.getContext());
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            final RecyclerView finalRecyclerView = recyclerView;
            recyclerView.setOnFocusChangeListener(new OnFocusChangeListener() {
               public void onFocusChange(View v, boolean hasFocus) {
                  SlideFeedView.this.onChildFocusChanged(finalRecyclerView, v, hasFocus);
               }
            });
            this.recyclerViewMap.put(key, recyclerView);
            this.pageNumbers.put(key, 1);
            this.pendingFlags.put(key, false);
            this.loadedFlags.put(key, false);
         }

         this.viewList.add(recyclerView);
      }

      // Passing this as root attaches the layout here, and the returned view is this, so the
      // lookups below search it.
      View view = LayoutInflater.from(this.getContext()).inflate(LayoutRes.slideFeedLayout, this);
      this.indicator = (MagicIndicator)view.findViewById(ViewIds.indicatorView);
      this.viewPager = (ViewPager2)view.findViewById(ViewIds.viewPagerView);
      // i is reused as the page count; an offscreen limit equal to the page count keeps every
      // page's list attached.
      i = this.viewList.size();
      // The title strip is hidden only when there is exactly one slide.
      if (elementInfo.getSlides().size() == 1) {
         this.indicator.setVisibility(View.GONE);
      } else {
         this.indicator.setVisibility(View.VISIBLE);
      }

      MagicNavigator navigator = this.createNavigator(elementInfo);
      this.indicator.setNavigator(navigator);
      this.viewPager.setOffscreenPageLimit(i);
      this.viewPager.setAdapter(new NestedGridAdapter(this.viewList, elementInfo.getSlides()));
      this.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
         }

         // Tracks the selected list and index for tracking. For any page but the first, the first
         // selection sends a request with the slide's current page number and category;
         // Boolean.FALSE.equals means a key with no entry sends nothing.
         public void onPageSelected(int position) {
            if (!SlideFeedView.this.viewList.isEmpty()) {
               SlideFeedView.this.curRecyclerView = SlideFeedView.this.viewList.get(position);
               SlideFeedView.this.currentSlideIndex = position;
            }

            if (position != 0) {
               String title = SlideFeedView.this.elementInfo.getSlides().get(position).getTitle();
               String key = SlideFeedView.this.pageKey(title, position);
               if (Boolean.FALSE.equals(SlideFeedView.this.loadedFlags.get(key))) {
                  SlideFeedView.this.loadMoreListener.onFlowEvent(new FlowEventBean(title, position, SlideFeedView.this.pageNumbers.get(key), SlideFeedView.this.categoryMap.get(key)));
                  SlideFeedView.this.loadedFlags.put(key, true);
               }
            }

         }
      });
      ViewPagerHelper.bind(this.indicator, this.viewPager);
      // Set right away instead of waiting for a page callback; this needs at least one slide,
      // since viewList.get fails on an empty list.
      this.curRecyclerView = this.viewList.get(this.viewPager.getCurrentItem());
      // The strip's background follows the focus state of the outer nested list.
      this.nestedRecyclerView.setStateListener(new NestedRecyclerView.StateListener() {
         public void onStateChanged(boolean hasFocus) {
            if (hasFocus) {
               SlideFeedView.this.indicator.setBackgroundColor(SlideFeedView.this.getContext().getResources().getColor(ColorRes.focusBackground));
            } else {
               SlideFeedView.this.indicator.setBackgroundColor(SlideFeedView.this.getContext().getResources().getColor(ColorRes.defaultBackground));
            }

         }

         public void onStateReset() {
         }
      });
   }

   /**
    * Affects later tracking events and adapters created afterwards; existing adapters keep the row
    * they were given.
    */
   public void setBottomTabViewPosition(int tabPosition) {
      this.tabPosition = tabPosition;
   }

   public void setCategory(Map<String, String> categoryMap) {
      this.categoryMap = categoryMap;
   }

   public void setItemClickListener(ElementCallback itemClickListener) {
      this.itemClickListener = itemClickListener;
   }

   public void setLoadMoreListener(SlideFeedView.FlowEventListener loadMoreListener) {
      this.loadMoreListener = loadMoreListener;
   }

   /**
    * Without layout params yet, the height is only stored here for getViewHeight.
    */
   public void setViewHeight(int viewHeight) {
      this.viewHeight = viewHeight;
      if (this.getLayoutParams() != null) {
         this.getLayoutParams().height = viewHeight;
         this.setLayoutParams(this.getLayoutParams());
      }

   }

   /**
    * Receives the slide title, slide index, page number to load and the slide's category.
    */
   public interface FlowEventListener {
      void onFlowEvent(FlowEventBean event);
   }
}

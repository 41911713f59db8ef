/*
 * Binds a store-menu block made of up to four title tabs and a horizontal sub-navigation strip.
 * bindContent takes each slide's first button for the tab text and derives a slug from the button
 * link. It looks that slug up in a JSON "navigations" object carried in the element's extra
 * string, and caches each matching parsed list by slide index. The first slide with a list is
 * selected and its list fed to a NavAdapter. A title click either switches the strip to another
 * cached list or, for a tab without one, reports a click directly; strip item clicks are reported
 * for the tab stored in currentIndex, which the title handler updates.
 */
package com.xiaomi.adapter.layout;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.adapter.NavAdapter;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.NavigationInfo;
import com.xiaomi.elementcell.bean.SlideInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.view.HIndicator;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import element.ExposureTracker;
import app.category.RecyclerExposureHelper;
import app.resources.StringRes;
import storefront.LayoutIds;
import storefront.ResourceIds;
import com.mi.global.shopcomponents.util.DensityUtil;

public class ElementStoreMenuLayout2
    extends BaseElementLayout
{

  public ElementStoreMenuLayout2(boolean skipExposure, ExposureTracker tracker, int pagePosition, int pageId, int offset, int position)
  {
    super(tracker, pagePosition, pageId, offset, position);
    this.skipExposure = skipExposure;
  }

  @Override
  void bindContent(final BaseViewHolder holder, List list, final ExposureTracker tracker, final int blockPosition, final ElementInfo element, int index, final int itemPosition)
  {
    // When skipExposure is set, or there is no element or no slide, the method returns without
    // touching any view of the holder.
    if(element == null || skipExposure)
      return;
    final List slides = element.getSlides();
    if(slides == null || slides.size() <= 0)
      return;
    final HIndicator indicator = (HIndicator)holder.getView(ResourceIds.navIndicator);
    RecyclerView recyclerView = (RecyclerView)holder.getView(ResourceIds.navRecycler);
    final ConstraintLayout navContainer = (ConstraintLayout)holder.getView(ResourceIds.navContainer);
    // Orientation 0 is horizontal, so the sub-navigation scrolls sideways.
    recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), 0, false));
    // The holder can be bound more than once; removing every decoration first keeps a single 15dp
    // left offset per item instead of stacking one more per bind.
    while(recyclerView.getItemDecorationCount() > 0)
      recyclerView.removeItemDecorationAt(0);
    indicator.bindRecyclerView(recyclerView);
    // A new adapter is made on each bind; the title listeners and the item click listener below
    // all capture this instance.
    final NavAdapter adapter = new NavAdapter(LayoutIds.itemNav);
    recyclerView.setAdapter(adapter);
    // Exposure callbacks are forwarded to trackExposure, which hands only the bean to the tracker.
    new RecyclerExposureHelper(recyclerView, (bean, position, visible) -> trackExposure(tracker, (TrackEventBean)bean, position, visible));
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
      {
        outRect.set(DensityUtil.dpToPx(15.0F), 0, 0, 0);
      }
    });
    // There are four title views, so at most four slides get a tab and any further slides are not
    // shown.
    java.util.List titles = Arrays.asList(new TextView[] {
        (TextView)holder.getView(ResourceIds.navTitle1), (TextView)holder.getView(ResourceIds.navTitle2), (TextView)holder.getView(ResourceIds.navTitle3), (TextView)holder.getView(ResourceIds.navTitle4)
    });
    try {
      JSONObject navs = null;
      // The extra string must hold a JSON object whose "navigations" object maps a slug to an
      // array of entries; malformed JSON throws into the catch below and leaves the tabs partly
      // bound.
      if(!TextUtils.isEmpty(element.getExtstr()))
        navs = new JSONObject(element.getExtstr()).optJSONObject("navigations");
      Gson gson = new Gson();
      Type listType = (new TypeToken<List<NavigationInfo>>() {
      }).getType();
      // Example: six slides give min 4; two slides give min 2, and titles 3 and 4 are hidden by
      // the loop after this one.
      int min = Math.min(slides.size(), titles.size());
      boolean hasDefaultSelect = false;
      for(int slideIndex = 0; slideIndex < min; slideIndex++) {
        SlideInfo slide = (SlideInfo)slides.get(slideIndex);
        // A slide without buttons gets no tab and no slug, so no click listener is wired for it.
        if(slide.getButtons() == null || slide.getButtons().size() <= 0) {
          ((TextView)titles.get(slideIndex)).setVisibility(8);
          continue;
        }
        ButtonInfo btn = (ButtonInfo)slide.getButtons().get(0);
        ((TextView)titles.get(slideIndex)).setVisibility(0);
        ((TextView)titles.get(slideIndex)).setText(btn.getText());
        // The slug is stored before the navigation lookup, so every index cached in
        // navigationsByIndex also has a slug for onTitleClick to read.
        String slug = lastSegment(btn.getGotoUrl());
        slugs.put(Integer.valueOf(slideIndex), slug);
        JSONArray arr = null;
        if(navs != null)
          arr = navs.optJSONArray(slug);
        if(arr == null || arr.length() <= 0)
          continue;
        List navList = (List)gson.fromJson(arr.toString(), listType);
        // Every cached list starts with an "all-products" entry at position 0; the item click
        // handler uses position 0 to tell this overall entry from a subheader entry.
        navList.add(0, new NavigationInfo(holder.itemView.getContext().getString(StringRes.allProducts), "all-products"));
        navigationsByIndex.put(Integer.valueOf(slideIndex), navList);
        // Only the first slide that has a navigation list becomes the default selection; later
        // ones are only cached.
        if(!hasDefaultSelect) {
          currentIndex = slideIndex;
          navContainer.setVisibility(0);
          ((TextView)titles.get(slideIndex)).setTextColor(Color.parseColor("#FF6900"));
          // A slug such as "smartphones" contains "phone", so the strip switches to compact items.
          if(slug.toLowerCase().contains("phone"))
            adapter.setCompact(true);
          // Subheader numbers are 1-based: slide index 0 becomes subheader 1.
          adapter.setSubheaderIndex(currentIndex + 1);
          adapter.setLink(btn.getGotoUrl());
          adapter.setElementTitle(btn.getText());
          adapter.getExposedPositions().clear();
          adapter.setNewData(navList);
          // The indicator shows only for more than four items; INVISIBLE (4) keeps its space so
          // the layout does not shift.
          if(navList.size() > 4)
            indicator.setVisibility(0);
          else
            indicator.setVisibility(4);
          hasDefaultSelect = true;
        }
      }

      for(int i = min; i < titles.size(); i++)
        ((TextView)titles.get(i)).setVisibility(8);

      // Listeners go only on titles left visible, i.e. slides that have at least one button.
      for(int i = 0; i < min; i++) {
        TextView title = (TextView)titles.get(i);
        if(title.getVisibility() != 8) {
          final int titleIndex = i;
          title.setOnClickListener(v -> onTitleClick(titleIndex, navContainer, titles, title, slides, blockPosition, itemPosition, element, tracker, adapter, indicator, v));
        }
      }

    }
    catch(Exception e) {
      e.printStackTrace();
    }
    final List slideList = slides;
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) 
      {
        // currentIndex is read at click time, so it reflects the tab last chosen in onTitleClick,
        // not the one picked during bind.
        if(((SlideInfo)slideList.get(currentIndex)).getButtons() == null || ((SlideInfo)slideList.get(currentIndex)).getButtons().size() <= 0)
          return;
        ButtonInfo btn = (ButtonInfo)((SlideInfo)slideList.get(currentIndex)).getButtons().get(0);
        // A non-empty slide type is copied onto the slide's own ButtonInfo before it is reported.
        if(!TextUtils.isEmpty(((SlideInfo)slideList.get(currentIndex)).getType()))
          btn.setType(((SlideInfo)slideList.get(currentIndex)).getType());
        TrackEventBean eventBean = new TrackEventBean();
        eventBean.setGaEventName("click");
        eventBean.setEventName("click");
        eventBean.setB("107");
        String channelId;
        // Example: currentIndex 1 and position 3 give C "subheader|2", C1 "2" and D 4; position 0
        // instead uses the block channel id built from pageId, blockPosition and itemPosition + 1.
        if(position == 0)
          channelId = pageId + "-" + blockPosition + "|" + (itemPosition + 1) + "-" + element.getName();
        else
          channelId = "subheader|" + (currentIndex + 1);
        eventBean.setC(channelId);
        if(position != 0)
          eventBean.setC1(String.valueOf(currentIndex + 1));
        eventBean.setD(position + 1);
        eventBean.setE("16719");
        // Reporting happens only when the selected tab has a cached list; position indexes that
        // list, all-products entry included, and the entry's anchor is written onto the button so
        // reportButtonClick receives it.
        if(navigationsByIndex.get(Integer.valueOf(currentIndex)) != null) {
          NavigationInfo nav = (NavigationInfo)((java.util.List)navigationsByIndex.get(Integer.valueOf(currentIndex))).get(position);
          btn.setAnchor(nav.getAnchor());
          eventBean.setElementTitle(nav.getTitle());
          eventBean.setLink(btn.getGotoUrl());
          tracker.trackEvent(eventBean);
          tracker.reportButtonClick(view, element, btn);
        }
      }

    });
  }

  public static String lastSegment(String url)
  {
    if(TextUtils.isEmpty(url))
      return "";
    if(url.endsWith("/"))
      return "";
    String result[] = url.split("/");
    return result[result.length - 1];
  }

  private static void trackExposure(ExposureTracker tracker, TrackEventBean bean, int position, boolean visible)
  {
    tracker.trackEvent(bean);
  }

  // Selects a title tab; a tab without sub-navigation is reported as a click right away.
  private void onTitleClick(int index, ConstraintLayout navContainer, List titles, TextView title, List slides, int blockPosition, int itemPosition, ElementInfo element, ExposureTracker tracker, NavAdapter adapter, HIndicator indicator, View clickedView)
  {
    // Tabs with a cached list switch the strip; tabs without one report a click at once.
    List navList = (List)navigationsByIndex.get(Integer.valueOf(index));
    if(navList != null && navList.size() != 0) {
      int previousIndex = currentIndex;
      // Clicking the tab that is already selected does nothing.
      if(previousIndex != index) {
        ((TextView)titles.get(previousIndex)).setTextColor(Color.parseColor("#191919"));
        currentIndex = index;
        title.setTextColor(Color.parseColor("#FF6900"));
        navContainer.setVisibility(0);
        // Compact mode is set both ways here because the same adapter is reused across tab
        // switches.
        if(((String)slugs.get(Integer.valueOf(currentIndex))).toLowerCase().contains("phone"))
          adapter.setCompact(true);
        else
          adapter.setCompact(false);
        adapter.setSubheaderIndex(currentIndex + 1);
        SlideInfo slide = (SlideInfo)slides.get(currentIndex);
        if(slide.getButtons() != null && slide.getButtons().size() > 0) {
          ButtonInfo btn = (ButtonInfo)slide.getButtons().get(0);
          adapter.setLink(btn.getGotoUrl());
          adapter.setElementTitle(btn.getText());
          // Exposed positions are cleared only when the slide has a button, so items of the new
          // list are then reported again.
          adapter.getExposedPositions().clear();
        }
        adapter.setNewData(navList);
        if(navList.size() > 4)
          indicator.setVisibility(0);
        else
          indicator.setVisibility(4);
      }
    }
    else {
      // The strip is hidden, and the event uses the block channel id with D set to index + 1;
      // reportButtonClick gets a null view.
      navContainer.setVisibility(8);
      ((TextView)titles.get(currentIndex)).setTextColor(Color.parseColor("#191919"));
      title.setTextColor(Color.parseColor("#FF6900"));
      currentIndex = index;
      SlideInfo slide = (SlideInfo)slides.get(index);
      if(slide.getButtons() != null && slide.getButtons().size() > 0) {
        ButtonInfo btn = (ButtonInfo)slide.getButtons().get(0);
        if(!TextUtils.isEmpty(slide.getType()))
          btn.setType(slide.getType());
        TrackEventBean eventBean = new TrackEventBean();
        eventBean.setGaEventName("click");
        eventBean.setEventName("click");
        eventBean.setB("107");
        eventBean.setC(pageId + "-" + blockPosition + "|" + (itemPosition + 1) + "-" + element.getName());
        eventBean.setD(index + 1);
        eventBean.setE("16719");
        eventBean.setElementTitle(btn.getText());
        eventBean.setLink(btn.getGotoUrl());
        tracker.trackEvent(eventBean);
        tracker.reportButtonClick(null, element, btn);
      }
    }
  }

  /**
   * Selected tab index: written by bindContent and onTitleClick, read by the item click listener.
   */
  private int currentIndex;

  /**
   * Slide index to its NavigationInfo list, with the all-products entry first.
   */
  private Map navigationsByIndex = new HashMap<>();

  /**
   * Slide index to the last path segment of its first button's link.
   */
  private Map slugs = new HashMap<>();

}

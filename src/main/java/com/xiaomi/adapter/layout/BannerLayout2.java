/*
 * Binds a carousel element of slides to a recycled row view. Each bind builds exposure-tracking
 * data for the slide on screen and caches the row's child views in fields. When the banner has no
 * data yet, the bind also installs the image adapter, a line indicator, click handling and a
 * page-change callback. That callback keeps the indicator, overlay text, accessibility text, the
 * attached tracking bean and the arrow states in step with the selected slide. The cached view
 * fields and position2 are shared by bindContent, the callbacks and the helpers, so bindContent
 * must run before any of them fire.
 */
package com.xiaomi.adapter.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mi.global.shop.widget.magicindicator.MagicIndicator;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.SlideInfo;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import app.pager.PageAdapter;
import app.pager.PageCallback;
import app.pager.TitleView2;
import app.resources.StringRes;
import app.ui.BannerLayouts;
import app.ui.ViewStyles;
import colorres.DimenRes;
import colorres.DrawableRes;
import element.ExposureTracker;
import imageloading.ImageLoader;
import imageloading.ImageOptions;
import indicator.LinePagerIndicator;
import navigator.MagicNavigator;
import storefront.DrawableIds;
import storefront.ResourceIds;

import java.util.List;

public class BannerLayout2 extends BaseElementLayout {
  private BGABanner banner;
  private View itemView;
  private CamphorTextView titleView, subTitleView, buttonView, tipsView;
  private ImageView buttonIcon;
  /**
   * Holds the last position reported by onPageScrolled. The row click reads it to pick the slide,
   * and onPageSelected compares it with the new position to choose the slide-in direction.
   */
  private int position2;

  public BannerLayout2(
      boolean skipExposure,
      ExposureTracker exposureTracker,
      int pagePosition,
      int pageId,
      int offset,
      int position) {
    super(exposureTracker, pagePosition, pageId, offset, position);
    this.skipExposure = skipExposure;
  }

  /**
   * Enables both arrows first, then disables the one at an edge. With total 3, position 0 disables
   * prev, position 2 disables next, and position 1 leaves both enabled. With a single slide,
   * position 0 takes the first branch, so only prev is disabled and next stays enabled.
   */
  private void updateArrowStates(BaseViewHolder helper, int position, int total) {
    setArrowEnabled(helper.getView(ResourceIds.bannerPrevArrow), true);
    setArrowEnabled(helper.getView(ResourceIds.bannerNextArrow), true);

    if (position == 0) {
      setArrowEnabled(helper.getView(ResourceIds.bannerPrevArrow), false);
    } else if (position == total - 1) {
      setArrowEnabled(helper.getView(ResourceIds.bannerNextArrow), false);
    }
  }

  /**
   * Swaps the background drawable and the enabled flag together, so an arrow's look always matches
   * its state.
   */
  private void setArrowEnabled(ImageView img, boolean enable) {
    img.setBackgroundResource(enable ? DrawableIds.bannerArrowEnabled : DrawableIds.bannerArrowDisabled);
    img.setEnabled(enable);
  }

  /**
   * Fills tips, title, subtitle and the first button from the slide at position. An out-of-range
   * position or a null slide leaves those views as they were. The content description is still
   * rebuilt from whatever they show.
   */
  private void bindSlide(int position, ElementInfo elementInfo) {
    if (elementInfo.getSlides() != null && elementInfo.getSlides().size() > position) {
      SlideInfo data = elementInfo.getSlides().get(position);
      if (data != null) {
        if (!TextUtils.isEmpty(data.getTips())) {
          tipsView.setVisibility(View.VISIBLE);
          tipsView.setText(data.getTips());
        } else {
          tipsView.setVisibility(View.GONE);
        }
        titleView.setText(data.getTitle());
        subTitleView.setText(data.getSubTitle());

        // Only the first button is shown. Its name is set to the slide title before the click is
        // bound, so click tracking carries the title.
        if (data.getButtons() != null && data.getButtons().size() > 0) {
          ButtonInfo button = data.getButtons().get(0);
          if (button != null && !TextUtils.isEmpty(button.getText())) {
            buttonView.setVisibility(View.VISIBLE);
            buttonIcon.setVisibility(View.VISIBLE);
            buttonView.setText(button.getText());
            button.setName(data.getTitle());
            bindButtonClick(buttonView, elementInfo, button);
          } else {
            buttonView.setVisibility(View.GONE);
            buttonIcon.setVisibility(View.GONE);
          }
        } else {
          buttonView.setVisibility(View.GONE);
          buttonIcon.setVisibility(View.GONE);
        }
      }
    }

    // Joins the three texts with commas, so tips "New", title "Phone" and subtitle "Fast" give
    // "New,Phone,Fast". That string goes into a string resource along with the 1-based current
    // item and the slide count.
    String contentDescription =
        String.format(
            "%s,%s,%s",
            tipsView.getText().toString(), titleView.getText(), subTitleView.getText().toString());
    String dtext =
        itemView
            .getContext()
            .getString(
                StringRes.bannerContentDescription,
                contentDescription,
                banner.getCurrentItem() + 1,
                banner.getItemCount());
    contentDescription = dtext;
    itemView.setContentDescription(contentDescription);
  }

  /**
   * Loads the first image's mobile source into the page view, prefixed with the https scheme. A
   * slide with no images leaves the page view as it was. Placeholder and error both show the
   * default image.
   */
  private static void loadBannerImage(BGABanner banner, ImageView itemView, SlideInfo data, int position) {
    if (data != null && data.getImages() != null && data.getImages().size() > 0) {
      String imageUrl = "https://" + data.getImages().get(0).getSrc().getMobile();
      ImageLoader.getInstance()
          .load(
              imageUrl,
              itemView,
              new ImageOptions()
                  .placeholder(DrawableRes.DEFAULT_IMAGE)
                  .error(DrawableRes.DEFAULT_IMAGE));
    }
  }

  /**
   * Handles a page click from the banner delegate. A click is tracked only when the slide's first
   * button has a non-empty goto URL, and the button is first named after the slide title.
   */
  private void onSlideButtonClick(ElementInfo elementInfo, int rowIndex, BGABanner banner, View itemView, Object model, int position) {
    if (model instanceof SlideInfo) {
      SlideInfo data = (SlideInfo) model;
      List<ButtonInfo> buttons = data.getButtons();

      if (buttons != null && !buttons.isEmpty()) {
        ButtonInfo button = buttons.get(0);
        if (button != null && !TextUtils.isEmpty(button.getGotoUrl())) {
          button.setName(data.getTitle());
          trackItemClick(false, itemView, elementInfo, rowIndex, position, button);
        }
      }
    }
  }

  /**
   * Moves back one slide with animation. At the first slide nothing happens, so the carousel does
   * not wrap.
   */
  private void onPrevClick(View view) {
    int currentItem = banner.getCurrentItem();
    int prev = currentItem;
    if (prev > 0) {
      prev--;
      banner.getViewPager().setCurrentItem(prev, true);
    }
  }

  /**
   * Moves forward one slide with animation. At the last slide, index getItemCount() - 1, nothing
   * happens.
   */
  private void onNextClick(View v) {
    int currentItem = banner.getCurrentItem();
    int next = currentItem;
    if (next < banner.getItemCount() - 1) {
      next++;
      banner.getViewPager().setCurrentItem(next, true);
    }
  }

  @Override
  void bindContent(
      BaseViewHolder helper,
      List payloads,
      final ExposureTracker exposureTracker,
      int pageType,
      final ElementInfo elementInfo,
      int pageId,
      int index) {
    if (elementInfo != null) {
      // A null element, an element with no slides, or skipExposure set binds nothing, and the
      // recycled view keeps what it showed.
      if (elementInfo.getSlides() != null && elementInfo.getSlides().size() > 0 && !skipExposure) {

        TrackEventBean trackEventBean = new TrackEventBean();
        // For example, page id 7, page type 3 and name "hero" give "7-3|hero".
        trackEventBean.setC(pageId + "-" + pageType + "|" + elementInfo.getName());
        trackEventBean.setC1(elementInfo.getName());

        // Exposure data starts out describing the slide the banner shows, the first one for a new
        // banner. The page listener later rewrites the bean last attached to the view.
        BGABanner shownBanner = helper.getView(ResourceIds.bannerView);
        // Falls back to slide 0 when the banner has no data yet or its current item is past this
        // element's slides. For example, current item 4 with 3 slides gives slide 0, and d becomes
        // 1.
        int shownItem =
            shownBanner.isEmpty() || shownBanner.getCurrentItem() >= elementInfo.getSlides().size()
                ? 0
                : shownBanner.getCurrentItem();
        SlideInfo data = elementInfo.getSlides().get(shownItem);
        if (data != null) {
          trackEventBean.setElementTitle(data.getTitle());
          if (data.getButtons() != null && data.getButtons().size() > 0) {
            ButtonInfo button = data.getButtons().get(0);
            trackEventBean.setElementName(button.getText());
            trackEventBean.setLink(button.getGotoUrl());
          }
        }
        // d is the 1-based slide number; the page callback rewrites it the same way.
        trackEventBean.setD(1 + shownItem);
        trackEventBean.setB("107");
        trackEventBean.setE("16756");

        trackEventBean.setGaEventName(getGaEventName(elementInfo.getName(), false));

        ((ExposureConstraintLayout) helper.itemView).setExposureBindData(trackEventBean);

        // Views are cached in fields so the page callback and arrow handlers, which run later,
        // reach this row. A rebind with another holder replaces them.
        itemView = helper.itemView;
        banner = helper.getView(ResourceIds.bannerView);
        titleView = helper.getView(ResourceIds.bannerTitle);
        subTitleView = helper.getView(ResourceIds.bannerSubTitle);
        buttonView = helper.getView(ResourceIds.bannerButton);
        tipsView = helper.getView(ResourceIds.bannerTips);
        buttonIcon = helper.getView(ResourceIds.bannerButtonIcon);

        // Setup runs only while the banner has no data. setData fills it, so later binds of the
        // same view skip this block, and its listeners keep the elementInfo and index captured on
        // that first bind.
        if (banner.isEmpty()) {
          banner.setAdapter((banner, itemView, model, position) -> BannerLayout2.loadBannerImage(banner, (ImageView) itemView, (SlideInfo) model, position));
          banner.setData(elementInfo.getSlides(), null);
          banner.setIndicatorVisibility(false);
          MagicIndicator magicIndicator = helper.getView(ResourceIds.bannerIndicator);

          magicIndicator.setBackground(ContextCompat.getDrawable(helper.itemView.getContext(), DrawableIds.bannerIndicatorBg));
          MagicNavigator commonNavigator = new MagicNavigator(helper.itemView.getContext());
          commonNavigator.setAdjustMode(true);
          commonNavigator.setAdapter(new PageAdapter() {
            @Override
            public int getCount() {
              // The indicator count reads the slide list on each call and is 0 when the list is
              // null.
              return elementInfo.getSlides() == null ? 0 : elementInfo.getSlides().size();
            }

            @Override
            public PageCallback createView(Context context) {
              LinePagerIndicator indicator = new LinePagerIndicator(context);
              float height = context.getResources().getDimension(DimenRes.INDICATOR_HEIGHT);
              indicator.setLineHeight(height);
              // The line is white for the "dark" theme and black for any other theme, including
              // null.
              indicator.setColors("dark".equals(elementInfo.getTheme()) ? Color.WHITE : Color.BLACK);
              indicator.setRoundRadius(height);
              return indicator;
            }

            @Override
            public TitleView2 createPage(Context context, final int index) {
              return new com.mi.global.shop.widget.magicindicator.buildins.commonnavigator.titles.EmptyPagerTitleView(context);
            }
          });

          magicIndicator.setNavigator(commonNavigator);

          banner.setDelegate((bannerView, itemView, model, pos) -> onSlideButtonClick(elementInfo, index, bannerView, itemView, model, pos));

          // The row click uses position2, the last scrolled position, rather than the banner's
          // current item. It tracks only when the first button has a goto URL.
          helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View bannerView) {
              SlideInfo data = elementInfo.getSlides().get(position2);
              List<ButtonInfo> buttons = data.getButtons();
              if (buttons != null && !buttons.isEmpty()) {
                ButtonInfo button = buttons.get(0);
                if (button != null && !TextUtils.isEmpty(button.getGotoUrl())) {
                  button.setName(data.getTitle());
                  trackItemClick(false, helper.itemView, elementInfo, index, position2, button);
                }
              }
            }
          });

          /*把ViewPager和MagicIndicator绑定起来就行了*/
          banner.setOnPageChangeListener(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
              magicIndicator.dispatchPageScrollState(state);
            }

            @Override
            public void onPageScrolled(int position, float v, int offsetPixels) {
              position2 = position;
              magicIndicator.dispatchPageScrolled(position, v, offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
              magicIndicator.dispatchPageSelected(position);
              // A selected position above the last scrolled one slides the views in with false,
              // otherwise with true. For example, position2 1 and a selected position of 2 give
              // false.
              if (position2 < position) {
                ViewStyles.slideInViews(false, titleView, subTitleView, buttonView, buttonIcon);
              } else {
                ViewStyles.slideInViews(true, titleView, subTitleView, buttonView, buttonIcon);
              }

              // bindSlide rebuilds the content description before the announcement, so the new
              // slide's text is spoken.
              bindSlide(position, elementInfo);

              helper.itemView.announceForAccessibility(helper.itemView.getContentDescription());

              SlideInfo data = elementInfo.getSlides().get(position);
              // Updates in place the bean attached to the view. A slide without buttons clears the
              // name and link, so the previous slide's values are not left behind.
              TrackEventBean boundTrackEventBean = (TrackEventBean) ((ExposureConstraintLayout) helper.itemView).getExposureBindData();
              if (data != null) {
                boundTrackEventBean.setElementTitle(data.getTitle());
                if (data.getButtons() != null && data.getButtons().size() > 0) {
                  ButtonInfo button = data.getButtons().get(0);
                  boundTrackEventBean.setElementName(button.getText());
                  boundTrackEventBean.setLink(button.getGotoUrl());
                } else {
                  boundTrackEventBean.setElementName("");
                  boundTrackEventBean.setLink("");
                }
              }
              boundTrackEventBean.setD(1 + position);
              updateArrowStates(helper, position, elementInfo.getSlides().size());
            }
          });
        }

        // Arrow listeners, the shown slide's text and sizing apply on every bind, outside the z()
        // block.
        ImageView prev = helper.getView(ResourceIds.bannerPrevArrow);
        ImageView next = helper.getView(ResourceIds.bannerNextArrow);

        // Listeners are reset on every bind. They act on the banner held in the field, which is
        // the one cached just above.
        prev.setOnClickListener(v -> onPrevClick(v));
        next.setOnClickListener(v -> onNextClick(v));
        // Shows the current slide's text on a rebind, because the page callback fires only when
        // the page changes.
        bindSlide(banner.getCurrentItem(), elementInfo);
        // 尺寸
        int useType = BannerLayouts.resolveLayoutType(pageType, index);
        ViewStyles.applyPriceTextSize(titleView, useType);
        ViewStyles.applyNoteTextSize(subTitleView, useType);
        ViewStyles.applyCaptionTextSize(buttonView, useType);
        BannerLayouts.applyLayoutAlt(banner, pageType, index, elementInfo.getName());
        // Both arrows are set from the shown position here. The page listener updates them when the
        // selected position changes.
        updateArrowStates(helper, banner.getCurrentItem(), elementInfo.getSlides().size());
        prev.setContentDescription(prev.getContext().getString(StringRes.previousSlide));
        next.setContentDescription(next.getContext().getString(StringRes.nextSlide));
      }
    }
  }
}

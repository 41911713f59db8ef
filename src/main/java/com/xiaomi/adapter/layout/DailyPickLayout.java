package com.xiaomi.adapter.layout;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mi.global.shop.widget.magicindicator.MagicIndicator;
import com.mi.global.shop.widget.magicindicator.buildins.commonnavigator.titles.EmptyPagerTitleView;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.DailyPickFollowChangeBean;
import com.xiaomi.elementcell.bean.ElementDailyPickBean;
import com.xiaomi.elementcell.bean.ElementInfo;
import com.xiaomi.elementcell.bean.EnergyInfo;
import com.xiaomi.elementcell.bean.MarketingTag;
import com.xiaomi.elementcell.bean.TrackEventBean;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import storefront.DrawableIds;
import storefront.LayoutIds;
import storefront.ResourceIds;
import colorres.ColorRes;
import colorres.DimenRes;
import colorres.DrawableRes;
import app.data.CartGroupsData;
import element.ExposureTracker;
import app.category.RecyclerExposureHelper;
import app.feed.DailyPickAdapter;
import app.feed.RequestScope;
import imageloading.ImageLoader;
import imageloading.ImageOptions;
import indicator.LinePagerIndicator;
import app.util3.LocaleUtils;
import navigator.MagicNavigator;
import app.pager.PageAdapter;
import app.pager.PageCallback;
import app.pager.TitleView2;
import stringres.StringRes;
import app.ui.AccessibilityHelper;
import app.ui.DailyPickClock;
import app.ui.DailyPickTags;
import app.ui.DateFormatter;
import app.ui.ElementUrls;
import app.ui.MainThreadTimer;
import app.ui.MoneyFormatter;
import app.ui.ViewStyles;

import java.util.ArrayList;
import java.util.List;

public class DailyPickLayout extends BaseElementLayout {
    /**
     * Adapter positions of banner pages already reported as viewed. Each page is reported once per
     * layout instance, and nothing shown here clears the list.
     */
    private List shownPositions = new ArrayList();
    private DailyPickFollowChangeBean followChange;
    /**
     * False while the card is hidden because no pick is active. The attach listener reads it
     * before marking the banner as ended.
     */
    private boolean itemsAvailable = true;
    private int pageType;
    /**
     * Compared against the countdown tick value in onCountdownTick, so it only takes effect in the
     * last 60000 units of a countdown.
     */
    private static long refreshThresholdMs = 60000;
    // Seconds before the start time from which the button is shown disabled
    public static long upcomingWindowSeconds = 1200;


    /**
     * When z is true, bindContent skips the full bind until a "daily_pick_update" payload arrives
     * and clears skipExposure. pageType is passed unchanged to every reportPosition call.
     */
    public DailyPickLayout(boolean z, ExposureTracker exposureTracker, int i, int i2, int i3, int i4,int pageType) {
        super(exposureTracker, i, i2, i3, i4);
        this.pageType = pageType;
        this.skipExposure = z;
    }


    /**
     * Turns every banner page's button into a disabled "ended" button. Resources come from the
     * application context, so this can run from timers and listeners after the holder's own
     * context has changed.
     */
    private void applyBannerEndedState(Context context, BGABanner bGABanner) {
        Resources resources = context.getApplicationContext().getResources();
        for (int i = 0; i < bGABanner.getItemCount(); i++) {
            View itemView = bGABanner.getItemView(i);
            if (itemView != null) {
                CamphorTextView camphorTextView = (CamphorTextView) itemView.findViewById(ResourceIds.buttonText);
                View view = (ConstraintLayout) itemView.findViewById(ResourceIds.buttonLayout);
                // This returns from the whole method, so pages after the first one without a
                // buttonText view keep their previous state.
                if (camphorTextView == null) {
                    return;
                }
                camphorTextView.setText(StringRes.dailyPickEnded);
                camphorTextView.setTextColor(resources.getColor(ColorRes.textColor));
                camphorTextView.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(DrawableIds.iconEnded), null, null, null);
                view.setBackground(resources.getDrawable(DrawableIds.buttonBackgroundDisabled));
                view.setEnabled(false);
            }
        }
    }

    /**
     * "h," tells ConstraintSet to derive the height from the width. At a width of 1080 px the
     * container is about 694 px tall with energy info (1080 * 241 / 375) and about 567 px tall
     * without it (1080 * 197 / 375).
     */
    private void applyPrimaryRatio(BaseViewHolder baseViewHolder, List<ElementDailyPickBean.Children> list) {
        String str;
        if (hasEnergyInfo(list)) {
            str = "h,375:241";
        } else {
            str = "h,375:197";
        }
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone((ConstraintLayout) baseViewHolder.itemView);
        constraintSet.setDimensionRatio(ResourceIds.bannerContainer, str);
        constraintSet.applyTo((ConstraintLayout) baseViewHolder.itemView);
    }

    /**
     * Uses the same two ratios as applyPrimaryRatio, but applies them to the single upcoming item
     * instead of the banner container.
     */
    private void applySecondaryRatio(BaseViewHolder baseViewHolder, List<ElementDailyPickBean.Children> list) {
        String str;
        if (hasEnergyInfo(list)) {
            str = "h,375:241";
        } else {
            str = "h,375:197";
        }
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone((ConstraintLayout) baseViewHolder.itemView);
        constraintSet.setDimensionRatio(ResourceIds.singleUpcomingItem, str);
        constraintSet.applyTo((ConstraintLayout) baseViewHolder.itemView);
    }

    /**
     * Keeps beans that end at least 3 clock units from now. Returns null, never an empty list,
     * when the input is null or nothing is left, and the caller then hides the card.
     */
    private List<ElementDailyPickBean> filterActiveBeans(List<ElementDailyPickBean> list, ExposureTracker exposureTracker, int i) {
        ArrayList arrayList = new ArrayList();
        if(list != null){
        for (int i2 = 0; i2 < list.size(); i2++) {
            if (((ElementDailyPickBean) list.get(i2)).end_time - DailyPickClock.getInstance().getTimestamp() >= 3) {
                arrayList.add((ElementDailyPickBean) list.get(i2));
            }
        }
        // A smaller result means at least one pick expired. This position is reported so the owner
        // can react. A null tracker is not handled here.
        if (arrayList.size() != list.size()) {
            exposureTracker.reportPosition(i, this.pageType, true, true);
        }}
        if (arrayList.size() > 0) {
            return arrayList;
        }
        return null;
    }

    /**
     * Keeps non-null beans whose end_time is strictly after now, with no 3-unit margin. The list
     * itself must not be null.
     */
    private ArrayList<ElementDailyPickBean> filterUnexpiredBeans(List<ElementDailyPickBean> list) {
        ArrayList<ElementDailyPickBean> arrayList = new ArrayList<>();
        long timestamp = DailyPickClock.getInstance().getTimestamp();
        for (int i = 0; i < list.size(); i++) {
            ElementDailyPickBean elementDailyPickBean = list.get(i);
            if (elementDailyPickBean != null && timestamp < elementDailyPickBean.end_time) {
                arrayList.add(elementDailyPickBean);
            }
        }
        return arrayList;
    }

    /**
     * True as soon as one non-null child has a non-empty energy list. This decides which dimension
     * ratio is used. The list must not be null.
     */
    private boolean hasEnergyInfo(List<ElementDailyPickBean.Children> list) {
        for (int i = 0; i < list.size(); i++) {
            ElementDailyPickBean.Children children = list.get(i);
            if (children != null) {
                List<EnergyInfo> list2 = children.energy;
                if (list2 != null && list2.size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Forwards the event only when the exposure helper reports the item as exposed.
     */
    private static void trackExposure(ExposureTracker exposureTracker, TrackEventBean trackEventBean, int i, boolean z) {
        if (z) {
            exposureTracker.trackEvent(trackEventBean);
        }
    }

    /**
     * Always applies the ended state. Hiding the countdown and reporting the position happen only
     * when a tracker exists.
     */
    private void onCountdownFinished(BaseViewHolder baseViewHolder, BGABanner bGABanner, ExposureTracker exposureTracker, CountdownView countdownView, CamphorTextView camphorTextView, int i, CountdownView countdownView2) {
        applyBannerEndedState(baseViewHolder.itemView.getContext(), bGABanner);
        if (exposureTracker != null) {
            countdownView.setVisibility(4);
            camphorTextView.setVisibility(4);
            exposureTracker.reportPosition(i,  pageType, false, true);
        }
    }

    // In the last minute, asks for a refresh about every ten seconds
    private void onCountdownTick(ExposureTracker exposureTracker, int i, CountdownView countdownView, long j) {
        // With j in milliseconds, the check matches 52, 42, 32, 22, 12 and 2 whole seconds left.
        // For example, 42300 / 1000 = 42, and 42 % 10 = 2.
        if (j < refreshThresholdMs && ((int) j) / 1000 % 10 == 2 && exposureTracker != null) {
            exposureTracker.reportPosition(i,  pageType, true, false);
        }
    }

    /**
     * Each page child gets its parent's start, end and act_id because bindItemView and the click
     * handlers read timing only from the child. zArr[0] is read on every page bind, so pages bound
     * after BannerEndTask sets it show the started state. The last argument, 1, is the view type
     * that onBuyButtonClick later passes to trackFollowChange.
     */
    private void bindChildItem(ElementDailyPickBean elementDailyPickBean, BaseViewHolder baseViewHolder, ElementInfo elementInfo, int i, boolean[] zArr, BGABanner bGABanner, View view, ElementDailyPickBean.Children children, int i2) {
        if (children != null) {
            children.start_time = elementDailyPickBean.start_time;
            children.end_time = elementDailyPickBean.end_time;
            children.act_id = elementDailyPickBean.act_id;
            bindItemView(baseViewHolder.itemView.getContext(), view, elementInfo, children, i, i2, zArr[0], 1);
        }
    }

    /**
     * Only children with a buy_url produce a "select_item" event. The child position is fixed at 1
     * for banner pages.
     */
    private void onChildClick(ElementInfo elementInfo, int i, BGABanner bGABanner, View view, ElementDailyPickBean.Children children, int i2) {
        if (children != null && !TextUtils.isEmpty(children.buy_url)) {
            ButtonInfo buttonInfo = new ButtonInfo();
            buttonInfo.setName(String.valueOf(children.act_id));
            buttonInfo.setText("learn_more");
            buttonInfo.setGotoUrl(children.buy_url);
            buttonInfo.setGoodId(children.goods_ids);
            buttonInfo.setChildPosition(1);
            buttonInfo.setTag(children.marketing_tags);
            trackItemEvent(false, view, elementInfo, i, i2, buttonInfo, "select_item");
        }
    }

    /**
     * i is the item position, i2 is the view type (1 for banner, 3 for single item), and i3 is the
     * element position. These follow the argument order used in bindItemView's click listener.
     */
    private void onBuyButtonClick(CamphorTextView camphorTextView, ElementDailyPickBean.Children children, View view, ElementInfo elementInfo, int i, int i2, int i3, View view2) {
        if (this.tracker != null) {
            // The decision uses the label text, so these strings must stay in step with
            // updateButtonState. A "coming soon" label falls through to "learn_more".
            if (TextUtils.equals(camphorTextView.getText(), camphorTextView.getContext().getString(StringRes.dailyPickBuyNow)) || this.tracker.isLoggedIn()) {
                ButtonInfo buttonInfo = new ButtonInfo();
                buttonInfo.setName(String.valueOf(children.act_id));
                if (TextUtils.equals(camphorTextView.getText(), camphorTextView.getContext().getString(StringRes.dailyPickBuyNow))) {
                    buttonInfo.setText("buy_now");
                } else if (TextUtils.equals(camphorTextView.getText(), camphorTextView.getContext().getString(StringRes.dailyPickFollowed))) {
                    buttonInfo.setText("followed");
                } else if (TextUtils.equals(camphorTextView.getText(), camphorTextView.getContext().getString(StringRes.dailyPickRemind))) {
                    buttonInfo.setText("remind");
                } else {
                    buttonInfo.setText("learn_more");
                }
                buttonInfo.setGotoUrl(children.buy_url);
                buttonInfo.setGoodId(children.goods_ids);
                buttonInfo.setChildPosition(1);
                buttonInfo.setTag(children.marketing_tags);
                // Once the pick has started, the click is only tracked. Before the start, it also
                // flips the follow state.
                if (DailyPickClock.getInstance().getTimestamp() >= children.start_time) {
                    trackItemEvent(false, view, elementInfo, this.position, i, buttonInfo, "select_item");
                    return;
                }
                trackItemEvent(true, view, elementInfo, this.position, i, buttonInfo, "select_item");
                // The first argument is the view type that later comes back as
                // followChange.viewType in bindContent, where 1, 2 and 3 select the banner, the
                // list and the single item.
                this.tracker.trackFollowChange(i2, i3, i, !children.is_follow, children.act_id, children.child_id);
            }
        }
    }


    /**
     * Runs when the pick starts. It re-enables every page button as "buy now" before showing the
     * countdown, so pages that BannerEndTask disabled become active again.
     */
    private void showBannerCountdown(BGABanner bGABanner, CountdownView countdownView, CamphorTextView camphorTextView, ElementDailyPickBean elementDailyPickBean) {
        for (int i = 0; i < bGABanner.getItemCount(); i++) {
            View itemView = bGABanner.getItemView(i);
            if (itemView != null) {
                CamphorTextView camphorTextView2 = (CamphorTextView) itemView.findViewById(ResourceIds.buttonText);
                View view = (ConstraintLayout) itemView.findViewById(ResourceIds.buttonLayout);
                view.setEnabled(true);
                camphorTextView2.setText(StringRes.dailyPickBuyNow);
                camphorTextView2.setTextColor(camphorTextView2.getContext().getResources().getColor(ColorRes.textColor));
                camphorTextView2.setCompoundDrawablesWithIntrinsicBounds(camphorTextView2.getContext().getResources().getDrawable(DrawableIds.iconBuy), null, null, null);
                view.setBackground(camphorTextView2.getContext().getResources().getDrawable(DrawableIds.buttonBackground));
            }
        }
        countdownView.setVisibility(0);
        camphorTextView.setVisibility(0);
        // The clock is in seconds. A pick ending 100 s from now passes 100000.
        countdownView.start((elementDailyPickBean.end_time - DailyPickClock.getInstance().getTimestamp()) * 1000);
    }

    /**
     * z means the pick has started and wins over z2, the follow state. The enabled flag is not
     * touched here, so callers decide whether the button is enabled. A null text view leaves
     * everything unchanged.
     */
    private void updateButtonState(Context context, ConstraintLayout constraintLayout, CamphorTextView camphorTextView, boolean z, boolean z2) {
        if (camphorTextView == null) {
            return;
        }
        Resources resources = context.getApplicationContext().getResources();
        if (z) {
            camphorTextView.setText(context.getString(StringRes.dailyPickBuyNow));
            camphorTextView.setTextColor(resources.getColor(ColorRes.textColor));
            camphorTextView.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(DrawableIds.iconBuy), null, null, null);
            constraintLayout.setBackground(resources.getDrawable(DrawableIds.buttonBackground));
        } else if (z2) {
            camphorTextView.setText(context.getString(StringRes.dailyPickFollowed));
            camphorTextView.setTextColor(resources.getColor(ColorRes.textColor));
            camphorTextView.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(DrawableIds.iconFollowed), null, null, null);
            constraintLayout.setBackground(resources.getDrawable(DrawableIds.buttonBackgroundDisabled));
        } else {
            camphorTextView.setText(context.getString(StringRes.dailyPickRemind));
            camphorTextView.setTextColor(resources.getColor(ColorRes.textColor));
            camphorTextView.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(DrawableIds.iconRemind), null, null, null);
            constraintLayout.setBackground(resources.getDrawable(DrawableIds.buttonBackground));
        }
    }

    /**
     * i2 is the item position, and -1 is used for the single upcoming item. z means the pick has
     * started. i3 is the view type used when reporting a follow change.
     */
    private void bindItemView(Context context, View view, ElementInfo elementInfo, ElementDailyPickBean.Children children, int i, int i2, boolean z, int i3) {
        CamphorTextView camphorTextView = (CamphorTextView) view.findViewById(ResourceIds.nameText);
        CamphorTextView camphorTextView2 = (CamphorTextView) view.findViewById(ResourceIds.descText);
        CamphorTextView camphorTextView3 = (CamphorTextView) view.findViewById(ResourceIds.firstTagText);
        CamphorTextView camphorTextView4 = (CamphorTextView) view.findViewById(ResourceIds.secondTagText);
        CamphorTextView camphorTextView5 = (CamphorTextView) view.findViewById(ResourceIds.discountPriceText);
        CamphorTextView camphorTextView6 = (CamphorTextView) view.findViewById(ResourceIds.originalPriceText);
        CamphorTextView camphorTextView7 = (CamphorTextView) view.findViewById(ResourceIds.buttonText);
        ConstraintLayout view2 = (ConstraintLayout) view.findViewById(ResourceIds.buttonLayout);
        ImageView imageView = (ImageView) view.findViewById(ResourceIds.productImage);
        ImageView imageView2 = (ImageView) view.findViewById(ResourceIds.giftImage);
        CamphorTextView camphorTextView8 = (CamphorTextView) view.findViewById(ResourceIds.interestFreeText);
        EnergyLabelAndDurabilityLayout energyLabelAndDurabilityLayout = (EnergyLabelAndDurabilityLayout) view.findViewById(ResourceIds.energyLabelLayout);
        // Views are recycled, so the optional labels are hidden first and only shown again when
        // this child has data for them.
        camphorTextView3.setVisibility(8);
        camphorTextView4.setVisibility(8);
        camphorTextView8.setVisibility(8);
        // Only the first item (i2 == 0) gets the extra left padding. Other items keep their
        // current padding, and a negative position skips the step.
        if (i2 >= 0) {
            Resources resources = view.getContext().getApplicationContext().getResources();
            ExposureConstraintLayout exposureConstraintLayout = (ExposureConstraintLayout) view.findViewById(ResourceIds.itemRoot);
            int i4;
            if (i2 == 0) {
                i4 = (int) resources.getDimension(DimenRes.firstItemPaddingLeft);
            } else {
                i4 = exposureConstraintLayout.getPaddingLeft();
            }
            exposureConstraintLayout.setPadding(i4, exposureConstraintLayout.getPaddingTop(), exposureConstraintLayout.getPaddingRight(), exposureConstraintLayout.getPaddingBottom());
        }
        // Paint.STRIKE_THRU_TEXT_FLAG is 16. setFlags replaces every paint flag, so anti-aliasing
        // has to be set again right after.
        camphorTextView6.getPaint().setFlags(16);
        camphorTextView6.getPaint().setAntiAlias(true);
        bindEnergyLabel(energyLabelAndDurabilityLayout, children.energy, children.bundle_compliance_label, camphorTextView5.getTextSize());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        List<EnergyInfo> list = children.energy;
        // The item height is adjusted only when energy info exists. A taller dimension is used
        // when the first energy entry has an image.
        if (list != null && !list.isEmpty()) {
            String energy_image = children.energy.get(0).getEnergy_image();
            if (layoutParams != null) {
                if (!TextUtils.isEmpty(energy_image)) {
                    layoutParams.height = ViewStyles.dimenToPx(view.getContext(), DimenRes.energyImageHeight);
                } else {
                    layoutParams.height = ViewStyles.dimenToPx(view.getContext(), DimenRes.energyHeight);
                }
            }
        }
        List<MarketingTag> list2 = children.marketing_tags;
        if (list2 != null && list2.size() > 0) {
            for (MarketingTag marketingTag : children.marketing_tags) {
                // When several "interestfree" tags have text, the last one wins.
                if (!(marketingTag == null || TextUtils.isEmpty(marketingTag.getSub_type()))) {
                    String sub_type = marketingTag.getSub_type();
                    if (sub_type.equals("interestfree") && !TextUtils.isEmpty(marketingTag.getTag_text())) {
                        camphorTextView8.setVisibility(0);
                        camphorTextView8.setText(marketingTag.getTag_text());
                    }
                }
            }
        }
        camphorTextView.setText(children.name);
        if (!TextUtils.isEmpty(children.desc)) {
            camphorTextView2.setText(children.desc);
            camphorTextView2.setVisibility(0);
        } else {
            camphorTextView2.setVisibility(8);
        }
        DailyPickTags.bindTags(children.tags, camphorTextView3, camphorTextView4);
        // The second argument is 70 % of the text size, truncated. A 20 px price passes 14.
        camphorTextView5.setText(LocaleUtils.formatPriceWithSymbol(children.disct_price, (int) (camphorTextView5.getTextSize() * 0.7)));
        if (!TextUtils.isEmpty(children.price)) {
            camphorTextView6.setText(MoneyFormatter.INSTANCE.formatMoney(camphorTextView6.getContext(), children.price, (int) (camphorTextView6.getTextSize() * 0.7)));
            camphorTextView6.setContentDescription(AccessibilityHelper.Companion.getDescriptionText(camphorTextView6, StringRes.originalPriceDescription));
            camphorTextView6.setVisibility(0);
        } else {
            camphorTextView6.setVisibility(8);
        }
        // The button is live once the pick has started or while the start is more than
        // upcomingWindowSeconds away. With a window of 1200, a start 1500 s away shows remind or
        // followed, and a start 600 s away shows a disabled "coming soon".
        if (z || children.start_time - DailyPickClock.getInstance().getTimestamp() > upcomingWindowSeconds) {
            view2.setEnabled(true);
            updateButtonState(context, view2, camphorTextView7, z, children.is_follow);
        } else {
            view2.setEnabled(false);
            camphorTextView7.setText(StringRes.dailyPickComingSoon);
            view2.setBackground(context.getApplicationContext().getResources().getDrawable(DrawableIds.buttonBackgroundDisabled));
        }
        // The listener captures this child. Rebinding the view replaces the listener, so clicks
        // always act on the latest child.
        view2.setOnClickListener(view14 -> {
            onBuyButtonClick(camphorTextView7, children, view, elementInfo, i2, i3, i, view14);
        });
        if (!TextUtils.isEmpty(children.img_url)) {
            ImageLoader.getInstance().load(children.img_url, imageView, new ImageOptions().placeholder(DrawableRes.placeholder).error(DrawableRes.placeholder));
        }
        if (!TextUtils.isEmpty(children.giftUrl)) {
            imageView2.setVisibility(0);
            ImageLoader.getInstance().load(children.giftUrl, imageView2, new ImageOptions().placeholder(DrawableRes.placeholder).error(DrawableRes.placeholder));
            return;
        }
        imageView2.setVisibility(8);
    }

    /**
     * A non-empty list holds CartGroupsData payloads. "daily_pick_update" replaces the picks and
     * falls through to a full bind. "daily_pick_is_follow" patches one button and returns.
     * "daily_pick_trace" starts exposure tracking for the upcoming list.
     */
    @Override
    void bindContent(final BaseViewHolder baseViewHolder, List list, final ExposureTracker exposureTracker, int i, final ElementInfo elementInfo, final int i2, final int i3) {
        List dailyPicks;
        Context context;
        long startTime;
        boolean[] zArr;
        if (list != null && list.size() > 0) {
            int i5 = 0;
            while (i5 < list.size()) {
                CartGroupsData cartGroupsData3 = (CartGroupsData) list.get(i5);
                if (cartGroupsData3 != null) {
                    String key = (String) cartGroupsData3.getKey();
                    // break rather than return: payload entries after the update are ignored, and
                    // the full bind below runs with the new picks.
                    if ("daily_pick_update".equals(key)) {
                        elementInfo.setDailyPicks((ArrayList) cartGroupsData3.getValue());
                        this.skipExposure = false;
                        break;
                    }
                    // No return here, so the remaining payload entries are still examined.
                    if ("daily_pick_trace".equals(key)) {
                        final RecyclerView recyclerView = (RecyclerView) baseViewHolder.getView(ResourceIds.upcomingList);
                        if (((DailyPickAdapter) recyclerView.getAdapter()) != null) {
                            new RecyclerExposureHelper(recyclerView, (bean, position, exposed) -> {
                                trackExposure(exposureTracker, (TrackEventBean) bean, position, exposed);
                            }).resumeExposure();
                        }
                    } else if ("daily_pick_is_follow".equals(key)) {
                        // The bean is kept in a field, but each branch below reads it right away.
                        this.followChange = (DailyPickFollowChangeBean) cartGroupsData3.getValue();
                        DailyPickFollowChangeBean dailyPickFollowChangeBean = this.followChange;
                        if (dailyPickFollowChangeBean != null) {
                            // View type 2 is the horizontal upcoming list. The adapter receives
                            // the whole payload for a partial item update.
                            if (dailyPickFollowChangeBean.viewType == 2) {
                                DailyPickAdapter dailyPickAdapter = (DailyPickAdapter)
                                        (((RecyclerView) baseViewHolder.getView(ResourceIds.upcomingList)).getAdapter());
                                if (dailyPickAdapter != null) {
                                    dailyPickAdapter.notifyItemChanged(this.followChange.childrenPosition, cartGroupsData3);
                                }
                                return;
                            } else if (this.followChange.viewType == 1) {
                                // View type 1 is the banner. Index 0 here is taken to be the same
                                // bean the banner shows. That holds while this strict filter and
                                // the 3-unit margin of filterActiveBeans keep the same beans.
                                ArrayList<ElementDailyPickBean> filterUnexpiredBeans = filterUnexpiredBeans(elementInfo.getDailyPicks());
                                if (filterUnexpiredBeans.size() > 0) {
                                    ElementDailyPickBean elementDailyPickBean2 = filterUnexpiredBeans.get(0);
                                    if (!(elementDailyPickBean2 == null || elementDailyPickBean2.children == null || elementDailyPickBean2.children.size() <= this.followChange.childrenPosition)) {
                                        ElementDailyPickBean.Children children2 = elementDailyPickBean2.children.get(this.followChange.childrenPosition);
                                        if (children2 != null) {
                                            children2.is_follow = this.followChange.isFollow;
                                            View bannerItem = ((BGABanner) baseViewHolder
                                                            .getView(ResourceIds.banner))
                                                    .getItemView(this.followChange.childrenPosition);
                                            ConstraintLayout constraintLayout2 = (ConstraintLayout)
                                                    bannerItem.findViewById(ResourceIds.buttonLayout);
                                            CamphorTextView camphorTextView2 = (CamphorTextView)
                                                    bannerItem.findViewById(ResourceIds.buttonText);
                                            updateButtonState(baseViewHolder.itemView.getContext().getApplicationContext(),
                                                    constraintLayout2, camphorTextView2, false,
                                                    this.followChange.isFollow);
                                        }
                                    }
                                }
                                return;
                            } else if (this.followChange.viewType == 3) {
                                // View type 3 is the single upcoming item. That view is used only
                                // when exactly one upcoming child exists, so the first child of
                                // the second unexpired bean is the one it shows.
                                ArrayList<ElementDailyPickBean> filterUnexpiredBeans2 = filterUnexpiredBeans(elementInfo.getDailyPicks());
                                if (filterUnexpiredBeans2.size() > 1) {
                                    ElementDailyPickBean elementDailyPickBean3 = filterUnexpiredBeans2.get(1);
                                    if (!(elementDailyPickBean3 == null || elementDailyPickBean3.children == null || elementDailyPickBean3.children.size() <= 0)) {
                                        ElementDailyPickBean.Children children3 = elementDailyPickBean3.children.get(0);
                                        if (children3 != null) {
                                            children3.is_follow = this.followChange.isFollow;
                                            View view3 = baseViewHolder.getView(ResourceIds.singleUpcomingItem);
                                            ConstraintLayout constraintLayout3 = (ConstraintLayout) view3.findViewById(ResourceIds.buttonLayout);
                                            CamphorTextView camphorTextView3 = (CamphorTextView) view3.findViewById(ResourceIds.buttonText);
                                            updateButtonState(baseViewHolder.itemView.getContext().getApplicationContext(), constraintLayout3, camphorTextView3, false, this.followChange.isFollow);
                                        }
                                    }
                                }
                                return;
                            }
                        }
                    }
                }
                i5++;
            }
        }
        // A null or empty active list hides the card and records it in itemsAvailable, so later
        // timer and attach callbacks can tell the card is gone.
        if (elementInfo != null && !this.skipExposure) {
            dailyPicks = filterActiveBeans(elementInfo.getDailyPicks(), exposureTracker, i2);
            if (dailyPicks == null) {
                setCardVisible(baseViewHolder, false);
                this.itemsAvailable = false;
                return;
            }
            BGABanner bGABanner = (BGABanner) baseViewHolder.getView(ResourceIds.banner);
            final MagicIndicator magicIndicator = (MagicIndicator) baseViewHolder.getView(ResourceIds.bannerIndicator);
            final RecyclerView recyclerView2 = (RecyclerView) baseViewHolder.getView(ResourceIds.upcomingList);
            CamphorTextView camphorTextView4 = (CamphorTextView) baseViewHolder.getView(ResourceIds.timeSpanText);
            final CamphorTextView camphorTextView5 = (CamphorTextView) baseViewHolder.getView(ResourceIds.countdownLabel);
            CountdownView countdownView = (CountdownView) baseViewHolder.getView(ResourceIds.countdownView);
            ImageView imageView = (ImageView) baseViewHolder.getView(ResourceIds.headerImage);
            if (elementInfo.getImages() != null) {
                ImageLoader.getInstance().load(ElementUrls.getImageUrl(elementInfo), imageView, new ImageOptions().placeholder(DrawableRes.placeholder).error(DrawableRes.placeholder));
            }
            // Only the first element button is used. Its name is overwritten with "daily_pick"
            // before it is tracked.
            if (!(elementInfo.getButtons() == null || elementInfo.getButtons().size() <= 0)) {
                ButtonInfo buttonInfo = elementInfo.getButtons().get(0);
                buttonInfo.setName("daily_pick");
                bindButtonClickWithEvent(imageView, elementInfo, buttonInfo, 0, "select_promotion");
                TrackEventBean trackEventBean = new TrackEventBean();
                trackEventBean.setEventName("expose");
                trackEventBean.setB("107");
                // With pageId "home", i = 4, i3 = 2 and name "Daily", this builds
                // "home-4|3-Daily-1". The part after "|", "3-Daily-1", is passed to setC1.
                StringBuilder sb = new StringBuilder();
                sb.append(this.pageId);
                sb.append("-");
                sb.append(i);
                sb.append("|");
                sb.append(i3 + 1);
                sb.append("-");
                sb.append(elementInfo.getName());
                sb.append("-");
                sb.append(1);
                trackEventBean.setC(sb.toString());
                trackEventBean.setElementTitle(elementInfo.getName());
                trackEventBean.setElementName(buttonInfo.getName());
                trackEventBean.setLink(buttonInfo.getGotoUrl());
                trackEventBean.setGoodId("");
                trackEventBean.setD(0);
                trackEventBean.setE("16756");
                trackEventBean.setC1(sb.substring(sb.indexOf("|") + 1));
                trackEventBean.setGaEventName("view_promotion");
                trackEventBean.setItemId("");
                trackEventBean.setItemName(buttonInfo.getName());
                trackEventBean.setPrice("");
                trackEventBean.setItemBrand("");
                trackEventBean.setItemCategory("");
                trackEventBean.setItemVariant("");
                trackEventBean.setItemListId(sb.toString());
                trackEventBean.setItemListName(elementInfo.getName());
                trackEventBean.setItemCategory2("");
                trackEventBean.setIndex(i3);
                trackEventBean.setQuantity("");
                trackEventBean.setProductId("");
                trackEventBean.setSpuId("");
                trackEventBean.setTag(null);
                trackEventBean.setCommodityId("");
                trackEventBean.setPageReferrer("");
                trackEventBean.setPromotionId("");
                trackEventBean.setPromotionName("");
                trackEventBean.setCreativeName("");
                trackEventBean.setCreativeSlot("");
                trackEventBean.setAsset_link("");
                exposureTracker.trackEvent(trackEventBean);
            }
            // Binds exposure data for the whole card. setD receives the element position i2.
            TrackEventBean trackEventBean2 = new TrackEventBean();
            trackEventBean2.setElementName("store-daily-pick");
            trackEventBean2.setD(i2);
            ((ExposureConstraintLayout) baseViewHolder.getView(ResourceIds.rootLayout)).setExposureBindData(trackEventBean2);
            final View view4 = baseViewHolder.getView(ResourceIds.singleUpcomingItem);
            final CountdownView countdownView2 = countdownView;
            CamphorTextView camphorTextView6 = camphorTextView5;
            final BGABanner bGABanner2 = bGABanner;
            // Both listeners are set before it is known whether the pick has started, so they also
            // apply when a countdown is started later by a timer.
            countdownView.setOnCountdownEndListener(countdownView3 -> {
                onCountdownFinished(baseViewHolder, bGABanner2, exposureTracker, countdownView2, camphorTextView6, i2, countdownView3);
            });
            countdownView.setOnCountdownIntervalListener(1000, (countdownView3, j) -> {
                onCountdownTick(exposureTracker, i2, countdownView3, j);
            });
            // Always true here, because filterActiveBeans never returns an empty list.
            if (dailyPicks.size() > 0) {
                setCardVisible(baseViewHolder, true);
                this.itemsAvailable = true;
                final ElementDailyPickBean elementDailyPickBean4 = (ElementDailyPickBean) dailyPicks.get(0);
                if (elementDailyPickBean4 != null) {
                    context = baseViewHolder.itemView.getContext();
                    startTime = elementDailyPickBean4.start_time;
                    final CountdownView countdownView3 = countdownView;
                    String formatTimeSpan = DateFormatter.formatTimeSpan(context, startTime, elementDailyPickBean4.end_time);
                    long timestamp = DailyPickClock.getInstance().getTimestamp();
                    long j2 = elementDailyPickBean4.start_time;
                    // A one-element array lets BannerEndTask and the banner adapter see the
                    // started flag flip after this bind.
                    zArr = new boolean[1];
                    zArr[0] = timestamp >= j2;
                    if (!zArr[0]) {
                        long j3 = upcomingWindowSeconds;
                        // If the start is beyond the window, BannerEndTask runs when the window
                        // opens and then schedules the countdown. Example: a start 1500 s away
                        // with a window of 1200 fires after 300000 ms. Otherwise the countdown is
                        // shown directly at the start time.
                        if (j2 - timestamp > j3) {
                            RequestScope.create().scheduleTask((j2 - timestamp - j3) * 1000, new BannerEndTask(this, bGABanner, elementDailyPickBean4, zArr, countdownView3, camphorTextView6));
                        } else {
                            RequestScope scheduleTask = RequestScope.create();
                            long timestamp2 = j2 - DailyPickClock.getInstance().getTimestamp();
                            final BGABanner bGABanner3 = bGABanner;
                            final CamphorTextView camphorTextView7 = camphorTextView6;
                            final ElementDailyPickBean elementDailyPickBean5 = elementDailyPickBean4;
                            scheduleTask.scheduleTask( timestamp2 * 1000, new MainThreadTimer.TimeoutListener() {
                                @Override
                                public void onTimeout() {
                                    showCountdown(DailyPickLayout.this, bGABanner3, countdownView3, camphorTextView7, elementDailyPickBean5);
                                }
                            });
                        }
                    }
                    camphorTextView4.setText(formatTimeSpan);
                    // Hidden views use 4 (INVISIBLE) rather than 8, so the layout keeps their
                    // space.
                    camphorTextView6.setVisibility(zArr[0] ? 0 : 4);
                    countdownView3.setVisibility(zArr[0] ? 0 : 4);
                    if (zArr[0]) {
                        countdownView3.start((elementDailyPickBean4.end_time - DailyPickClock.getInstance().getTimestamp()) * 1000);
                    }
                    // Times are checked again whenever the countdown is reattached, because it may
                    // have been scrolled off while the pick started or ended.
                    Object previousAttachListener = countdownView3.getTag();
                    if (previousAttachListener instanceof View.OnAttachStateChangeListener) {
                        countdownView3.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) previousAttachListener);
                    }
                    View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View view8) {
                            long timestamp = DailyPickClock.getInstance().getTimestamp();
                            // While the pick is running, the countdown is restarted with the time
                            // left now rather than the time left at bind.
                            if (timestamp < elementDailyPickBean4.end_time) {
                                if (timestamp >= elementDailyPickBean4.start_time) {
                                    countdownView3.setVisibility(0);
                                    camphorTextView6.setVisibility(0);
                                    countdownView3.start((elementDailyPickBean4.end_time - timestamp) * 1000);
                                }
                            } else if (hasDailyPicks(DailyPickLayout.this) && countdownView3.getVisibility() == 0 && exposureTracker != null) {
                                // This runs only while the countdown is still visible. Hiding it
                                // makes later reattachments skip this branch, so the end is
                                // reported once.
                                setBannerEndedState(DailyPickLayout.this,baseViewHolder.itemView.getContext(), bGABanner2);
                                countdownView3.setVisibility(4);
                                camphorTextView6.setVisibility(4);
                                exposureTracker.reportPosition(i2, getPageType(DailyPickLayout.this), false, true);
                            }
                        }

                        @Override
                        public void onViewDetachedFromWindow(View view8) {
                            countdownView3.stop();
                        }
                    };
                    countdownView3.addOnAttachStateChangeListener(attachListener);
                    countdownView3.setTag(attachListener);
                    // Each page rebinds through bindChildItem, which copies the parent's timing
                    // onto the child first.
                    bGABanner.setAdapter((banner, itemView, child, position) -> {
                        bindChildItem(elementDailyPickBean4, baseViewHolder, elementInfo, i2, zArr, banner, itemView, (ElementDailyPickBean.Children) child, position);
                    });
                    // The ratio depends on whether any banner child has energy info.
                    applyPrimaryRatio(baseViewHolder, elementDailyPickBean4.children);
                    bGABanner.setData(LayoutIds.dailyPickBannerItem, elementDailyPickBean4.children, null);
                    bGABanner.setIndicatorVisibility(false);
                    // The delegate always reports with element position i3, whichever page was
                    // clicked.
                    bGABanner.setDelegate((banner, itemView, child, position) -> {
                        onChildClick(elementInfo, i3, banner, itemView, (ElementDailyPickBean.Children) child, position);
                    });
                    TrackEventBean trackEventBean3 = new TrackEventBean();
                    trackEventBean3.setEventName("expose");
                    trackEventBean3.setB("107");
                    // Same layout as the header string, for example "home-4|3-Daily-1". The last
                    // part is the 1-based page number.
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(this.pageId);
                    sb2.append("-");
                    sb2.append(i);
                    sb2.append("|");
                    int i6 = i3 + 1;
                    sb2.append(i6);
                    sb2.append("-");
                    sb2.append(elementInfo.getName());
                    sb2.append("-");
                    sb2.append(1);
                    trackEventBean3.setC(sb2.toString());
                    // Assumes the first active bean has at least one child.
                    ElementDailyPickBean.Children children4 = elementDailyPickBean4.children.get(0);
                    trackEventBean3.setElementTitle(((ElementDailyPickBean.Children) children4).name);
                    trackEventBean3.setElementName(((ElementDailyPickBean.Children) children4).act_id + "");
                    trackEventBean3.setLink(((ElementDailyPickBean.Children) children4).buy_url);
                    trackEventBean3.setGoodId(((ElementDailyPickBean.Children) children4).goods_ids);
                    trackEventBean3.setD(1);
                    trackEventBean3.setE("16756");
                    trackEventBean3.setC1(sb2.substring(sb2.indexOf("|") + 1));
                    trackEventBean3.setGaEventName("view_item_list");
                    trackEventBean3.setItemId(((ElementDailyPickBean.Children) children4).goods_ids);
                    trackEventBean3.setItemName(((ElementDailyPickBean.Children) children4).name);
                    trackEventBean3.setPrice(((ElementDailyPickBean.Children) children4).price);
                    trackEventBean3.setItemBrand("");
                    trackEventBean3.setItemCategory("");
                    trackEventBean3.setItemVariant("");
                    trackEventBean3.setItemListId(sb2.toString());
                    trackEventBean3.setItemListName(elementInfo.getName());
                    trackEventBean3.setItemCategory2("");
                    trackEventBean3.setIndex(i6);
                    trackEventBean3.setQuantity("");
                    trackEventBean3.setProductId("");
                    trackEventBean3.setSpuId("");
                    trackEventBean3.setMarketTag(((ElementDailyPickBean.Children) children4).marketing_tags);
                    trackEventBean3.setCommodityId("");
                    trackEventBean3.setPageReferrer("");
                    ((ExposureConstraintLayout)
                            baseViewHolder.getView(ResourceIds.bannerContainer))
                            .setExposureBindData(trackEventBean3);
                    // This one bean is also bound to the banner container for exposure, and it is
                    // changed in place for every newly selected page.
                    bGABanner.setOnPageChangeListener(new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageScrollStateChanged(int state) {
                            magicIndicator.dispatchPageScrollState(state);
                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            magicIndicator.dispatchPageScrolled(position, positionOffset, positionOffsetPixels);
                        }

                        @Override
                        public void onPageSelected(int position) {
                            magicIndicator.dispatchPageSelected(position);
                            // shownPositions makes sure each page is reported at most once.
                            if (!getShownPositions(DailyPickLayout.this).contains(position)) {
                                getShownPositions(DailyPickLayout.this).add(position);
                                StringBuilder sb3 = new StringBuilder();
                                sb3.append(pageId);
                                sb3.append("-");
                                sb3.append(i);
                                sb3.append("|");
                                sb3.append(i3 + 1);
                                sb3.append("-");
                                sb3.append(elementInfo.getName());
                                sb3.append("-");
                                sb3.append(position + 1);
                                // Page position 2 gives a string ending in "-3", because the page
                                // number is 1-based.
                                trackEventBean3.setC(sb3.toString());
                                ElementDailyPickBean.Children children5 = elementDailyPickBean4.children.get(position);
                                trackEventBean3.setElementTitle(((ElementDailyPickBean.Children) children5).name);
                                trackEventBean3.setElementName(((ElementDailyPickBean.Children) children5).act_id + "");
                                trackEventBean3.setGoodId(((ElementDailyPickBean.Children) children5).goods_ids);
                                trackEventBean3.setLink(((ElementDailyPickBean.Children) children5).buy_url);
                                trackEventBean3.setC1(sb3.substring(sb3.indexOf("|") + 1));
                                trackEventBean3.setGaEventName("select_item");
                                trackEventBean3.setItemListName(elementInfo.getName());
                                trackEventBean3.setItemId(((ElementDailyPickBean.Children) children5).goods_ids);
                                trackEventBean3.setItemName(((ElementDailyPickBean.Children) children5).name);
                                trackEventBean3.setPrice(((ElementDailyPickBean.Children) children5).price);
                                trackEventBean3.setItemBrand("");
                                trackEventBean3.setItemCategory("");
                                trackEventBean3.setItemVariant("");
                                trackEventBean3.setItemListId(sb3.toString());
                                trackEventBean3.setItemCategory2("");
                                trackEventBean3.setQuantity("");
                                trackEventBean3.setProductId("");
                                trackEventBean3.setSpuId("");
                                trackEventBean3.setMarketTag(((ElementDailyPickBean.Children) children5).marketing_tags);
                                trackEventBean3.setCommodityId("");
                                trackEventBean3.setPageReferrer("");
                                exposureTracker.trackEvent(trackEventBean3);
                            }
                        }
                    });
                    magicIndicator.setBackground(baseViewHolder.itemView.getContext().getResources().getDrawable(DrawableIds.indicatorBackground));
                    MagicNavigator magicNavigator = new MagicNavigator(baseViewHolder.itemView.getContext());
                    magicNavigator.setAdjustMode(true);
                    magicNavigator.setAdapter(new PageAdapter() {
                        @Override
                        public int getCount() {
                            // Tab count follows the children list. A null list gives no tabs.
                            return elementDailyPickBean4.children == null ? 0 : elementDailyPickBean4.children.size();
                        }

                        @Override
                        public PageCallback createView(Context context) {
                            LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                            float dimension = context.getResources().getDimension(DimenRes.indicatorLineHeight);
                            linePagerIndicator.setLineHeight(dimension);
                            // -1 as an ARGB int is opaque white.
                            linePagerIndicator.setColors(-1);
                            linePagerIndicator.setRoundRadius(dimension);
                            return linePagerIndicator;
                        }

                        @Override
                        public TitleView2 createPage(Context context, final int index) {
                            return new EmptyPagerTitleView(context);
                        }
                    });
                    magicIndicator.setNavigator(magicNavigator);
                    // A single child needs no page indicator, so it is hidden with 8 (GONE).
                    magicIndicator.setVisibility(elementDailyPickBean4.children.size() == 1 ? 8 : 0);
                }
            } else {
                setCardVisible(baseViewHolder, false);
                this.itemsAvailable = false;
            }
            // Beans after the first feed the upcoming section, which shows at most 6 children.
            if (dailyPicks.size() > 1) {
                ArrayList arrayList2 = new ArrayList();
                int i7 = 1;
                while (true) {
                    if (i7 >= dailyPicks.size()) {
                        break;
                    }
                    ElementDailyPickBean elementDailyPickBean6 = (ElementDailyPickBean) dailyPicks.get(i7);
                    if (!(elementDailyPickBean6 == null || elementDailyPickBean6.children == null)) {
                        for (int i8 = 0; i8 < elementDailyPickBean6.children.size(); i8++) {
                            ElementDailyPickBean.Children children5 = elementDailyPickBean6.children.get(i8);
                            if (children5 == null) {
                                continue;
                            } else if (arrayList2.size() >= 6) {
                                // The cap is checked before adding, so the 6-item limit holds
                                // across beans. With beans of 4 and 5 children, the first 4 and 2
                                // are taken.
                                break;
                            } else {
                                // Children get their parent's timing, because the list and single
                                // item read start and end from the child.
                                children5.start_time = elementDailyPickBean6.start_time;
                                children5.end_time = elementDailyPickBean6.end_time;
                                children5.act_id = elementDailyPickBean6.act_id;
                                arrayList2.add(children5);
                            }
                        }
                        // Ends the outer loop once the cap is reached inside the inner loop.
                        if (arrayList2.size() >= 6) {
                            break;
                        }
                    }
                    i7++;
                }
                // Exactly one upcoming child uses the single-item view. Two or more use the
                // horizontal list.
                if (arrayList2.size() == 1) {
                    ElementDailyPickBean.Children children6 = (ElementDailyPickBean.Children) arrayList2.get(0);
                    if (children6 != null) {
                        ((CamphorTextView) baseViewHolder.itemView.findViewById(ResourceIds.singleUpcomingTimeText)).setText(DateFormatter.formatTimeSpan(baseViewHolder.itemView.getContext(), children6.start_time, children6.end_time));
                        // -1 skips the first-item padding. false means not started. 3 is the view
                        // type reported on follow changes.
                        bindItemView(baseViewHolder.itemView.getContext(), view4, elementInfo, children6, i2, -1, false, 3);
                        applySecondaryRatio(baseViewHolder, arrayList2);
                        long timestamp2 = DailyPickClock.getInstance().getTimestamp();
                        long j4 = upcomingWindowSeconds;
                        long j5 = children6.start_time;
                        // The button is switched to "coming soon" only when the window opens
                        // later. If the pick is already inside the window, bindItemView has
                        // disabled it already.
                        if (timestamp2 + j4 < j5) {
                            CamphorTextView camphorTextView8 = (CamphorTextView) view4.findViewById(ResourceIds.buttonText);
                            final ConstraintLayout constraintLayout4 = (ConstraintLayout) view4.findViewById(ResourceIds.buttonLayout);
                            RequestScope scheduleTask2 = RequestScope.create();
                            // Example: now 0, start 2000, window 1200 gives a delay of 800000 ms.
                            long j6 = j5 - timestamp2 - j4;
                            final CamphorTextView camphorTextView9 = camphorTextView8;
                            scheduleTask2.scheduleTask(j6 * 1000, new MainThreadTimer.TimeoutListener() {
                                @Override
                                public void onTimeout() {
                                    constraintLayout4.setEnabled(false);
                                    camphorTextView9.setText(StringRes.dailyPickComingSoon);
                                    constraintLayout4.setBackground(constraintLayout4.getResources().getDrawable(DrawableIds.buttonBackgroundDisabled));
                                }
                            });
                        }
                        // Children without a buy_url get no click binding.
                        if (!TextUtils.isEmpty(children6.buy_url)) {
                            ButtonInfo buttonInfo2 = new ButtonInfo();
                            buttonInfo2.setName(String.valueOf(children6.act_id));
                            buttonInfo2.setText("learn_more");
                            buttonInfo2.setGotoUrl(children6.buy_url);
                            buttonInfo2.setGoodId(children6.goods_ids);
                            buttonInfo2.setChildPosition(2);
                            buttonInfo2.setTag(children6.marketing_tags);
                            bindButtonClickWithEvent(view4, elementInfo, buttonInfo2, 2, "select_item");
                        }
                    }
                    recyclerView2.setVisibility(8);
                    view4.setVisibility(0);
                } else {
                    // 0 is LinearLayoutManager.HORIZONTAL.
                    recyclerView2.setLayoutManager(new LinearLayoutManager(baseViewHolder.itemView.getContext(), 0, false));
                    final List list3 = arrayList2;
                    final int i9 = i3;
                    final int i10 = i2;
                    final View view6 = view4;
                    final ElementInfo elementInfo2 = elementInfo;
                    // The adapter and list3 hold the same list, so click positions index the
                    // children the adapter shows.
                    final DailyPickAdapter adapter = new DailyPickAdapter(baseViewHolder.itemView.getContext(), arrayList2, i, this.pageId, i3, elementInfo);
                    adapter.setItemActionListener(new DailyPickAdapter.ItemActionListener() {
                        @Override
                        public void onItemClick(View itemView, int position) {
                            ElementDailyPickBean.Children child;
                            // The child position is fixed at 2 for list items.
                            if ((child = (ElementDailyPickBean.Children) list3.get(position)) != null && !TextUtils.isEmpty(child.buy_url)) {
                                ButtonInfo info;
                                (info = new ButtonInfo()).setName(String.valueOf(child.act_id));
                                info.setText("learn_more");
                                info.setGotoUrl(child.buy_url);
                                info.setGoodId(child.goods_ids);
                                info.setProductId(child.child_id + "");
                                info.setChildPosition(2);
                                info.setTag(child.marketing_tags);
                                trackItemEvent(false, view6, elementInfo2, i9, position, info, "select_item");
                            }
                        }

                        @Override
                        public void onBellClick(View itemView, int position) {
                            ElementDailyPickBean.Children child;
                            // Follow changes need a tracker and a logged-in user. Otherwise the
                            // tap is ignored.
                            if ((child = (ElementDailyPickBean.Children) list3.get(position)) != null && exposureTracker != null && exposureTracker.isLoggedIn()) {
                                ButtonInfo info;
                                (info = new ButtonInfo()).setName(String.valueOf(child.act_id));
                                if (!child.is_follow) {
                                    info.setText("remind");
                                } else {
                                    info.setText("cancel_remind");
                                }

                                info.setGotoUrl(child.buy_url);
                                info.setGoodId(child.goods_ids);
                                info.setProductId(child.child_id + "");
                                info.setChildPosition(2);
                                trackItemEvent(true, view6, elementInfo2, i9, position, info, "click");
                                // The view type is 2, so the result comes back through the
                                // viewType 2 branch in bindContent.
                                exposureTracker.trackFollowChange(2, i10, position, !child.is_follow, child.act_id, child.child_id);
                            }
                        }
                    });
                    recyclerView2.setAdapter(adapter);
                    recyclerView2.setVisibility(0);
                    view4.setVisibility(8);
                    // Each child whose window opens later gets its own timer. The timer sends a
                    // payload to hide that item's bell, since following makes no sense inside the
                    // window.
                    for (int i11 = 0; i11 < arrayList2.size(); i11++) {
                        ElementDailyPickBean.Children children7 = (ElementDailyPickBean.Children) arrayList2.get(i11);
                        long j7 = DailyPickClock.getInstance().getTimestamp();
                        long j8 = upcomingWindowSeconds;
                        long j9 = j7 + j8;
                        long j10 = children7.start_time;
                        if (j9 < j10) {
                            final int i12 = i11;

                            RequestScope.create().scheduleTask((j10 - DailyPickClock.getInstance().getTimestamp() - j8) * 1000, new MainThreadTimer.TimeoutListener() {
                                @Override
                                public void onTimeout() {
                                    // The index captured at scheduling is used, so the list must
                                    // not be reordered before the timer fires.
                                    CartGroupsData cartGroupsData = new CartGroupsData("daily_pick_bell_invisible", null);
                                    adapter.notifyItemChanged(i12, cartGroupsData);
                                }
                            });
                        }
                    }
                }
            } else {
                // With no upcoming beans, both the list and the single item are removed with 8
                // (GONE).
                recyclerView2.setVisibility(8);
                view4.setVisibility(8);
            }
        }
    }

    /**
     * Static accessors let the anonymous listeners and BannerEndTask reach private state and
     * methods.
     */
    static List getShownPositions(DailyPickLayout dailyPickLayout)
    {
        return dailyPickLayout.shownPositions;
    }

    static int getPageType(DailyPickLayout dailyPickLayout)
    {
        return dailyPickLayout.pageType;
    }

    static boolean hasDailyPicks(DailyPickLayout dailyPickLayout)
    {
        return dailyPickLayout.itemsAvailable;
    }

    static void setBannerEndedState(DailyPickLayout dailyPickLayout,Context context, BGABanner bGABanner)
    {
        dailyPickLayout.applyBannerEndedState(context,bGABanner);
    }

    static void showCountdown(DailyPickLayout dailyPickLayout,BGABanner bGABanner, CountdownView countdownView, CamphorTextView camphorTextView, ElementDailyPickBean elementDailyPickBean)
    {
        dailyPickLayout.showBannerCountdown(bGABanner, countdownView, camphorTextView, elementDailyPickBean);
    }

}

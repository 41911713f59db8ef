/*
 * Binds the daily-pick card of a feed. The first active pick fills a swiping banner with a
 * countdown, and later picks fill either one large upcoming item or a horizontal list of up to
 * six. bindContent is the entry point: it first handles partial-update payloads (new picks,
 * exposure resume, follow changes), and runs a full bind only when skipExposure is false. Timers
 * held in RequestScope objects on view tags move buttons between remind, coming-soon and buy-now
 * states, and the next full bind cancels the ones it can find. Clicks, page selections and
 * countdown events are reported through the ExposureTracker, tagged with viewType 1, 2 or 3 so
 * follow payloads can find their view.
 */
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
     * Banner page indexes already reported by onPageSelected, held as boxed Integers in a raw
     * list. This class never clears it, so each page index is reported at most once per layout
     * instance.
     */
    private List shownPositions = new ArrayList();
    /**
     * Last follow-change payload. Only the daily_pick_is_follow branch of bindContent reads it,
     * right after storing it.
     */
    private DailyPickFollowChangeBean followChange;
    /**
     * Set to false when the card is hidden for lack of active picks. The attach listener reads it
     * through hasDailyPicks before applying the ended state.
     */
    private boolean itemsAvailable = true;
    private int pageType;
    /**
     * One minute in milliseconds; below this remaining time onCountdownTick may ask for refreshes.
     */
    private static long refreshThresholdMs = 60000;
    // Seconds before the start time from which the button is shown disabled
    public static long upcomingWindowSeconds = 1200;


    /**
     * When skipExposure is true, bindContent skips the full bind until a "daily_pick_update" payload arrives
     * and clears skipExposure. pageType is passed unchanged to every reportPosition call.
     */
    public DailyPickLayout(boolean skipExposure, ExposureTracker exposureTracker, int pagePosition, int pageId, int offset, int position,int pageType) {
        super(exposureTracker, pagePosition, pageId, offset, position);
        this.pageType = pageType;
        this.skipExposure = skipExposure;
    }


    /**
     * Puts the button of each banner page already created into the ended state: ended text and
     * icon, disabled background and not clickable. Pages not yet created return a null item view
     * and are skipped. A page whose button text view is missing ends the whole loop through
     * return, so the pages after it stay as they were.
     */
    private void applyBannerEndedState(Context context, BGABanner banner) {
        Resources resources = context.getApplicationContext().getResources();
        for (int i = 0; i < banner.getItemCount(); i++) {
            View itemView = banner.getItemView(i);
            if (itemView != null) {
                CamphorTextView camphorTextView = (CamphorTextView) itemView.findViewById(ResourceIds.buttonText);
                View buttonLayout = itemView.findViewById(ResourceIds.buttonLayout);
                if (camphorTextView == null) {
                    return;
                }
                camphorTextView.setText(StringRes.dailyPickEnded);
                camphorTextView.setTextColor(resources.getColor(ColorRes.textColor));
                camphorTextView.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(DrawableIds.iconEnded), null, null, null);
                buttonLayout.setBackground(resources.getDrawable(DrawableIds.buttonBackgroundDisabled));
                buttonLayout.setEnabled(false);
            }
        }
    }

    /**
     * Sets the banner container's dimension ratio. The "h," prefix makes the height follow the
     * width. If any child has energy entries, 375:241 is used, so a 375 px-wide container is 241
     * px tall; otherwise 375:197 gives 197 px. The constraints are cloned from the item view's
     * current set and applied back to it.
     */
    private void applyPrimaryRatio(BaseViewHolder baseViewHolder, List<ElementDailyPickBean.Children> list) {
        String ratio;
        if (hasEnergyInfo(list)) {
            ratio = "h,375:241";
        } else {
            ratio = "h,375:197";
        }
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone((ConstraintLayout) baseViewHolder.itemView);
        constraintSet.setDimensionRatio(ResourceIds.bannerContainer, ratio);
        constraintSet.applyTo((ConstraintLayout) baseViewHolder.itemView);
    }

    /**
     * Same ratio rule as applyPrimaryRatio, applied to the single upcoming item view and decided
     * by the collected upcoming children.
     */
    private void applySecondaryRatio(BaseViewHolder baseViewHolder, List<ElementDailyPickBean.Children> list) {
        String ratio;
        if (hasEnergyInfo(list)) {
            ratio = "h,375:241";
        } else {
            ratio = "h,375:197";
        }
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone((ConstraintLayout) baseViewHolder.itemView);
        constraintSet.setDimensionRatio(ResourceIds.singleUpcomingItem, ratio);
        constraintSet.applyTo((ConstraintLayout) baseViewHolder.itemView);
    }

    /**
     * Keeps picks that end at least 3 seconds after now, with timestamps in seconds. For example,
     * a pick ending 5 s from now stays and one ending 2 s from now is dropped. If any pick was
     * dropped, the element position is reported with both flags true. The result is null rather
     * than an empty list when nothing stays, including for a null input, and bindContent then
     * hides the card.
     */
    private List<ElementDailyPickBean> filterActiveBeans(List<ElementDailyPickBean> list, ExposureTracker exposureTracker, int elPosition) {
        ArrayList activeBeans = new ArrayList();
        if(list != null){
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).end_time - DailyPickClock.getInstance().getTimestamp() >= 3) {
                activeBeans.add(list.get(i));
            }
        }
        if (activeBeans.size() != list.size()) {
            exposureTracker.reportPosition(elPosition, this.pageType, true, true);
        }}
        if (activeBeans.size() > 0) {
            return activeBeans;
        }
        return null;
    }

    /**
     * Keeps non-null picks whose end_time is still ahead, without the 3-second margin of
     * filterActiveBeans. It never returns null, but the input list must be non-null. The
     * follow-change branches use it to find the banner pick at index 0 and the single upcoming
     * pick at index 1.
     */
    private ArrayList<ElementDailyPickBean> filterUnexpiredBeans(List<ElementDailyPickBean> list) {
        ArrayList<ElementDailyPickBean> unexpiredBeans = new ArrayList<>();
        long timestamp = DailyPickClock.getInstance().getTimestamp();
        for (int i = 0; i < list.size(); i++) {
            ElementDailyPickBean elementDailyPickBean = list.get(i);
            if (elementDailyPickBean != null && timestamp < elementDailyPickBean.end_time) {
                unexpiredBeans.add(elementDailyPickBean);
            }
        }
        return unexpiredBeans;
    }

    /**
     * True as soon as one non-null child has a non-empty energy list; null children and null
     * energy lists count as having none.
     */
    private boolean hasEnergyInfo(List<ElementDailyPickBean.Children> list) {
        for (int i = 0; i < list.size(); i++) {
            ElementDailyPickBean.Children children = list.get(i);
            if (children != null) {
                List<EnergyInfo> energy = children.energy;
                if (energy != null && energy.size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Callback for RecyclerExposureHelper: the bean is sent to the tracker only when the helper
     * marks it as exposed.
     */
    private static void trackExposure(ExposureTracker exposureTracker, TrackEventBean trackEventBean, int position, boolean exposed) {
        if (exposed) {
            exposureTracker.trackEvent(trackEventBean);
        }
    }

    /**
     * Runs when the banner countdown reaches zero. The banner pages always switch to the ended
     * state. Hiding the countdown and its label (4 is View.INVISIBLE, which keeps their space) and
     * reporting the element position happen only when a tracker exists.
     */
    private void onCountdownFinished(BaseViewHolder baseViewHolder, BGABanner banner, ExposureTracker exposureTracker, CountdownView countdownView, CamphorTextView countdownLabel, int elPosition, CountdownView finishedView) {
        applyBannerEndedState(baseViewHolder.itemView.getContext(), banner);
        if (exposureTracker != null) {
            countdownView.setVisibility(4);
            countdownLabel.setVisibility(4);
            exposureTracker.reportPosition(elPosition,  pageType, false, true);
        }
    }

    // In the last minute, asks for a refresh about every ten seconds
    private void onCountdownTick(ExposureTracker exposureTracker, int elPosition, CountdownView countdownView, long remainingMs) {
        // With remainingMs in milliseconds, the check matches 52, 42, 32, 22, 12 and 2 whole seconds left.
        // For example, 42300 / 1000 = 42, and 42 % 10 = 2.
        if (remainingMs < refreshThresholdMs && ((int) remainingMs) / 1000 % 10 == 2 && exposureTracker != null) {
            exposureTracker.reportPosition(elPosition,  pageType, true, false);
        }
    }

    /**
     * Each page child gets its parent's start, end and act_id because bindItemView and the click
     * handlers read timing only from the child. started[0] is read on every page bind, so pages bound
     * after BannerEndTask sets it show the started state. The last argument, 1, is the view type
     * that onBuyButtonClick later passes to trackFollowChange.
     */
    private void bindChildItem(ElementDailyPickBean elementDailyPickBean, BaseViewHolder baseViewHolder, ElementInfo elementInfo, int elPosition, boolean[] started, BGABanner banner, View itemView, ElementDailyPickBean.Children children, int position) {
        if (children != null) {
            children.start_time = elementDailyPickBean.start_time;
            children.end_time = elementDailyPickBean.end_time;
            children.act_id = elementDailyPickBean.act_id;
            // The page position is passed through, so page 0 gets the extra left padding in
            // bindItemView.
            bindItemView(baseViewHolder.itemView.getContext(), itemView, elementInfo, children, elPosition, position, started[0], 1);
        }
    }

    /**
     * Handles a tap on a banner page itself rather than on its button. A page without a buy_url
     * reports nothing. The event always uses the label learn_more and child position 1, the value
     * the banner uses while upcoming items use 2. adapterPosition serves as the element position.
     */
    private void onChildClick(ElementInfo elementInfo, int adapterPosition, BGABanner banner, View itemView, ElementDailyPickBean.Children children, int position) {
        if (children != null && !TextUtils.isEmpty(children.buy_url)) {
            ButtonInfo buttonInfo = new ButtonInfo();
            buttonInfo.setName(String.valueOf(children.act_id));
            buttonInfo.setText("learn_more");
            buttonInfo.setGotoUrl(children.buy_url);
            buttonInfo.setGoodId(children.goods_ids);
            buttonInfo.setChildPosition(1);
            buttonInfo.setTag(children.marketing_tags);
            trackItemEvent(false, itemView, elementInfo, adapterPosition, position, buttonInfo, "select_item");
        }
    }

    /**
     * position is the item position, viewType is the view type (1 for banner, 3 for single item),
     * and elPosition is the element position. These follow the argument order used in
     * bindItemView's click listener.
     */
    private void onBuyButtonClick(CamphorTextView buttonText, ElementDailyPickBean.Children children, View itemView, ElementInfo elementInfo, int position, int viewType, int elPosition, View clickedView) {
        // Nothing is reported without a tracker. A button showing buy now always reports; any
        // other state reports only for a logged-in user.
        if (this.tracker != null) {
            if (TextUtils.equals(buttonText.getText(), buttonText.getContext().getString(StringRes.dailyPickBuyNow)) || this.tracker.isLoggedIn()) {
                ButtonInfo buttonInfo = new ButtonInfo();
                buttonInfo.setName(String.valueOf(children.act_id));
                // The label is picked by matching the text the button shows at click time, so it
                // follows the last state written by bindItemView, updateButtonState or a timer. A
                // coming-soon text matches none of these and falls back to learn_more.
                if (TextUtils.equals(buttonText.getText(), buttonText.getContext().getString(StringRes.dailyPickBuyNow))) {
                    buttonInfo.setText("buy_now");
                } else if (TextUtils.equals(buttonText.getText(), buttonText.getContext().getString(StringRes.dailyPickFollowed))) {
                    buttonInfo.setText("followed");
                } else if (TextUtils.equals(buttonText.getText(), buttonText.getContext().getString(StringRes.dailyPickRemind))) {
                    buttonInfo.setText("remind");
                } else {
                    buttonInfo.setText("learn_more");
                }
                buttonInfo.setGotoUrl(children.buy_url);
                buttonInfo.setGoodId(children.goods_ids);
                buttonInfo.setChildPosition(1);
                buttonInfo.setTag(children.marketing_tags);
                // From start_time on, a click is only a select event and no follow change is sent.
                if (DailyPickClock.getInstance().getTimestamp() >= children.start_time) {
                    trackItemEvent(false, itemView, elementInfo, this.position, position, buttonInfo, "select_item");
                    return;
                }
                // Before start, the click toggles the reminder: the tracker is asked to set
                // is_follow to its opposite, so false becomes a request for true. bindContent's
                // daily_pick_is_follow branch uses the same viewType values (1 banner, 2 list, 3
                // single item) to locate the button to redraw.
                trackItemEvent(true, itemView, elementInfo, this.position, position, buttonInfo, "select_item");
                this.tracker.trackFollowChange(viewType, elPosition, position, !children.is_follow, children.act_id, children.child_id);
            }
        }
    }


    /**
     * Switches each banner page already created to an enabled buy-now button, then shows the
     * countdown (0 is View.VISIBLE) and starts it until end_time. The remaining seconds are scaled
     * to milliseconds, so 3600 s left starts the view at 3,600,000 ms. It is reached through
     * showCountdown when a start timer fires.
     */
    private void showBannerCountdown(BGABanner banner, CountdownView countdownView, CamphorTextView countdownLabel, ElementDailyPickBean elementDailyPickBean) {
        for (int i = 0; i < banner.getItemCount(); i++) {
            View itemView = banner.getItemView(i);
            if (itemView != null) {
                CamphorTextView buttonText = (CamphorTextView) itemView.findViewById(ResourceIds.buttonText);
                View buttonLayout = itemView.findViewById(ResourceIds.buttonLayout);
                buttonLayout.setEnabled(true);
                buttonText.setText(StringRes.dailyPickBuyNow);
                buttonText.setTextColor(buttonText.getContext().getResources().getColor(ColorRes.textColor));
                buttonText.setCompoundDrawablesWithIntrinsicBounds(buttonText.getContext().getResources().getDrawable(DrawableIds.iconBuy), null, null, null);
                buttonLayout.setBackground(buttonText.getContext().getResources().getDrawable(DrawableIds.buttonBackground));
            }
        }
        countdownView.setVisibility(0);
        countdownLabel.setVisibility(0);
        countdownView.start((elementDailyPickBean.end_time - DailyPickClock.getInstance().getTimestamp()) * 1000);
    }

    /**
     * started means the pick has started and wins over followed, the follow state. The enabled flag is not
     * touched here, so callers decide whether the button is enabled. A null text view leaves
     * everything unchanged.
     */
    private void updateButtonState(Context context, ConstraintLayout constraintLayout, CamphorTextView camphorTextView, boolean started, boolean followed) {
        if (camphorTextView == null) {
            return;
        }
        Resources resources = context.getApplicationContext().getResources();
        if (started) {
            camphorTextView.setText(context.getString(StringRes.dailyPickBuyNow));
            camphorTextView.setTextColor(resources.getColor(ColorRes.textColor));
            camphorTextView.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(DrawableIds.iconBuy), null, null, null);
            constraintLayout.setBackground(resources.getDrawable(DrawableIds.buttonBackground));
        } else if (followed) {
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
     * position is the item position, and -1 is used for the single upcoming item. started means
     * the pick has started. viewType is the view type used when reporting a follow change.
     */
    private void bindItemView(Context context, View view, ElementInfo elementInfo, ElementDailyPickBean.Children children, int elPosition, int position, boolean started, int viewType) {
        CamphorTextView nameText = (CamphorTextView) view.findViewById(ResourceIds.nameText);
        CamphorTextView descText = (CamphorTextView) view.findViewById(ResourceIds.descText);
        CamphorTextView firstTagText = (CamphorTextView) view.findViewById(ResourceIds.firstTagText);
        CamphorTextView secondTagText = (CamphorTextView) view.findViewById(ResourceIds.secondTagText);
        CamphorTextView discountPriceText = (CamphorTextView) view.findViewById(ResourceIds.discountPriceText);
        CamphorTextView originalPriceText = (CamphorTextView) view.findViewById(ResourceIds.originalPriceText);
        CamphorTextView buttonText = (CamphorTextView) view.findViewById(ResourceIds.buttonText);
        ConstraintLayout buttonLayout = (ConstraintLayout) view.findViewById(ResourceIds.buttonLayout);
        ImageView productImage = (ImageView) view.findViewById(ResourceIds.productImage);
        ImageView giftImage = (ImageView) view.findViewById(ResourceIds.giftImage);
        CamphorTextView interestFreeText = (CamphorTextView) view.findViewById(ResourceIds.interestFreeText);
        EnergyLabelAndDurabilityLayout energyLabelAndDurabilityLayout = (EnergyLabelAndDurabilityLayout) view.findViewById(ResourceIds.energyLabelLayout);
        // Tags and the interest-free label are hidden first (8 is View.GONE) because the view may
        // be reused. The code below shows them again only when this child's data has them.
        firstTagText.setVisibility(8);
        secondTagText.setVisibility(8);
        interestFreeText.setVisibility(8);
        // Only the first item (position == 0) gets the extra left padding. Other items keep their
        // current padding, and a negative position skips the step.
        if (position >= 0) {
            Resources resources = view.getContext().getApplicationContext().getResources();
            ExposureConstraintLayout exposureConstraintLayout = (ExposureConstraintLayout) view.findViewById(ResourceIds.itemRoot);
            int paddingLeft;
            if (position == 0) {
                paddingLeft = (int) resources.getDimension(DimenRes.firstItemPaddingLeft);
            } else {
                paddingLeft = exposureConstraintLayout.getPaddingLeft();
            }
            exposureConstraintLayout.setPadding(paddingLeft, exposureConstraintLayout.getPaddingTop(), exposureConstraintLayout.getPaddingRight(), exposureConstraintLayout.getPaddingBottom());
        }
        // 16 is Paint.STRIKE_THRU_TEXT_FLAG. setFlags replaces every paint flag, so anti-aliasing
        // is turned back on right after.
        originalPriceText.getPaint().setFlags(16);
        originalPriceText.getPaint().setAntiAlias(true);
        bindEnergyLabel(energyLabelAndDurabilityLayout, children.energy, children.bundle_compliance_label, discountPriceText.getTextSize());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        List<EnergyInfo> energy = children.energy;
        // Only children with energy data change the item height: a non-empty first energy image
        // gets the taller image height, and otherwise the plain energy height is used. Without
        // energy entries, and when the view has no layout params yet, the height stays whatever it
        // was.
        if (energy != null && !energy.isEmpty()) {
            String energy_image = children.energy.get(0).getEnergy_image();
            if (layoutParams != null) {
                if (!TextUtils.isEmpty(energy_image)) {
                    layoutParams.height = ViewStyles.dimenToPx(view.getContext(), DimenRes.energyImageHeight);
                } else {
                    layoutParams.height = ViewStyles.dimenToPx(view.getContext(), DimenRes.energyHeight);
                }
            }
        }
        List<MarketingTag> marketingTags = children.marketing_tags;
        if (marketingTags != null && marketingTags.size() > 0) {
            // Only tags with sub_type interestfree and non-empty text are shown. Null tags and
            // empty sub types are skipped, and if several match, the last one's text stays.
            for (MarketingTag marketingTag : children.marketing_tags) {
                if (!(marketingTag == null || TextUtils.isEmpty(marketingTag.getSub_type()))) {
                    String sub_type = marketingTag.getSub_type();
                    if (sub_type.equals("interestfree") && !TextUtils.isEmpty(marketingTag.getTag_text())) {
                        interestFreeText.setVisibility(0);
                        interestFreeText.setText(marketingTag.getTag_text());
                    }
                }
            }
        }
        nameText.setText(children.name);
        if (!TextUtils.isEmpty(children.desc)) {
            descText.setText(children.desc);
            descText.setVisibility(0);
        } else {
            descText.setVisibility(8);
        }
        DailyPickTags.bindTags(children.tags, firstTagText, secondTagText);
        // The int passed is 70% of the text size, truncated; for example, a 40 px price text gives
        // 28.
        discountPriceText.setText(LocaleUtils.formatPriceWithSymbol(children.disct_price, (int) (discountPriceText.getTextSize() * 0.7)));
        if (!TextUtils.isEmpty(children.price)) {
            originalPriceText.setText(MoneyFormatter.INSTANCE.formatMoney(originalPriceText.getContext(), children.price, (int) (originalPriceText.getTextSize() * 0.7)));
            originalPriceText.setContentDescription(AccessibilityHelper.Companion.getDescriptionText(originalPriceText, StringRes.originalPriceDescription));
            originalPriceText.setVisibility(0);
        } else {
            originalPriceText.setVisibility(8);
        }
        // The button is live when the pick has started or its start is more than
        // upcomingWindowSeconds away. With the 1200 s window, a start 3000 s ahead is enabled and
        // shows remind or followed. A start 600 s ahead falls into the else branch and shows a
        // disabled coming-soon button.
        if (started || children.start_time - DailyPickClock.getInstance().getTimestamp() > upcomingWindowSeconds) {
            buttonLayout.setEnabled(true);
            updateButtonState(context, buttonLayout, buttonText, started, children.is_follow);
        } else {
            buttonLayout.setEnabled(false);
            buttonText.setText(StringRes.dailyPickComingSoon);
            buttonLayout.setBackground(context.getApplicationContext().getResources().getDrawable(DrawableIds.buttonBackgroundDisabled));
        }
        // A new listener is set on each bind and replaces the old one, so clicks use this bind's
        // child, positions and viewType.
        buttonLayout.setOnClickListener(clickedView -> {
            onBuyButtonClick(buttonText, children, view, elementInfo, position, viewType, elPosition, clickedView);
        });
        // An empty img_url leaves whatever image the reused view already holds.
        if (!TextUtils.isEmpty(children.img_url)) {
            ImageLoader.getInstance().load(children.img_url, productImage, new ImageOptions().placeholder(DrawableRes.placeholder).error(DrawableRes.placeholder));
        }
        // The gift image is shown and loaded only with a gift URL. The return skips the hide step
        // below, which runs when there is no URL.
        if (!TextUtils.isEmpty(children.giftUrl)) {
            giftImage.setVisibility(0);
            ImageLoader.getInstance().load(children.giftUrl, giftImage, new ImageOptions().placeholder(DrawableRes.placeholder).error(DrawableRes.placeholder));
            return;
        }
        giftImage.setVisibility(8);
    }

    /**
     * Payloads are handled first. Then the full bind runs only when elementInfo is non-null and
     * skipExposure is false. In the full bind, timers from the previous bind are cancelled before
     * new ones are stored on the same view tags.
     */
    @Override
    void bindContent(final BaseViewHolder baseViewHolder, List payloads, final ExposureTracker exposureTracker, int pagePosition, final ElementInfo elementInfo, final int elPosition, final int adapterPosition) {
        List dailyPicks;
        Context context;
        long startTime;
        boolean[] started;
        // Each payload is read as CartGroupsData and dispatched on its key, in list order.
        if (payloads != null && payloads.size() > 0) {
            int payloadIndex = 0;
            while (payloadIndex < payloads.size()) {
                CartGroupsData payload = (CartGroupsData) payloads.get(payloadIndex);
                if (payload != null) {
                    String key = payload.getKey();
                    // New picks replace the element's list and end the loop. With skipExposure
                    // cleared, the full bind below then runs on them.
                    if ("daily_pick_update".equals(key)) {
                        elementInfo.setDailyPicks((ArrayList) payload.getValue());
                        this.skipExposure = false;
                        break;
                    }
                    // Resumes exposure tracking on the upcoming list when it has an adapter. The
                    // loop then goes on to the next payload, and the full bind below still runs
                    // unless skipExposure is set.
                    if ("daily_pick_trace".equals(key)) {
                        final RecyclerView recyclerView = (RecyclerView) baseViewHolder.getView(ResourceIds.upcomingList);
                        if (((DailyPickAdapter) recyclerView.getAdapter()) != null) {
                            new RecyclerExposureHelper(recyclerView, (bean, position, exposed) -> {
                                trackExposure(exposureTracker, (TrackEventBean) bean, position, exposed);
                            }).resumeExposure();
                        }
                    } else if ("daily_pick_is_follow".equals(key)) {
                        // A follow change redraws only the one button it names and returns, so no
                        // full bind follows. The viewType values match those passed to
                        // trackFollowChange: 2 for the upcoming list, 1 for a banner page, 3 for
                        // the single upcoming item.
                        this.followChange = (DailyPickFollowChangeBean) payload.getValue();
                        DailyPickFollowChangeBean dailyPickFollowChangeBean = this.followChange;
                        if (dailyPickFollowChangeBean != null) {
                            if (dailyPickFollowChangeBean.viewType == 2) {
                                DailyPickAdapter dailyPickAdapter = (DailyPickAdapter)
                                        (((RecyclerView) baseViewHolder.getView(ResourceIds.upcomingList)).getAdapter());
                                if (dailyPickAdapter != null) {
                                    // The whole payload is handed to the adapter as the change
                                    // payload for that child position.
                                    dailyPickAdapter.notifyItemChanged(this.followChange.childrenPosition, payload);
                                }
                                return;
                            } else if (this.followChange.viewType == 1) {
                                // The banner pick is found again as the first unexpired pick. Its
                                // child at childrenPosition takes the new is_follow, and the
                                // banner page at the same position has its button redrawn. A
                                // position beyond the child list changes nothing.
                                ArrayList<ElementDailyPickBean> unexpiredBeans = filterUnexpiredBeans(elementInfo.getDailyPicks());
                                if (unexpiredBeans.size() > 0) {
                                    ElementDailyPickBean bannerPick = unexpiredBeans.get(0);
                                    if (!(bannerPick == null || bannerPick.children == null || bannerPick.children.size() <= this.followChange.childrenPosition)) {
                                        ElementDailyPickBean.Children child = bannerPick.children.get(this.followChange.childrenPosition);
                                        if (child != null) {
                                            child.is_follow = this.followChange.isFollow;
                                            View bannerItem = ((BGABanner) baseViewHolder
                                                            .getView(ResourceIds.banner))
                                                    .getItemView(this.followChange.childrenPosition);
                                            ConstraintLayout buttonLayout = (ConstraintLayout)
                                                    bannerItem.findViewById(ResourceIds.buttonLayout);
                                            CamphorTextView buttonText = (CamphorTextView)
                                                    bannerItem.findViewById(ResourceIds.buttonText);
                                            // started is passed as false, so the button can only
                                            // show followed or remind.
                                            updateButtonState(baseViewHolder.itemView.getContext().getApplicationContext(),
                                                    buttonLayout, buttonText, false,
                                                    this.followChange.isFollow);
                                        }
                                    }
                                }
                                return;
                            } else if (this.followChange.viewType == 3) {
                                // The single upcoming item is the first child of the second
                                // unexpired pick. With fewer than two unexpired picks, nothing
                                // changes.
                                ArrayList<ElementDailyPickBean> unexpiredBeans = filterUnexpiredBeans(elementInfo.getDailyPicks());
                                if (unexpiredBeans.size() > 1) {
                                    ElementDailyPickBean upcomingPick = unexpiredBeans.get(1);
                                    if (!(upcomingPick == null || upcomingPick.children == null || upcomingPick.children.size() <= 0)) {
                                        ElementDailyPickBean.Children child = upcomingPick.children.get(0);
                                        if (child != null) {
                                            child.is_follow = this.followChange.isFollow;
                                            View singleItem = baseViewHolder.getView(ResourceIds.singleUpcomingItem);
                                            ConstraintLayout buttonLayout = (ConstraintLayout) singleItem.findViewById(ResourceIds.buttonLayout);
                                            CamphorTextView buttonText = (CamphorTextView) singleItem.findViewById(ResourceIds.buttonText);
                                            updateButtonState(baseViewHolder.itemView.getContext().getApplicationContext(), buttonLayout, buttonText, false, this.followChange.isFollow);
                                        }
                                    }
                                }
                                return;
                            }
                        }
                    }
                }
                // Reached after null entries, the trace key, unknown keys and follow payloads
                // whose value is null or whose viewType is not 1, 2 or 3.
                payloadIndex++;
            }
        }
        // When skipExposure is set, the card is not rebound here and keeps its current views.
        if (elementInfo != null && !this.skipExposure) {
            dailyPicks = filterActiveBeans(elementInfo.getDailyPicks(), exposureTracker, elPosition);
            // No active picks: the card is hidden and itemsAvailable is cleared, so the attach
            // listener will not apply the ended state.
            if (dailyPicks == null) {
                setCardVisible(baseViewHolder, false);
                this.itemsAvailable = false;
                return;
            }
            BGABanner banner = (BGABanner) baseViewHolder.getView(ResourceIds.banner);
            final MagicIndicator magicIndicator = (MagicIndicator) baseViewHolder.getView(ResourceIds.bannerIndicator);
            final RecyclerView upcomingList = (RecyclerView) baseViewHolder.getView(ResourceIds.upcomingList);
            CamphorTextView timeSpanText = (CamphorTextView) baseViewHolder.getView(ResourceIds.timeSpanText);
            final CamphorTextView countdownLabel = (CamphorTextView) baseViewHolder.getView(ResourceIds.countdownLabel);
            CountdownView countdownView = (CountdownView) baseViewHolder.getView(ResourceIds.countdownView);
            // The start timers that an earlier bind of this card scheduled are cancelled, so they
            // change no buttons and start no countdown for the pick it showed then.
            Object previousBannerTimer = countdownView.getTag(ResourceIds.countdownView);
            if (previousBannerTimer instanceof RequestScope) {
                ((RequestScope) previousBannerTimer).cancel();
            }
            ImageView imageView = (ImageView) baseViewHolder.getView(ResourceIds.headerImage);
            // The header image loads only when the element has images, using the URL from
            // ElementUrls.
            if (elementInfo.getImages() != null) {
                ImageLoader.getInstance().load(ElementUrls.getImageUrl(elementInfo), imageView, new ImageOptions().placeholder(DrawableRes.placeholder).error(DrawableRes.placeholder));
            }
            // The first element button is named daily_pick and becomes the header image's click
            // target. An expose event for it is sent to the tracker right away, during the bind.
            if (!(elementInfo.getButtons() == null || elementInfo.getButtons().size() <= 0)) {
                ButtonInfo buttonInfo = elementInfo.getButtons().get(0);
                buttonInfo.setName("daily_pick");
                bindButtonClickWithEvent(imageView, elementInfo, buttonInfo, 0, "select_promotion");
                TrackEventBean trackEventBean = new TrackEventBean();
                trackEventBean.setEventName("expose");
                trackEventBean.setB("107");
                // With pageId "home", pagePosition = 4, adapterPosition = 2 and name "Daily", this builds
                // "home-4|3-Daily-1". The part after "|", "3-Daily-1", is passed to setC1.
                StringBuilder sb = new StringBuilder();
                sb.append(this.pageId);
                sb.append("-");
                sb.append(pagePosition);
                sb.append("|");
                sb.append(adapterPosition + 1);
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
                trackEventBean.setIndex(adapterPosition);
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
            // Binds exposure data for the whole card. setD receives the element position elPosition.
            TrackEventBean trackEventBean2 = new TrackEventBean();
            trackEventBean2.setElementName("store-daily-pick");
            trackEventBean2.setD(elPosition);
            ((ExposureConstraintLayout) baseViewHolder.getView(ResourceIds.rootLayout)).setExposureBindData(trackEventBean2);
            final View singleItem = baseViewHolder.getView(ResourceIds.singleUpcomingItem);
            // So is the timer that would disable the single upcoming item's button.
            Object previousItemTimer = singleItem.getTag(ResourceIds.singleUpcomingItem);
            if (previousItemTimer instanceof RequestScope) {
                ((RequestScope) previousItemTimer).cancel();
            }
            // Both countdown listeners are set on every full bind and replace the previous ones on
            // this countdown view.
            countdownView.setOnCountdownEndListener(finishedView -> {
                onCountdownFinished(baseViewHolder, banner, exposureTracker, countdownView, countdownLabel, elPosition, finishedView);
            });
            // The interval is 1000 ms, and onCountdownTick receives the remaining milliseconds on
            // each tick.
            countdownView.setOnCountdownIntervalListener(1000, (tickView, remainingMs) -> {
                onCountdownTick(exposureTracker, elPosition, tickView, remainingMs);
            });
            if (dailyPicks.size() > 0) {
                setCardVisible(baseViewHolder, true);
                this.itemsAvailable = true;
                // The first active pick drives the banner. Its start time decides the button
                // state, the countdown and which timer is scheduled.
                final ElementDailyPickBean bannerPick = (ElementDailyPickBean) dailyPicks.get(0);
                if (bannerPick != null) {
                    context = baseViewHolder.itemView.getContext();
                    startTime = bannerPick.start_time;
                    String formatTimeSpan = DateFormatter.formatTimeSpan(context, startTime, bannerPick.end_time);
                    long timestamp = DailyPickClock.getInstance().getTimestamp();
                    // A one-element array, so the banner adapter and BannerEndTask share one
                    // mutable flag.
                    started = new boolean[1];
                    started[0] = timestamp >= startTime;
                    if (!started[0]) {
                        long windowSeconds = upcomingWindowSeconds;
                        // Far from start: the first timer fires when the window opens. For
                        // example, a start 3000 s ahead with the 1200 s window fires after 1800 s
                        // (1,800,000 ms), and BannerEndTask then waits the remaining time until
                        // start.
                        if (startTime - timestamp > windowSeconds) {
                            RequestScope requestScope = RequestScope.create();
                            countdownView.setTag(ResourceIds.countdownView, requestScope);
                            requestScope.scheduleTask((startTime - timestamp - windowSeconds) * 1000, new BannerEndTask(this, banner, bannerPick, started, countdownView, countdownLabel));
                        } else {
                            RequestScope requestScope = RequestScope.create();
                            countdownView.setTag(ResourceIds.countdownView, requestScope);
                            long secondsToStart = startTime - DailyPickClock.getInstance().getTimestamp();
                            requestScope.scheduleTask( secondsToStart * 1000, new MainThreadTimer.TimeoutListener() {
                                @Override
                                public void onTimeout() {
                                    showCountdown(DailyPickLayout.this, banner, countdownView, countdownLabel, bannerPick);
                                }
                            });
                        }
                    }
                    timeSpanText.setText(formatTimeSpan);
                    // Before start, both views are INVISIBLE (4), so they keep their space; once
                    // started, they are VISIBLE (0).
                    countdownLabel.setVisibility(started[0] ? 0 : 4);
                    countdownView.setVisibility(started[0] ? 0 : 4);
                    if (started[0]) {
                        // The remaining seconds until end_time are scaled to milliseconds for the
                        // countdown.
                        countdownView.start((bannerPick.end_time - DailyPickClock.getInstance().getTimestamp()) * 1000);
                    }
                    // The view tag without a key holds the attach listener from the previous bind.
                    // Removing it keeps listeners from piling up as the view is rebound.
                    Object previousAttachListener = countdownView.getTag();
                    if (previousAttachListener instanceof View.OnAttachStateChangeListener) {
                        countdownView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) previousAttachListener);
                    }
                    View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View view) {
                            // Detaching stops the countdown, so reattaching restarts it from the
                            // current clock. A pick that has not started yet is left hidden.
                            long timestamp = DailyPickClock.getInstance().getTimestamp();
                            if (timestamp < bannerPick.end_time) {
                                if (timestamp >= bannerPick.start_time) {
                                    countdownView.setVisibility(0);
                                    countdownLabel.setVisibility(0);
                                    countdownView.start((bannerPick.end_time - timestamp) * 1000);
                                }
                            } else if (hasDailyPicks(DailyPickLayout.this) && countdownView.getVisibility() == 0 && exposureTracker != null) {
                                setBannerEndedState(DailyPickLayout.this,baseViewHolder.itemView.getContext(), banner);
                                countdownView.setVisibility(4);
                                countdownLabel.setVisibility(4);
                                exposureTracker.reportPosition(elPosition, getPageType(DailyPickLayout.this), false, true);
                            }
                        }

                        @Override
                        public void onViewDetachedFromWindow(View view) {
                            countdownView.stop();
                        }
                    };
                    countdownView.addOnAttachStateChangeListener(attachListener);
                    countdownView.setTag(attachListener);
                    // Each page binds through bindChildItem, which reads the shared started flag
                    // at bind time.
                    banner.setAdapter((bannerView, itemView, child, position) -> {
                        bindChildItem(bannerPick, baseViewHolder, elementInfo, elPosition, started, bannerView, itemView, (ElementDailyPickBean.Children) child, position);
                    });
                    applyPrimaryRatio(baseViewHolder, bannerPick.children);
                    banner.setData(LayoutIds.dailyPickBannerItem, bannerPick.children, null);
                    // The banner's own indicator is hidden. magicIndicator, fed by the page change
                    // callback below, is shown instead.
                    banner.setIndicatorVisibility(false);
                    // The delegate always reports with adapterPosition, whichever page was
                    // clicked.
                    banner.setDelegate((bannerView, itemView, child, position) -> {
                        onChildClick(elementInfo, adapterPosition, bannerView, itemView, (ElementDailyPickBean.Children) child, position);
                    });
                    // Exposure data for the banner container, built from the first child, so
                    // bannerPick.children must be non-empty here. D is 1 and the index is
                    // adapterPosition + 1, unlike the header event, which uses 0 and
                    // adapterPosition.
                    TrackEventBean trackEventBean3 = new TrackEventBean();
                    trackEventBean3.setEventName("expose");
                    trackEventBean3.setB("107");
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(this.pageId);
                    sb2.append("-");
                    sb2.append(pagePosition);
                    sb2.append("|");
                    int oneBasedPosition = adapterPosition + 1;
                    sb2.append(oneBasedPosition);
                    sb2.append("-");
                    sb2.append(elementInfo.getName());
                    sb2.append("-");
                    sb2.append(1);
                    trackEventBean3.setC(sb2.toString());
                    ElementDailyPickBean.Children firstChild = bannerPick.children.get(0);
                    trackEventBean3.setElementTitle(firstChild.name);
                    trackEventBean3.setElementName(firstChild.act_id + "");
                    trackEventBean3.setLink(firstChild.buy_url);
                    trackEventBean3.setGoodId(firstChild.goods_ids);
                    trackEventBean3.setD(1);
                    trackEventBean3.setE("16756");
                    trackEventBean3.setC1(sb2.substring(sb2.indexOf("|") + 1));
                    trackEventBean3.setGaEventName("view_item_list");
                    trackEventBean3.setItemId(firstChild.goods_ids);
                    trackEventBean3.setItemName(firstChild.name);
                    trackEventBean3.setPrice(firstChild.price);
                    trackEventBean3.setItemBrand("");
                    trackEventBean3.setItemCategory("");
                    trackEventBean3.setItemVariant("");
                    trackEventBean3.setItemListId(sb2.toString());
                    trackEventBean3.setItemListName(elementInfo.getName());
                    trackEventBean3.setItemCategory2("");
                    trackEventBean3.setIndex(oneBasedPosition);
                    trackEventBean3.setQuantity("");
                    trackEventBean3.setProductId("");
                    trackEventBean3.setSpuId("");
                    trackEventBean3.setMarketTag(firstChild.marketing_tags);
                    trackEventBean3.setCommodityId("");
                    trackEventBean3.setPageReferrer("");
                    ((ExposureConstraintLayout)
                            baseViewHolder.getView(ResourceIds.bannerContainer))
                            .setExposureBindData(trackEventBean3);
                    // Scroll state, offsets and selections are forwarded to magicIndicator, so its
                    // line follows the banner pages.
                    banner.setOnPageChangeListener(new ViewPager2.OnPageChangeCallback() {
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
                            // A page index is reported only the first time it is selected; for
                            // example, selecting index 2 ends the C string with -3.
                            // trackEventBean3 is rewritten in place, so the container's bound
                            // exposure data then describes the last page reported.
                            if (!getShownPositions(DailyPickLayout.this).contains(position)) {
                                getShownPositions(DailyPickLayout.this).add(position);
                                StringBuilder sb3 = new StringBuilder();
                                sb3.append(pageId);
                                sb3.append("-");
                                sb3.append(pagePosition);
                                sb3.append("|");
                                sb3.append(adapterPosition + 1);
                                sb3.append("-");
                                sb3.append(elementInfo.getName());
                                sb3.append("-");
                                sb3.append(position + 1);
                                trackEventBean3.setC(sb3.toString());
                                ElementDailyPickBean.Children selectedChild = bannerPick.children.get(position);
                                trackEventBean3.setElementTitle(selectedChild.name);
                                trackEventBean3.setElementName(selectedChild.act_id + "");
                                trackEventBean3.setGoodId(selectedChild.goods_ids);
                                trackEventBean3.setLink(selectedChild.buy_url);
                                trackEventBean3.setC1(sb3.substring(sb3.indexOf("|") + 1));
                                trackEventBean3.setGaEventName("select_item");
                                trackEventBean3.setItemListName(elementInfo.getName());
                                trackEventBean3.setItemId(selectedChild.goods_ids);
                                trackEventBean3.setItemName(selectedChild.name);
                                trackEventBean3.setPrice(selectedChild.price);
                                trackEventBean3.setItemBrand("");
                                trackEventBean3.setItemCategory("");
                                trackEventBean3.setItemVariant("");
                                trackEventBean3.setItemListId(sb3.toString());
                                trackEventBean3.setItemCategory2("");
                                trackEventBean3.setQuantity("");
                                trackEventBean3.setProductId("");
                                trackEventBean3.setSpuId("");
                                trackEventBean3.setMarketTag(selectedChild.marketing_tags);
                                trackEventBean3.setCommodityId("");
                                trackEventBean3.setPageReferrer("");
                                exposureTracker.trackEvent(trackEventBean3);
                            }
                        }
                    });
                    magicIndicator.setBackground(baseViewHolder.itemView.getContext().getResources().getDrawable(DrawableIds.indicatorBackground));
                    MagicNavigator magicNavigator = new MagicNavigator(baseViewHolder.itemView.getContext());
                    magicNavigator.setAdjustMode(true);
                    // The navigator gets one indicator line and one empty title per banner child.
                    // The line height also serves as the corner radius.
                    magicNavigator.setAdapter(new PageAdapter() {
                        @Override
                        public int getCount() {
                            return bannerPick.children == null ? 0 : bannerPick.children.size();
                        }

                        @Override
                        public PageCallback createView(Context context) {
                            LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                            float dimension = context.getResources().getDimension(DimenRes.indicatorLineHeight);
                            linePagerIndicator.setLineHeight(dimension);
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
                    // 8 is View.GONE: a pick with one child has no indicator, while any other
                    // count shows it.
                    magicIndicator.setVisibility(bannerPick.children.size() == 1 ? 8 : 0);
                }
            } else {
                setCardVisible(baseViewHolder, false);
                this.itemsAvailable = false;
            }
            // Later picks fill the upcoming area with at most 6 children, in pick order. Null
            // picks and null children are skipped, and each kept child gets its pick's times and
            // act_id. For example, picks with 4 and 5 children give all 4 plus the first 2 of the
            // next.
            if (dailyPicks.size() > 1) {
                ArrayList<ElementDailyPickBean.Children> upcomingChildren = new ArrayList<>();
                int beanIndex = 1;
                while (true) {
                    if (beanIndex >= dailyPicks.size()) {
                        break;
                    }
                    ElementDailyPickBean upcomingPick = (ElementDailyPickBean) dailyPicks.get(beanIndex);
                    if (!(upcomingPick == null || upcomingPick.children == null)) {
                        for (int childIndex = 0; childIndex < upcomingPick.children.size(); childIndex++) {
                            ElementDailyPickBean.Children child = upcomingPick.children.get(childIndex);
                            if (child == null) {
                                continue;
                            } else if (upcomingChildren.size() >= 6) {
                                break;
                            } else {
                                child.start_time = upcomingPick.start_time;
                                child.end_time = upcomingPick.end_time;
                                child.act_id = upcomingPick.act_id;
                                upcomingChildren.add(child);
                            }
                        }
                        if (upcomingChildren.size() >= 6) {
                            break;
                        }
                    }
                    beanIndex++;
                }
                // Exactly one child uses the large single item: position -1 skips the padding
                // change, started is false and viewType is 3. Zero or several children use the
                // list instead.
                if (upcomingChildren.size() == 1) {
                    ElementDailyPickBean.Children upcomingChild = upcomingChildren.get(0);
                    if (upcomingChild != null) {
                        ((CamphorTextView) baseViewHolder.itemView.findViewById(ResourceIds.singleUpcomingTimeText)).setText(DateFormatter.formatTimeSpan(baseViewHolder.itemView.getContext(), upcomingChild.start_time, upcomingChild.end_time));
                        bindItemView(baseViewHolder.itemView.getContext(), singleItem, elementInfo, upcomingChild, elPosition, -1, false, 3);
                        applySecondaryRatio(baseViewHolder, upcomingChildren);
                        long now = DailyPickClock.getInstance().getTimestamp();
                        long windowSeconds = upcomingWindowSeconds;
                        long upcomingStart = upcomingChild.start_time;
                        // If the window has not opened yet, a timer disables the button once it
                        // does. For example, a start 5000 s ahead with the 1200 s window gives a
                        // 3800 s delay. The scope is stored on singleItem's tag, so the next full
                        // bind cancels it.
                        if (now + windowSeconds < upcomingStart) {
                            CamphorTextView buttonText = (CamphorTextView) singleItem.findViewById(ResourceIds.buttonText);
                            final ConstraintLayout buttonLayout = (ConstraintLayout) singleItem.findViewById(ResourceIds.buttonLayout);
                            RequestScope requestScope = RequestScope.create();
                            singleItem.setTag(ResourceIds.singleUpcomingItem, requestScope);
                            long delaySeconds = upcomingStart - now - windowSeconds;
                            requestScope.scheduleTask(delaySeconds * 1000, new MainThreadTimer.TimeoutListener() {
                                @Override
                                public void onTimeout() {
                                    buttonLayout.setEnabled(false);
                                    buttonText.setText(StringRes.dailyPickComingSoon);
                                    buttonLayout.setBackground(buttonLayout.getResources().getDrawable(DrawableIds.buttonBackgroundDisabled));
                                }
                            });
                        }
                        // The whole item is clickable only when it has a buy_url, and it is
                        // reported with child position 2.
                        if (!TextUtils.isEmpty(upcomingChild.buy_url)) {
                            ButtonInfo buttonInfo = new ButtonInfo();
                            buttonInfo.setName(String.valueOf(upcomingChild.act_id));
                            buttonInfo.setText("learn_more");
                            buttonInfo.setGotoUrl(upcomingChild.buy_url);
                            buttonInfo.setGoodId(upcomingChild.goods_ids);
                            buttonInfo.setChildPosition(2);
                            buttonInfo.setTag(upcomingChild.marketing_tags);
                            bindButtonClickWithEvent(singleItem, elementInfo, buttonInfo, 2, "select_item");
                        }
                    }
                    // Only one upcoming form is visible at a time.
                    upcomingList.setVisibility(8);
                    singleItem.setVisibility(0);
                } else {
                    // 0 is LinearLayoutManager.HORIZONTAL, not reversed.
                    upcomingList.setLayoutManager(new LinearLayoutManager(baseViewHolder.itemView.getContext(), 0, false));
                    // The adapter and the listener hold the same list, so click positions index the
                    // children the adapter shows.
                    final DailyPickAdapter adapter = new DailyPickAdapter(baseViewHolder.itemView.getContext(), upcomingChildren, pagePosition, this.pageId, adapterPosition, elementInfo);
                    adapter.setItemActionListener(new DailyPickAdapter.ItemActionListener() {
                        @Override
                        public void onItemClick(View itemView, int position) {
                            ElementDailyPickBean.Children child;
                            // Positions index upcomingChildren, which the gathering loop kept free
                            // of nulls. An item without a buy_url reports nothing.
                            if ((child = upcomingChildren.get(position)) != null && !TextUtils.isEmpty(child.buy_url)) {
                                ButtonInfo info;
                                (info = new ButtonInfo()).setName(String.valueOf(child.act_id));
                                info.setText("learn_more");
                                info.setGotoUrl(child.buy_url);
                                info.setGoodId(child.goods_ids);
                                info.setProductId(child.child_id + "");
                                info.setChildPosition(2);
                                info.setTag(child.marketing_tags);
                                trackItemEvent(false, singleItem, elementInfo, adapterPosition, position, info, "select_item");
                            }
                        }

                        @Override
                        public void onBellClick(View itemView, int position) {
                            ElementDailyPickBean.Children child;
                            // Only a logged-in user with a tracker can toggle a reminder. The
                            // label names the action, remind when not followed and cancel_remind
                            // when followed. The request asks for the opposite is_follow.
                            if ((child = upcomingChildren.get(position)) != null && exposureTracker != null && exposureTracker.isLoggedIn()) {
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
                                trackItemEvent(true, singleItem, elementInfo, adapterPosition, position, info, "click");
                                // 2 is the viewType that the daily_pick_is_follow branch of
                                // bindContent treats as the upcoming list.
                                exposureTracker.trackFollowChange(2, elPosition, position, !child.is_follow, child.act_id, child.child_id);
                            }
                        }
                    });
                    upcomingList.setAdapter(adapter);
                    upcomingList.setVisibility(0);
                    singleItem.setVisibility(8);
                    // Each child whose window has not opened gets a timer that fires when it does.
                    // The timer sends the adapter a daily_pick_bell_invisible payload for that
                    // item position, with the delay computed as for the single item.
                    for (int i = 0; i < upcomingChildren.size(); i++) {
                        ElementDailyPickBean.Children child = upcomingChildren.get(i);
                        long now = DailyPickClock.getInstance().getTimestamp();
                        long windowSeconds = upcomingWindowSeconds;
                        long windowOpens = now + windowSeconds;
                        long childStart = child.start_time;
                        if (windowOpens < childStart) {
                            final int itemPosition = i;

                            RequestScope.create().scheduleTask((childStart - DailyPickClock.getInstance().getTimestamp() - windowSeconds) * 1000, new MainThreadTimer.TimeoutListener() {
                                @Override
                                public void onTimeout() {
                                    CartGroupsData cartGroupsData = new CartGroupsData("daily_pick_bell_invisible", null);
                                    adapter.notifyItemChanged(itemPosition, cartGroupsData);
                                }
                            });
                        }
                    }
                }
            } else {
                // Only the banner pick is active, so both upcoming forms are hidden.
                upcomingList.setVisibility(8);
                singleItem.setVisibility(8);
            }
        }
    }

    /**
     * These static accessors let the anonymous listeners and BannerEndTask reach a given layout's
     * private state and methods. onPageSelected uses this one to skip pages it has already
     * reported.
     */
    static List getShownPositions(DailyPickLayout dailyPickLayout)
    {
        return dailyPickLayout.shownPositions;
    }

    /**
     * Read by the attach listener when it reports the ended banner.
     */
    static int getPageType(DailyPickLayout dailyPickLayout)
    {
        return dailyPickLayout.pageType;
    }

    /**
     * True unless the last full bind hid the card for lack of active picks.
     */
    static boolean hasDailyPicks(DailyPickLayout dailyPickLayout)
    {
        return dailyPickLayout.itemsAvailable;
    }

    /**
     * Used by the attach listener when the banner is found past end_time.
     */
    static void setBannerEndedState(DailyPickLayout dailyPickLayout,Context context, BGABanner banner)
    {
        dailyPickLayout.applyBannerEndedState(context,banner);
    }

    /**
     * Called from BannerEndTask's start timer and from the start timer scheduled inside the
     * window.
     */
    static void showCountdown(DailyPickLayout dailyPickLayout,BGABanner banner, CountdownView countdownView, CamphorTextView countdownLabel, ElementDailyPickBean elementDailyPickBean)
    {
        dailyPickLayout.showBannerCountdown(banner, countdownView, countdownLabel, elementDailyPickBean);
    }

}

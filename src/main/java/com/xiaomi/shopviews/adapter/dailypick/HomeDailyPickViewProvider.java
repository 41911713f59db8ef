/*
 * Binds one home-page block of daily picks. The first pick's goods fill two current cards, and the
 * second pick fills up to two upcoming cards, or a third pick fills card 4 when the second pick
 * has a single item. convert hands off to bindItem, which binds the views and fills the header.
 * For each card bindItem then calls updateRemindIcon, bindGoodsItem and bindCountdown, and the
 * labels come from formatWeekday, formatTimeRange and formatTwoDigits. All timing is compared
 * against adapter.serverTime in Unix seconds. Remind clicks, product clicks and countdown events
 * go back through the AssemblyClickListener after the click details are written into the shared
 * PageDataBean.
 */
package com.xiaomi.shopviews.adapter.dailypick;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.shopviews.adapter.HomeRvAdapter;
import com.xiaomi.shopviews.adapter.countdown.CountdownView;
import com.xiaomi.shopviews.model.item.PageDataBean;
import com.xiaomi.shopviews.widget.customfont.CustomTextView;

import app.resources2.DrawableResourceIds;
import app.resources2.LayoutResourceIds;
import app.resources2.StringResourceIds;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mt.AssemblyClickListener;
import mt.BaseAssemblyDelegate;

import imageloading.ImageLoader;

import config.ConfigUtils;

/**
 * Home block view provider for the daily-pick module.
 *
 * <p>Renders the two current goods at the top of the block plus up to two
 * goods in the "upcoming" section.</p>
 * <ul>
 *   <li><b>Time-range label</b>: a {@code [start, end]} window that spans an
 *       exact 24-hour day (or {@code 24h - 1s}) shows the "all-day" label
 *       instead of an {@code HH:mm-HH:mm} range.</li>
 *   <li><b>Reminder button</b>: hidden once the start is less than 20 minutes
 *       away.</li>
 * </ul>
 */
public class HomeDailyPickViewProvider extends BaseAssemblyDelegate {

    // ====== View bindings (layout-driven) ======
    @BindView
    CustomTextView dailyPickTitle;
    /**
     * Cards 1 and 2 show the first pick's goods; each has a week label, an end-in/time label, two
     * tag labels with optional gift-detail labels, a name, prices and an image.
     */
    @BindView
    CustomTextView dailyPickGoods1Week;
    @BindView
    CustomTextView dailyPickGoods1EndIn;
    @BindView
    CustomTextView dailyPickGoods1Label1;
    @BindView
    CustomTextView dailyPickGoods1Label1Gift;
    @BindView
    CustomTextView dailyPickGoods1Label2;
    @BindView
    CustomTextView dailyPickGoods1Label2Gift;
    @BindView
    RelativeLayout goods1Group;
    @BindView
    CustomTextView goods1Gift;
    @BindView
    CustomTextView dailyPickGoods1Name;
    @BindView
    CustomTextView dailyPickGoods1Price;
    @BindView
    CustomTextView dailyPickGoods1OldPrice;
    @BindView
    ImageView goods1Img;
    @BindView
    CustomTextView dailyPickGoods2Week;
    @BindView
    CustomTextView dailyPickGoods2EndIn;
    @BindView
    CustomTextView dailyPickGoods2Label1;
    @BindView
    CustomTextView dailyPickGoods2Label1Gift;
    @BindView
    CustomTextView dailyPickGoods2Label2;
    @BindView
    CustomTextView dailyPickGoods2Label2Gift;
    @BindView
    RelativeLayout goods2Group;
    @BindView
    CustomTextView goods2Gift;
    @BindView
    CustomTextView dailyPickGoods2Name;
    @BindView
    CustomTextView dailyPickGoods2Price;
    @BindView
    CustomTextView dailyPickGoods2OldPrice;
    @BindView
    ImageView goods2Img;
    @BindView
    CustomTextView dailyPickMore;
    /**
     * Cards 3 and 4 form the upcoming section; they have no gift-detail labels, so bindItem passes
     * null for those to bindGoodsItem.
     */
    @BindView
    CustomTextView dailyPickGoods3Week;
    @BindView
    CustomTextView dailyPickGoods3Label1;
    @BindView
    CustomTextView dailyPickGoods3Label2;
    @BindView
    RelativeLayout goods3Group;
    @BindView
    CustomTextView dailyPickGoods3Name;
    @BindView
    CustomTextView dailyPickGoods3Price;
    @BindView
    CustomTextView dailyPickGoods3OldPrice;
    @BindView
    ImageView goods3Img;
    @BindView
    CustomTextView dailyPickGoods4Week;
    @BindView
    CustomTextView dailyPickGoods4Label1;
    @BindView
    CustomTextView dailyPickGoods4Label2;
    @BindView
    RelativeLayout goods4Group;
    @BindView
    CustomTextView dailyPickGoods4Name;
    @BindView
    CustomTextView dailyPickGoods4Price;
    @BindView
    CustomTextView dailyPickGoods4OldPrice;
    @BindView
    ImageView goods4Img;
    /**
     * One countdown per card; bindCountdown starts each with the time left until its pick's end.
     */
    @BindView
    CountdownView goods1CountDownView;
    @BindView
    CountdownView goods2CountDownView;
    @BindView
    CountdownView goods3CountDownView;
    @BindView
    CountdownView goods4CountDownView;
    /**
     * Each remind button sits inside a remind group; bindCountdown shows or hides the group and
     * swaps the background of the group's child 0 on click.
     */
    @BindView
    ImageView remindGoods1Btn;
    @BindView
    ImageView remindGoods2Btn;
    @BindView
    FrameLayout remindGoods2Group;
    @BindView
    FrameLayout remindGoods3Group;
    @BindView
    ImageView remindGoods3Btn;
    @BindView
    FrameLayout remindGoods4Group;
    @BindView
    ImageView remindGoods4Btn;
    @BindView
    LinearLayout dailyPickGoods1Time;
    @BindView
    LinearLayout dailyPickGoods2Time;
    /**
     * Holds cards 3 and 4; hidden when dataBean.dailyPicks has fewer than two entries.
     */
    @BindView
    LinearLayout futureGroup;
    @BindView
    FrameLayout remindGoods1Group;

    // ---------------------------------------------------------------------
    // Time constants: the reminder cut-off before the start (ms), the final
    // minute of a countdown (ms) and one day (seconds).
    // ---------------------------------------------------------------------
    private static long preStartWindowMillis = 1200000L; // 20 min — reminder button hides this close to the start
    private static long oneMinuteMillis = 60000L;
    private static long oneDaySeconds = 86400L;

    // Localised weekday names ([0]=Sunday..[6]=Saturday), loaded lazily — see
    // formatWeekday below.
    private String[] weekdayNames;

    /**
     * Receives block clicks, click tracking, URL opens and countdown updates; it may be null, and
     * every use in this class checks it first.
     */
    private AssemblyClickListener eventListener;
    /**
     * Supplies serverTime in Unix seconds, the same unit as start_time and end_time; it is read on
     * each bind and on each countdown tick, never null-checked.
     */
    private HomeRvAdapter adapter;

    /**
     * The adapter must be non-null because bindItem reads its serverTime; a null listener only
     * turns off the click and countdown callbacks.
     */
    public HomeDailyPickViewProvider(AssemblyClickListener listener, HomeRvAdapter adapter) {
        this.eventListener = listener;
        this.adapter = adapter;
    }

    // Pads values below 10 with a leading zero. Used to render HH and MM
    // components of the time-range label.
    private String formatTwoDigits(int i) {
        // Examples: 7 gives "07", 0 gives "00", 12 gives "12".
        if (i < 10) {
            return "0" + i;
        }
        return i + "";
    }

    // Builds the time-range label for a [start, end] Unix-second pair.
    //
    // Two special cases:
    //   1) end - start is 23:59:59 / 24:00:00 worth of seconds — the label
    //      shows the all-day text instead of a time range.
    //   2) if start hour is midnight and end hour rolls to 00:00 too, the end
    //      hour is mapped to 24 so the label reads 00:00-24:00.
    private String formatTimeRange(long start, long end) {
        // Example: start 1,000 and end 87,399 differ by 86,399 seconds, so the all-day text is
        // returned with a leading space and no hours are computed.
        if (end - start == (oneDaySeconds - 1) || end - start == oneDaySeconds) {
            return " " + mContext.getString(StringResourceIds.allDay);
        }

        // Seconds are scaled to milliseconds for Date; Calendar.getInstance uses the device's
        // default time zone, so the label shows local clock time.
        Date startDate = new Date(start * 1000L);
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        int startHour = startCalendar.get(Calendar.HOUR_OF_DAY);
        int startMinute = startCalendar.get(Calendar.MINUTE);
        Date endDate = new Date(end * 1000L);
        // The same Calendar is reused for the end time, so startCalendar holds the end date from
        // here on.
        startCalendar.setTime(endDate);
        int endHour = startCalendar.get(Calendar.HOUR_OF_DAY);
        int endMinute = startCalendar.get(Calendar.MINUTE);
        if (end - start == oneDaySeconds && endHour == 0 && startHour == 0) {
            endHour = 24;
        }
        // Example: a pick from 09:05 to 21:30 local time yields "09:05-21:30".
        return formatTwoDigits(startHour) + ":" + formatTwoDigits(startMinute) + "-" + formatTwoDigits(endHour) + ":" +
                formatTwoDigits(endMinute);
    }

    // Maps a Unix timestamp (seconds) to a localised weekday name. The names
    // are loaded on the first call. Returns "" for non-positive timestamps.
    private String formatWeekday(long time) {
        if (time <= 0) {
            return "";
        }
        // The names are cached in the field for the life of this provider, so later calls skip the
        // string lookups.
        if (weekdayNames == null) {
            weekdayNames = new String[]{mContext.getString(StringResourceIds.sunday),
                    mContext.getString(StringResourceIds.monday), mContext.getString(StringResourceIds.tuesday),
                    mContext.getString(StringResourceIds.wednesday), mContext.getString(StringResourceIds.thursday),
                    mContext.getString(StringResourceIds.friday), mContext.getString(StringResourceIds.saturday)};
        }
        Date date = new Date(time * 1000L);
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // Calendar.SUNDAY = 1..SATURDAY = 7. weekdayNames is [0]=Sun..[6]=Sat,
        // so subtract one to convert to array index.
        int dayOfWeek = instance.get(Calendar.DAY_OF_WEEK) - 1;
        // Example: a timestamp falling on a Wednesday gives DAY_OF_WEEK 4, index 3, the Wednesday
        // string.
        return weekdayNames[dayOfWeek];
    }

    // Populates a single product card (used for both the current and the
    // "upcoming" goods). Image and prices are only bound when the item has a
    // tag list. {@code longName} selects img_url over pre_img_url and, with a
    // group given, resizes the card to the name's line count.
    private void bindGoodsItem(RelativeLayout group, PageDataBean.Children data,
                               CustomTextView mName, CustomTextView mLabel1, CustomTextView mLabel1Gift, CustomTextView mLabel2,
                               CustomTextView mLabel2Gift, CustomTextView mGift, CustomTextView mPrice,
                               CustomTextView mOldPrice, ImageView mImg, boolean longName, boolean hideCurrencyLabel) {
        mName.setText(data.name);
        // Both tag labels are hidden first; only tags present at indices 0 and 1 are made visible
        // again, and any tags beyond those are ignored.
        mLabel1.setVisibility(View.GONE);
        mLabel2.setVisibility(View.GONE);
        if (data.tags != null) {
            for (int i = 0; i < data.tags.size(); i++) {
                PageDataBean.Tag fore = data.tags.get(i);
                if (i == 0) {
                    bindTag(mLabel1, mLabel1Gift, fore);
                }
                if (i == 1) {
                    TextUtils.isEmpty(bindTag(mLabel2, mLabel2Gift, fore));
                }
            }
            // Current cards pass longName true and so load img_url; upcoming cards pass false and
            // load pre_img_url.
            final String imgUrl = longName ? data.img_url : data.pre_img_url;
            ImageLoader.getInstance().load(imgUrl, mImg);
            if (!TextUtils.isEmpty(data.disct_price)) {
                // The currency symbol from HomeRvAdapter is prefixed unless the block's
                // hide_currency_label is set, e.g. "99" becomes symbol plus "99".
                mPrice.setText((hideCurrencyLabel ? "" : HomeRvAdapter.getCurrencySymbol()) + data.disct_price);
            }
            if (!TextUtils.isEmpty(data.price)) {
                mOldPrice.setText((hideCurrencyLabel ? "" : HomeRvAdapter.getCurrencySymbol()) + data.price);
                mOldPrice.getPaint().setAntiAlias(true);
                // The strike-through flag is OR-ed into the existing paint flags, so other flags
                // on the old-price paint are kept.
                mOldPrice.getPaint().setFlags(mOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // An empty original price clears the old-price text.
                mOldPrice.setText("");
            }
        }

        if (longName && group != null) {
            // Line count is only known after layout, so the card height is set in a one-shot
            // global-layout callback.
            mName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so the resize runs once per bind rather
                    // than on every later layout pass.
                    mName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The card's layout params are cast to LinearLayout.LayoutParams, so the card
                    // must sit directly in a LinearLayout.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)group.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // 195 dp for a wrapped name, 170 dp otherwise, converted to pixels with the
                    // system density, e.g. density 3 gives 585 or 510 px.
                    layoutParams.height =
                            (int)(Resources.getSystem().getDisplayMetrics().density * (mName.getLineCount() > 1 ? 195 : 170));
                    group.setLayoutParams(layoutParams);
                }
            });
        }
    }

    /**
     * Shows one tag label and, for type-3 tags with a detail, a detail label sized to fill the
     * rest of a 166 dp row. Returns the tag name for type 3 and null for every other type.
     */
    private String bindTag(CustomTextView textView, final CustomTextView detailText, PageDataBean.Tag tag) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(tag.name);
        if (detailText != null) {
            // A null detailText, as passed for upcoming cards, skips this step; otherwise the
            // detail is hidden unless the tag is type 3 with non-empty detail.
            if (TextUtils.isEmpty(tag.detail) || tag.type != 3) {
                detailText.setVisibility(View.GONE);
            } else {
                detailText.setVisibility(View.VISIBLE);
                detailText.setText(tag.detail);
                final CustomTextView finalTextView = textView;
                // The label's width is only measured after layout, so the detail width is computed
                // in a one-shot layout callback.
                textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        finalTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        RelativeLayout.LayoutParams layoutParams =
                                (RelativeLayout.LayoutParams)detailText.getLayoutParams();
                        // Example: density 2 and a measured label of 120 px give 332 - 120 = 212
                        // px for the detail label.
                        layoutParams.width =
                                (int)(Resources.getSystem().getDisplayMetrics().density * 166.0f - textView.getMeasuredWidth());
                        detailText.setLayoutParams(layoutParams);
                    }
                });
            }
        }
        if (tag.type != 3) {
            return null;
        }
        return tag.name;
    }

    // Sets the reminder button's background: the followed drawable, or the
    // unfollowed drawable for current ({@code outlined}) or upcoming goods.
    private void updateRemindIcon(ImageView icon, boolean followed, boolean outlined) {
        if (followed) {
            icon.setBackground(mContext.getResources().getDrawable(DrawableResourceIds.remindFollowed));
        } else {
            icon.setBackground(mContext.getResources().getDrawable(outlined ? DrawableResourceIds.remindPriority : DrawableResourceIds.remindUpcoming));
        }
    }

    // Starts the per-card countdown and toggles the reminder-button's visibility
    // based on a "is the start in < 20 min" gate.
    //
    // {@code endTimeStamp} and {@code startTimeStamp} are server-second values
    // converted to ms.
    private void bindCountdown(final int i, final PageDataBean dataBean, PageDataBean.DailyPickBean content,
                               final CountdownView countdownView, final FrameLayout remindGoodsGroup, final RelativeLayout productGroup,
                               final PageDataBean.Children childrenBean, final boolean mark, final int manId) {
        // Pick times are Unix seconds; they and serverTime are scaled to milliseconds before
        // subtracting.
        long endTimeStamp = content.end_time * 1000L;
        long startTimeStamp = content.start_time * 1000L;
        // Example: end_time 1,000 seconds after serverTime gives endDelay 1,000,000 ms.
        long endDelay = endTimeStamp - adapter.serverTime * 1000L;
        // A pick that has already ended gets no countdown, no tick or end listeners and no remind
        // or product click listeners from this call.
        if (endDelay <= 0) {
            return;
        }
        // Example: a start 15 minutes away gives 900,000 ms, under 1,200,000, so the remind group
        // is hidden; a start already passed is negative and also hides it.
        if (startTimeStamp - adapter.serverTime * 1000L < preStartWindowMillis) {
            remindGoodsGroup.setVisibility(View.INVISIBLE);
        } else {
            remindGoodsGroup.setVisibility(View.VISIBLE);
        }
        // The countdown runs to the pick's end, not its start.
        countdownView.start(endDelay);
        // Ticks arrive every 1,000 ms.
        countdownView.setOnCountdownIntervalListener(1000L, new CountdownView.CountdownTickListener() {
            @Override
            public void onInterval(CountdownView view, long remainingMillis) {
                // On every tick:
                //   1) hide the remind button once the start is less than
                //      20 minutes away.
                //   2) show the countdown once the start time has passed.
                //   3) notify the listener every 10 s in the final minute of
                //      the first card's countdown.
                if (remindGoodsGroup.getVisibility() == View.VISIBLE
                        && content.start_time * 1000L - adapter.serverTime * 1000L
                        < preStartWindowMillis) {
                    remindGoodsGroup.setVisibility(View.INVISIBLE);
                }
                // Only an invisible countdown is revealed, once serverTime passes start_time; the
                // end-in text then replaces the time range on both top cards.
                if (view.getVisibility() == View.INVISIBLE) {
                    if (adapter.serverTime > content.start_time) {
                        view.setVisibility(View.VISIBLE);
                        dailyPickGoods1EndIn.setText(mContext.getString(StringResourceIds.endIn));
                        dailyPickGoods2EndIn.setText(mContext.getString(StringResourceIds.endIn));
                    }
                }
                // Example: 50,400 ms left gives 50 seconds, 50 % 10 == 0, so the listener fires;
                // 45,000 ms gives 45 and does not. Anything under 1,000 ms gives 0 and fires too.
                if (remainingMillis < oneMinuteMillis && (((int)remainingMillis) / 1000) % 10 == 0 &&
                        countdownView == goods1CountDownView && eventListener != null) {
                    eventListener.onCountdownUpdate(true, false);
                }
            }
        });
        countdownView.setOnCountdownEndListener(new CountdownView.CountdownEndListener() {
            @Override
            public void onEnd(CountdownView view) {
                // Only card 1's countdown reports its end to the listener; the other cards just
                // stop.
                view.stop();
                if (countdownView == goods1CountDownView && eventListener != null) {
                    eventListener.onCountdownUpdate(false, true);
                }
            }
        });
        remindGoodsGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    // The click is tracked before canSubscribe is checked, so a refused subscribe
                    // is still tracked; positions are passed zero-based as i - 1.
                    eventListener.trackClick(manId, i - 1, childrenBean.buy_url, "subscribe", true);
                    if (!eventListener.canSubscribe()) {
                        return;
                    }
                    // has_remind records the follow state before this click toggles it.
                    dataBean.has_remind = childrenBean.is_follow;
                    dataBean.aid = childrenBean.child_id;
                    dataBean.block_code = content.act_id;
                    // clickType 1 marks a remind click and 2 a product click; both go to
                    // onBlockClick through the same dataBean fields.
                    dataBean.clickType = 1;
                    dataBean.productLocation = i;
                    dataBean.productUrl = childrenBean.buy_url;
                    dataBean.productId = childrenBean.goods_ids;
                    eventListener.onBlockClick(dataBean, "block_daily_pick");
                    // After onBlockClick the local follow flag and icon are flipped; mark picks
                    // the same unfollowed drawable that updateRemindIcon picks with outlined.
                    if (childrenBean.is_follow) {
                        remindGoodsGroup.getChildAt(0).setBackground(
                                mContext.getResources().getDrawable(mark ? DrawableResourceIds.remindPriority : DrawableResourceIds.remindUpcoming));
                        childrenBean.is_follow = false;
                    } else {
                        childrenBean.is_follow = true;
                        remindGoodsGroup.getChildAt(0).setBackground(mContext.getResources().getDrawable(DrawableResourceIds.remindFollowed));
                    }
                }
            }
        });
        productGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    // Product clicks set clickType 2 and overwrite the position, URL and goods
                    // ids, then track the click with the goods name as its label.
                    dataBean.clickType = 2;
                    dataBean.block_code = content.act_id;
                    dataBean.productLocation = i;
                    dataBean.productUrl = childrenBean.buy_url;
                    dataBean.productId = childrenBean.goods_ids;
                    eventListener.onBlockClick(dataBean, "block_daily_pick");
                    eventListener.trackClick(manId, i - 1, dataBean.productUrl, childrenBean.name, true);
                }
            }
        });
    }

    @Override
    public void convert(BaseViewHolder holder, Object resultBean, int manId) {
        // resultBean must be a PageDataBean, or the cast throws ClassCastException.
        bindItem(holder, (PageDataBean) resultBean, manId);
    }

    public void bindItem(BaseViewHolder holder, final PageDataBean dataBean, final int manId) {
        // One provider serves every holder, so each bind points the fields at this holder's views;
        // the fields always refer to the most recently bound item.
        ButterKnife.bind(this, holder.itemView);
        // The card and remind groups are stored on the bean before the empty check, so they are
        // set even when no picks are drawn.
        dataBean.goods1Group = goods1Group;
        dataBean.goods2Group = goods2Group;
        dataBean.goods3Group = goods3Group;
        dataBean.goods4Group = goods4Group;
        dataBean.remindGoods1Group = remindGoods1Group;
        dataBean.remindGoods2Group = remindGoods2Group;
        dataBean.remindGoods3Group = remindGoods3Group;
        dataBean.remindGoods4Group = remindGoods4Group;
        List<PageDataBean.DailyPickBean> dailyPickBeans = dataBean.dailyPicks;
        // Without picks, nothing else is drawn and no click listeners are set.
        if (dailyPickBeans == null || dailyPickBeans.size() == 0) {
            return;
        }
        if (!TextUtils.isEmpty(dataBean.title)) {
            dailyPickTitle.setText(dataBean.title);
        }
        // Color.parseColor throws IllegalArgumentException for an unrecognised colour string; it
        // is caught and logged, and the title keeps its current colour.
        if (!TextUtils.isEmpty(dataBean.title_color)) {
            try {
                dailyPickTitle.setTextColor(Color.parseColor(dataBean.title_color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dailyPickMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.openUrl(dataBean.more_url, "", "", "");
                    eventListener.trackClick(manId, -1, dataBean.more_url, "view_more", true);
                }
            }
        });
        PageDataBean.DailyPickBean pick1 = dailyPickBeans.get(0);
        // Both top cards show the weekday of the first pick's start.
        String weekday = formatWeekday(pick1.start_time);
        dailyPickGoods1Week.setText(weekday);
        dailyPickGoods2Week.setText(weekday);
        // Before the start, both top cards show the HH:mm-HH:mm range or all-day text; after it,
        // the end-in text.
        if (adapter.serverTime < pick1.start_time) {
            dailyPickGoods1EndIn.setText(formatTimeRange(pick1.start_time, pick1.end_time));
            dailyPickGoods2EndIn.setText(formatTimeRange(pick1.start_time, pick1.end_time));
        } else {
            dailyPickGoods1EndIn.setText(mContext.getString(StringResourceIds.endIn));
            dailyPickGoods2EndIn.setText(mContext.getString(StringResourceIds.endIn));
        }

        List<PageDataBean.Children> children = pick1.children;
        boolean hideCurrencyLabel = false;
        // Only the first assembly_info entry decides whether currency symbols are hidden.
        if (dataBean.assembly_info != null && dataBean.assembly_info.size() > 0) {
            hideCurrencyLabel = dataBean.assembly_info.get(0).hide_currency_label;
        }
        // Click positions of the upcoming cards follow the number of current goods.
        int goods3Position = 2;
        int goods4Position = 3;
        if (children != null && children.size() > 0) {
            // Only the first two children are drawn; any beyond index 1 are ignored.
            for (int idx = 0; idx < children.size(); idx++) {
                PageDataBean.Children child = children.get(idx);
                if (idx == 0) {
                    updateRemindIcon(remindGoods1Btn, child.is_follow, true);
                    bindGoodsItem(goods1Group, child, dailyPickGoods1Name, dailyPickGoods1Label1, dailyPickGoods1Label1Gift,
                            dailyPickGoods1Label2, dailyPickGoods1Label2Gift, goods1Gift, dailyPickGoods1Price,
                            dailyPickGoods1OldPrice, goods1Img, true, hideCurrencyLabel);
                    // Card 1 uses position 1, tracked as index 0, and passes mark true for the
                    // current-goods drawable.
                    bindCountdown(1, dataBean, pick1, goods1CountDownView, remindGoods1Group, goods1Group, child, true, manId);
                } else if (idx == 1) {
                    // Card 2 is set visible when a second child exists; nothing in this method
                    // hides it.
                    goods2Group.setVisibility(View.VISIBLE);
                    bindGoodsItem(goods2Group, child, dailyPickGoods2Name, dailyPickGoods2Label1, dailyPickGoods2Label1Gift,
                            dailyPickGoods2Label2, dailyPickGoods2Label2Gift, goods2Gift, dailyPickGoods2Price,
                            dailyPickGoods2OldPrice, goods2Img, true, hideCurrencyLabel);
                    bindCountdown(2, dataBean, pick1, goods2CountDownView, remindGoods2Group, goods2Group, child, true, manId);
                    updateRemindIcon(remindGoods2Btn, child.is_follow, true);
                    // Example: with two current goods, cards 3 and 4 use positions 3 and 4,
                    // tracked as 2 and 3; with one, they use 2 and 3.
                    goods3Position = 3;
                    goods4Position = 4;
                }
            }
        }
        // With a single pick the upcoming section is hidden and the method returns here, so the
        // typeface step at the end is not reached for this item.
        if (dailyPickBeans.size() < 2) {
            futureGroup.setVisibility(View.GONE);
            return;
        }
        futureGroup.setVisibility(View.VISIBLE);
        PageDataBean.DailyPickBean pick2 = dailyPickBeans.get(1);
        List<PageDataBean.Children> children2 = pick2.children;
        if (children2 != null && children2.size() > 0) {
            // The weekday and time label of the second pick are computed once and shared by cards
            // 3 and 4.
            String weekday1 = formatWeekday(pick2.start_time);
            String time = formatTimeRange(pick2.start_time, pick2.end_time);
            for (int idx = 0; idx < children2.size(); idx++) {
                PageDataBean.Children child = children2.get(idx);
                if (idx == 0) {
                    dailyPickGoods3Week.setText(weekday1 + " " + time);
                    updateRemindIcon(remindGoods3Btn, child.is_follow, false);
                    bindCountdown(goods3Position, dataBean, pick2, goods3CountDownView, remindGoods3Group, goods3Group, child, false, manId);
                    // A null group skips the height change, and longName false makes card 3 load
                    // pre_img_url.
                    bindGoodsItem(null, child, dailyPickGoods3Name, dailyPickGoods3Label1, null, dailyPickGoods3Label2, null,
                            null, dailyPickGoods3Price, dailyPickGoods3OldPrice, goods3Img, false, hideCurrencyLabel);
                } else if (idx == 1) {
                    goods4Group.setVisibility(View.VISIBLE);
                    updateRemindIcon(remindGoods4Btn, child.is_follow, false);
                    bindCountdown(goods4Position, dataBean, pick2, goods4CountDownView, remindGoods4Group, goods4Group, child, false, manId);
                    dailyPickGoods4Week.setText(weekday1 + " " + time);
                    bindGoodsItem(null, child, dailyPickGoods4Name, dailyPickGoods4Label1, null, dailyPickGoods4Label2, null,
                            null, dailyPickGoods4Price, dailyPickGoods4OldPrice, goods4Img, false, hideCurrencyLabel);
                }
            }
            // When the second pick has one item, card 4 takes the first item of a third pick, with
            // that pick's own countdown and time label.
            if (children2.size() == 1 && dailyPickBeans.size() > 2) {

                PageDataBean.DailyPickBean content3 = dailyPickBeans.get(2);
                List<PageDataBean.Children> children3 = content3.children;
                if (children3 != null && children3.size() > 0) {
                    PageDataBean.Children childrenBean3 = children3.get(0);
                    goods4Group.setVisibility(View.VISIBLE);
                    updateRemindIcon(remindGoods4Btn, childrenBean3.is_follow, false);
                    bindCountdown(goods4Position, dataBean, content3, goods4CountDownView, remindGoods4Group, goods4Group, childrenBean3, false,
                            manId);
                    dailyPickGoods4Week.setText(formatWeekday(content3.start_time) + " " +
                            formatTimeRange(content3.start_time, content3.end_time));
                    bindGoodsItem(null, childrenBean3, dailyPickGoods4Name, dailyPickGoods4Label1, null, dailyPickGoods4Label2,
                            null, null, dailyPickGoods4Price, dailyPickGoods4OldPrice, goods4Img, false, hideCurrencyLabel);
                } else {
                    // INVISIBLE rather than GONE keeps card 4's space in the layout.
                    goods4Group.setVisibility(View.INVISIBLE);
                }
            }
        }
        // The bold or regular face is applied only to the title and the week and end-in labels of
        // cards 1 and 2.
        if (ConfigUtils.useBoldTypeface()) {
            Typeface typeface = Typeface.DEFAULT_BOLD;
            dailyPickTitle.setTypeface(typeface);
            dailyPickGoods1Week.setTypeface(typeface);
            dailyPickGoods1EndIn.setTypeface(typeface);
            dailyPickGoods2Week.setTypeface(typeface);
            dailyPickGoods2EndIn.setTypeface(typeface);
            return;
        }
        Typeface typeface2 = Typeface.DEFAULT;
        dailyPickTitle.setTypeface(typeface2);
        dailyPickGoods1Week.setTypeface(typeface2);
        dailyPickGoods1EndIn.setTypeface(typeface2);
        dailyPickGoods2Week.setTypeface(typeface2);
        dailyPickGoods2EndIn.setTypeface(typeface2);
    }

    @Override
    public int viewType() {
        // Fixed view-type code returned to the base delegate for this block.
        return 32;
    }

    @Override
    public int layout() {
        // Layout resource id of this block.
        return LayoutResourceIds.homeDailyPick;
    }
}

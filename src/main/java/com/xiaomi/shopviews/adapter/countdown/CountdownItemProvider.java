/*
 * Fills a countdown section with a title, a status label, a CountdownView and a horizontal goods
 * list. convert compares the section's end time (countDown, in seconds) with the adapter's server
 * time. It puts the item into one of three states kept in item.countStatus: more than two hours
 * left shows the formatted end date, up to two hours shows the running timer, and anything else
 * shows the ended text. Listeners on the timer move the item from the first state to the second as
 * time passes, and to the ended look when it runs out. convert also stores the goods list on the
 * item, and onBind uses that stored list to report which goods were exposed.
 */
package com.xiaomi.shopviews.adapter.countdown;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.shopviews.ShopViewsConfig;
import com.xiaomi.shopviews.adapter.BaseItemAdapter;
import com.xiaomi.shopviews.adapter.HomeRvAdapter;
import com.xiaomi.shopviews.adapter.ItemActionListener;
import com.xiaomi.shopviews.model.item.SectionItem;
import com.xiaomi.shopviews.widget.LayoutIds;
import com.xiaomi.shopviews.widget.ViewIds;
import com.xiaomi.shopviews.widget.WidgetStrings;
import com.xiaomi.shopviews.widget.customfont.CustomTextView;
import com.xiaomi.shopviews.widget.recycleview.AnalyticsRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CountdownItemProvider extends BaseItemAdapter<SectionItem, BaseViewHolder> {
    /**
     * Receives exposure reports from onBind and is handed to each FlashSaleAdapter that convert
     * builds. When it is null, onBind reports nothing.
     */
    private ItemActionListener listener;
    /**
     * Read only for serverTime, which convert treats as seconds and multiplies by 1000 to compare
     * with the millisecond end time.
     */
    private HomeRvAdapter adapter;
    /**
     * Indexed by Calendar.MONTH, which counts from 0, so a March date gives index 2 and "Mar".
     */
    private String[] MONTH_NAMES = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * 7,200,000 ms. Remaining time above this shows the end date, and at or below it the running
     * timer.
     */
    private static long TWO_HOURS_MILLIS = 2 * 60 * 60 * 1000L; // 2小时

    public CountdownItemProvider(ItemActionListener listener, HomeRvAdapter adapter) {
        this.listener = listener;
        this.adapter = adapter;
    }


    /**
     * Turns an epoch time in milliseconds into the day of month, a month abbreviation and a
     * 12-hour clock time, passed in that order to the countdown_time_format string. Zero or
     * negative input gives an empty string. Calendar.getInstance uses the device's default time
     * zone, so the shown time is local.
     */
    @SuppressLint("StringFormatMatches")
    private String formatEndTime(long endTime) {
        if (endTime <= 0) return "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(endTime));
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // 12-hour clock, since AM/PM is appended
        int hour = calendar.get(Calendar.HOUR);
        // Calendar.HOUR runs 0 to 11, so midnight and noon come back as 0 and are shown as 12. For
        // example, 00:05 gives "12:05 AM", and 13:07 gives HOUR 1 and "1:07 PM".
        if (hour == 0) {
            hour = 12;
        }
        int minute = calendar.get(Calendar.MINUTE);
        String amOrPm;
        // AM_PM is 0 before noon. Minutes under 10 get a leading zero so that 9:05 never shows as
        // 9:5.
        if (calendar.get(Calendar.AM_PM) == 0) {
            amOrPm = hour + ":" + (minute < 10 ? "0" + minute : minute) + " AM";
        } else {
            amOrPm = hour + ":" + (minute < 10 ? "0" + minute : minute) + " PM";
        }
        return String.format(mContext.getString(WidgetStrings.countdown_time_format), dayOfMonth, MONTH_NAMES[month], amOrPm);
    }

    @Override
    public void onBind(int position, SectionItem item) {
        // item.recyclerView is the goods list that convert stored on the item; before that there
        // is nothing to watch.
        if (item.recyclerView != null) {
            item.recyclerView.setOnExposeListener(new AnalyticsRecyclerView.ExposeListener() {
                @Override
                public void onExpose(ArrayList<Integer> ridList) {
                    // Each entry of ridList is used as an index into item.assemblyInfo.
                    // Out-of-range indexes and null entries are skipped, and each valid one is
                    // reported with this section's position and the entry's goToUrl.
                    for (int i = 0; i < ridList.size(); i++) {
                        if (listener != null && item.assemblyInfo != null) {
                            int assemblyIndex = ridList.get(i);
                            if (assemblyIndex > -1 && assemblyIndex < item.assemblyInfo.size()) {
                                SectionItem.AssemblyInfo assemblyInfo = item.assemblyInfo.get(assemblyIndex);
                                if (assemblyInfo != null) {
                                    listener.onItemExposed(position, assemblyIndex, assemblyInfo.goToUrl, "", false);
                                }
                            }
                        }
                    }
                }
            });
            // Runs after the listener is set, so any exposure it triggers reaches the new
            // listener.
            item.recyclerView.refreshExposure();
        }
    }

    @Override
    public void convert(BaseViewHolder helper, final SectionItem item, int position) {
        View view = helper.itemView;
        CustomTextView dailyPickTitle = view.findViewById(ViewIds.countdown_title);
        dailyPickTitle.setText(item.title);
        if (!TextUtils.isEmpty(item.titleColor)) {
            // Color.parseColor throws on an unknown color string. The exception is printed and the
            // title keeps whatever color it had.
            try {
                int color = Color.parseColor(item.titleColor);
                dailyPickTitle.setTextColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (ShopViewsConfig.useBoldTypeface()) {
            dailyPickTitle.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            dailyPickTitle.setTypeface(Typeface.DEFAULT);
        }
        CustomTextView countDownLabel = view.findViewById(ViewIds.countdown_label);
        if (!TextUtils.isEmpty(item.countDownColor)) {
            try {
                int color = Color.parseColor(item.countDownColor);
                countDownLabel.setTextColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        CountdownView countdownView = view.findViewById(ViewIds.countdown_view);

        long endTime = 0;
        // serverTime and countDown are both in seconds, so both are scaled to milliseconds before
        // subtracting.
        long currentServiceTime = adapter.serverTime * 1000L;
        long restCountDown = 0;
        // A missing or non-numeric countDown leaves restCountDown at 0, which lands in the ended
        // branch. A digit string too long for a long makes Long.parseLong throw.
        if (!TextUtils.isEmpty(item.countDown) && TextUtils.isDigitsOnly(item.countDown)) {
            endTime = Long.parseLong(item.countDown) * 1000;
            restCountDown = endTime - currentServiceTime;
        }
        // Worked example: serverTime 1,000,000 and countDown "1010000" give 10,000,000 ms left,
        // which is over two hours, so the end date is shown. countDown "1003600" gives 3,600,000
        // ms and the running timer.
        if (restCountDown > TWO_HOURS_MILLIS) {
            item.countStatus = SectionItem.countStatusPre;
            String s = formatEndTime(endTime);
            countDownLabel.setText(s);
            // The timer is started even while hidden so that its sync callback can switch the item
            // to running once less than two hours remain.
            countdownView.setVisibility(View.GONE);
            countdownView.startTimer(restCountDown);

        } else if (restCountDown > 0 && restCountDown <= TWO_HOURS_MILLIS) {
            item.countStatus = SectionItem.countStatusStart;
            countDownLabel.setText(mContext.getString(WidgetStrings.countdown_running));
            countdownView.setVisibility(View.VISIBLE);

            countdownView.startTimer(restCountDown);


        } else {
            item.countStatus = SectionItem.countStatusEnd;
            countDownLabel.setText(mContext.getString(WidgetStrings.countdown_ended));
            countdownView.setVisibility(View.GONE);
            countdownView.resetTime();
        }

        // Called with the remaining time. The countStatus check makes the label text and
        // visibility change only on the first callback under two hours, not on every later one.
        countdownView.setSyncConfig(1000L, new CountdownView.SyncListener() {
            @Override
            public void onSync(CountdownView countdownView, long restTime) {
                if (restTime < TWO_HOURS_MILLIS) {
                    if (item.countStatus != SectionItem.countStatusStart) {
                        item.countStatus = SectionItem.countStatusStart;
                        countDownLabel.setText(mContext.getString(WidgetStrings.countdown_running));
                        countdownView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // When the timer runs out, the label switches to the ended text, the timer is hidden and
        // its time is reset.
        countdownView.setOnCountdownEndListener(new CountdownView.EndListener() {
            @Override
            public void onFinish(CountdownView countdown) {
                countDownLabel.setText(mContext.getString(WidgetStrings.countdown_ended));
                countdownView.setVisibility(View.GONE);
                countdown.resetTime();
            }
        });
        // Colors that are empty or fail to parse are not set, so the config's defaults stay. The
        // style is attached to the builder before build() so that it is part of the applied
        // config.
        CountdownConfig.CountdownConfigBuilder builder = new CountdownConfig.CountdownConfigBuilder();
        CountdownConfig.CountdownStyle countdownStyle = new CountdownConfig.CountdownStyle();
        if (!TextUtils.isEmpty(item.numberBackgroundColor)) {
            try {
                int color = Color.parseColor(item.numberBackgroundColor);
                countdownStyle.setBackgroundColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(item.numberColor)) {
            try {
                int color = Color.parseColor(item.numberColor);
                builder.setTextColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        builder.setStyle(countdownStyle);
        countdownView.applyConfig(builder.build());

        // A new layout manager and FlashSaleAdapter are made on every bind. The list is then
        // stored on the item so that onBind can attach exposure reporting to it.
        AnalyticsRecyclerView recyclerView = view.findViewById(ViewIds.countdown_goods_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        FlashSaleAdapter mAdapter = new FlashSaleAdapter(helper.itemView.getContext(), item,listener);
        mAdapter.setSectionIndex(position);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setData(item.assemblyInfo);
        item.recyclerView = recyclerView;

    }

    @Override
    public void onClick(BaseViewHolder helper, SectionItem data, int position) {
        super.onClick(helper, data, position);
    }


    /**
     * Layout inflated for this section. Every id that convert looks up must exist in it, or
     * findViewById returns null and the setter calls fail.
     */
    @Override
    public int layout() {
        return LayoutIds.item_countdown;
    }

    @Override
    public int viewType() {
        return 6;
    }
}

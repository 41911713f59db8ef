/*
 * Binds a countdown block of a page list: a colored title, a status line, a countdown widget and a
 * horizontal list of sub-items. The item's target time, given in seconds, is compared with the
 * home adapter's current time in seconds, which picks one of three states. More than two hours
 * away shows the formatted date and hides the widget. Up to two hours shows the running countdown.
 * Anything else shows the ended text. Each state is written into the item's countStatus, which the
 * tick listener later reads to switch a waiting block to running once.
 */
package com.xiaomi.shopviews.adapter.countdown;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.resources2.IdResourceIds;
import app.resources2.LayoutResourceIds;
import app.resources2.StringResourceIds;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaomi.shopviews.adapter.HomeRvAdapter;
import com.xiaomi.shopviews.model.item.PageDataBean;
import com.xiaomi.shopviews.widget.customfont.CustomTextView;
import com.xiaomi.shopviews.widget.recycleview.AnalyticsRecyclerView;

import java.util.Calendar;
import java.util.Date;

import config.ConfigUtils;
import delegate.AssemblyClickListener;
import delegate.BaseAssemblyDelegate;
import assembly.AssemblyAdapter;

public class CountdownDelegate extends BaseAssemblyDelegate {
    /**
     * Two hours in milliseconds (7,200,000), the boundary between the waiting and running states;
     * it is compared with millisecond differences.
     */
    private static long twoHoursMillis = 2*3600*1000;

    private AssemblyClickListener listener;
    private HomeRvAdapter homeAdapter;
    /**
     * Indexed by Calendar.MONTH, which starts at 0, so index 0 gives "Jan".
     */
    private String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    public CountdownDelegate(AssemblyClickListener listener, HomeRvAdapter homeAdapter) {
        this.listener = listener;
        this.homeAdapter = homeAdapter;
    }

    /**
     * Builds day, month abbreviation and 12-hour time from a millisecond timestamp in the default
     * time zone; zero or negative input returns an empty string.
     */
    private String formatTime(long timeStrap) {
        if (timeStrap <= 0) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timeStrap));
        //月，1月为0，3月为2
        int month = calendar.get(Calendar.MONTH);
        // 天
        int day = calendar.get(Calendar.DATE);
        //小时
        int hour = calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR);
        //分钟
        int minute = calendar.get(Calendar.MINUTE);
        //上下午 上午0 下午1
        int apm = calendar.get(Calendar.AM_PM);
        String timeStr = "";
        // Calendar.HOUR runs 0 to 11, so 0 is shown as 12: 14:05 gives "2:05 PM" and 00:30 gives
        // "12:30 AM"; minutes under 10 get a leading zero.
        if (apm == 0) {
            timeStr = hour + ":"+ (minute < 10 ? "0"+minute:minute) + " AM" ;
        } else {
            timeStr = hour + ":"+ (minute < 10 ? "0"+minute:minute) + " PM" ;
        }
        // The argument order day, month, time must match the placeholders of counting_format.
        return String.format(mContext.getString(StringResourceIds.counting_format), String.valueOf(day), monthNames[month], timeStr);
    }

    /**
     * Each color string from the item is parsed in its own try block, so a malformed value is
     * logged and that view keeps its current color.
     */
    public void bind(BaseViewHolder holder, PageDataBean item, int position) {
        View itemView = holder.itemView;
        CustomTextView titleTv = (CustomTextView) itemView.findViewById(IdResourceIds.tv_title);
        titleTv.setText(item.title);
        if(!TextUtils.isEmpty(item.title_color)){
            try{
                titleTv.setTextColor(Color.parseColor(item.title_color));
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        if(ConfigUtils.isBoldFontEnabled()){
            titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        }else{
            titleTv.setTypeface(Typeface.DEFAULT);
        }

        CustomTextView counts = (CustomTextView) itemView.findViewById(IdResourceIds.tv_count);
        if(!TextUtils.isEmpty(item.count_down_color)){
            try{
                counts.setTextColor(Color.parseColor(item.count_down_color));
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        CountdownView cv = (CountdownView) itemView.findViewById(IdResourceIds.cv_countdownView);

        // The adapter time is in seconds; the 1000L factor makes the product a long in
        // milliseconds.
        long currentTime = this.homeAdapter.currentTimeSeconds * 1000L;
        long targetTimeMilli = 0;
        long diffTime = 0;
        // Only an all-digit count_down is parsed; an empty or non-numeric value leaves diffTime at
        // 0, which selects the ended state. Example: count_down 1000 and current time 400 give
        // 600,000 ms, which is the running state.
        if (!TextUtils.isEmpty(item.count_down) && TextUtils.isDigitsOnly(item.count_down)) {
            //item.count_down是秒 currentTime 是毫秒
            targetTimeMilli = Long.parseLong(item.count_down) * 1000;
            diffTime = targetTimeMilli - currentTime;
        }
        // Example: a three-hour gap (10,800,000 ms) is in the waiting state, so the date is shown
        // instead of the countdown.
        if (diffTime > twoHoursMillis) {
            item.countStatus = PageDataBean.COUNTSTATUSPRE;
            counts.setText(formatTime(targetTimeMilli));
            cv.setVisibility(View.GONE);
            // The widget is started even while hidden so that its ticks can switch the block to
            // running later.
            cv.start(diffTime);
        } else if (diffTime > 0 && diffTime <= twoHoursMillis) {
            item.countStatus = PageDataBean.COUNTSTATUSSTART;
            counts.setText(mContext.getString(StringResourceIds.counting));
            cv.setVisibility(View.VISIBLE);
            cv.start(diffTime);
        } else {
            item.countStatus = PageDataBean.COUNTSTATUSEND;
            counts.setText(mContext.getString(StringResourceIds.counted));
            cv.setVisibility(View.GONE);
            cv.stop();
        }


        // Fires every second; once under two hours remain, the countStatus check makes the view
        // change happen only on the first such tick.
        cv.setOnTickListener(1 * 1000, new CountdownView.CountdownTickListener() {
            @Override
            public void onTick(CountdownView cv, long leftTime) {
                if(leftTime < twoHoursMillis){
                    if(item.countStatus != PageDataBean.COUNTSTATUSSTART){
                        item.countStatus = PageDataBean.COUNTSTATUSSTART;
                        counts.setText(mContext.getString(StringResourceIds.counting));
                        cv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // On finish shows the ended text, hides the widget and stops it.
        cv.setOnCountdownEndListener(new CountdownView.CountdownEndListener() {
            @Override
            public void onEnd(CountdownView view) {
                counts.setText(mContext.getString(StringResourceIds.counted));
                cv.setVisibility(View.GONE);
                view.stop();
            }
        });

        //自定义样式
        CountdownStyle.Builder builder = new CountdownStyle.Builder();
        // The background style only gets a color if number_background_colr parses, but it is
        // attached to the builder in every case.
        CountdownStyle.BackgroundStyle builder1 = new CountdownStyle.BackgroundStyle();
        if(!TextUtils.isEmpty(item.number_background_colr)){
            try{
                builder1.setColor(Color.parseColor(item.number_background_colr));
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        if(!TextUtils.isEmpty(item.number_color)){
            try{
                builder.setTextColor(Color.parseColor(item.number_color));
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        builder.setBackgroundStyle(builder1);
        cv.applyStyle(builder.build());

        // A new layout manager and a new adapter are built on every bind, and the list view is
        // stored on the item.
        AnalyticsRecyclerView recyclerView = (AnalyticsRecyclerView) holder.itemView.findViewById(IdResourceIds.acl_second_seckill);
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The sub-adapter gets the parent item, the click listener and this position.
        AssemblyAdapter adapter = new AssemblyAdapter(holder.itemView.getContext(), item, listener);
        adapter.setPosition(position);
        recyclerView.setAdapter(adapter);
        adapter.setData(item.assembly_info);
        item.recyclerView = recyclerView;
    }

    @Override
    public void convert(BaseViewHolder holder, Object item, int position) {
        // Any item that is not a PageDataBean fails the cast here.
        bind(holder, (PageDataBean) item, position);
    }

    public void handleClick(BaseViewHolder holder, PageDataBean item, int position) {
        super.onClick(holder, item, position);
    }

    @Override
    public void onClick(BaseViewHolder holder, Object item, int position) {
        // Clicks go through handleClick to the base delegate's onClick.
        handleClick(holder, (PageDataBean) item, position);
    }

    @Override
    public int viewType() {
        // The constant 6 is the view type this delegate answers for.
        return 6;
    }

    @Override
    public int layout() {
        return LayoutResourceIds.item_page_assembly_common_countdown;
    }
}

/*
 * Renders a vertical timeline of tracking steps on top of BaseListAdapter's createView/bindView
 * pair, with one row per NewExpressTraceItem. createView inflates a row, caches its child views in
 * a TrackItemViewHolder stored as the view tag, and loads the four drawables that all rows share.
 * bindView then reads that tag and those drawables, so it needs createView to have run first. A
 * row is green or grey depending on whether its time parses to a non-zero value, and its connector
 * lines depend on whether it is the first or last row.
 */
package com.mi.global.shop.adapter.trace;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mi.global.shop.R;
import com.mi.global.shop.adapter.util.BaseListAdapter;
import com.mi.global.shop.newmodel.expresstrack.NewExpressTraceItem;
import com.mi.global.shop.util.SafeParser;
import com.mi.global.shop.widget.CustomTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewExpressTraceAdapter extends BaseListAdapter<NewExpressTraceItem> {

    /**
     * Uses the default locale and time zone, and formats the second-based times in bindView.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Reassigned on every createView call and shared by every row; null until the first row is
     * created.
     */
    private Drawable greenCircleDrawable;
    private Drawable greyCircleDrawable;
    private Drawable greenBgDrawable;
    private Drawable greyBgDrawable;

    public NewExpressTraceAdapter(Context context) {
        super(context);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public View createView(Context context, int position, NewExpressTraceItem item, ViewGroup parent) {

        // Inflated without a parent, so the root's XML layout params are not applied at this
        // point.
        View v = LayoutInflater.from(this.context).inflate(R.layout.track_item, null, false);
        TrackItemViewHolder holder = new TrackItemViewHolder();
        holder.normalStatusImage = (ImageView) v.findViewById(R.id.track_status_image_normal);
        holder.selectedStatusImage = (ImageView) v.findViewById(R.id.track_status_image_selected);
        holder.infoTv = (CustomTextView) v.findViewById(R.id.track_info);
        holder.timeTv = (CustomTextView) v.findViewById(R.id.track_time);
        holder.topLine = (ImageView) v.findViewById(R.id.line_top);
        holder.bottomLine = (ImageView) v.findViewById(R.id.line_bottom);
        // bindView gets the holder back from this tag instead of searching the view tree again.
        v.setTag(holder);
        greenCircleDrawable = context.getResources().getDrawable(R.drawable.order_progress_circle_green);
        greyCircleDrawable = context.getResources().getDrawable(R.drawable.order_progress_circle_grey);
        greenBgDrawable = context.getResources().getDrawable(R.drawable.order_progress_green_bg);
        greyBgDrawable = context.getResources().getDrawable(R.drawable.order_progress_grey_bg);
        return v;
    }

    @Override
    public void bindView(View v, int position, NewExpressTraceItem item) {
        TrackItemViewHolder holder = (TrackItemViewHolder) v.getTag();
        // TextUtils.isEmpty also treats null as empty, so a missing city gives only the track
        // text; city "X" gives "[X] - " followed by the track.
        if(!TextUtils.isEmpty(item.city)){
            holder.infoTv.setText("[" + item.city + "] - " + item.track);
        }else{
            holder.infoTv.setText(item.track);
        }

        // time holds seconds, so "90" becomes 90000 ms. A missing or unparseable time becomes 0
        // and formats the epoch, but the branch below hides that text.
        holder.timeTv.setText(dateFormat.format(new Date(SafeParser.parseLongOrDefault(item.time, 0L) * 1000L)));
        // INVISIBLE keeps the space the time takes up, so rows stay aligned whether or not a time
        // is shown.
        if(SafeParser.parseLongOrDefault(item.time, 0L)!=0L) {
            holder.topLine.setImageDrawable(greenBgDrawable);
            holder.bottomLine.setImageDrawable(greenBgDrawable);
            holder.timeTv.setVisibility(View.VISIBLE);
        }else { //未到的状态将背景改为灰色
            holder.topLine.setImageDrawable(greyBgDrawable);
            holder.bottomLine.setImageDrawable(greyBgDrawable);
            holder.timeTv.setVisibility(View.INVISIBLE);
        }
        // The first row shows the selected marker and hides the line above it; with a single item
        // both lines are hidden, since that row is also the last.
        if (position == 0) {
            holder.normalStatusImage.setVisibility(View.GONE);
            holder.selectedStatusImage.setVisibility(View.VISIBLE);
            holder.topLine.setVisibility(View.INVISIBLE);
        } else {
            holder.normalStatusImage.setVisibility(View.VISIBLE);
            holder.selectedStatusImage.setVisibility(View.GONE);
            holder.topLine.setVisibility(View.VISIBLE);
        }
        // items is the inherited list; hiding the bottom line ends the timeline at the last row.
        if (position == items.size() - 1) {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the child views, which are looked up once per inflated row.
     */
    static class TrackItemViewHolder {
        ImageView normalStatusImage;
        ImageView selectedStatusImage;
        CustomTextView infoTv;
        CustomTextView timeTv;
        ImageView topLine;
        ImageView bottomLine;
    }
}

/*
 * Adapter that renders express tracking entries as a vertical timeline. newView inflates a row,
 * caches its child views and the layout's icon and line drawables in a ViewHolder tag, and loads a
 * shared placeholder drawable. bindView then fills the text and swaps in the placeholder for
 * entries without a time. It also shows the dot, connecting lines and status icon according to the
 * row's position. bindView reads the placeholder field set in newView, so it relies on newView
 * having run at least once.
 */
package com.mi.global.shopcomponents.adapter.trace;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mi.global.shopcomponents.DrawableRes;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutRes;
import com.mi.global.shopcomponents.adapter.util.BaseListAdapter;
import com.mi.global.shopcomponents.newmodel.expresstrack.NewExpressTraceItem;
import com.mi.global.shopcomponents.util.NumberParseUtils;
import com.mi.global.shopcomponents.widget.CustomTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewExpressTraceAdapter extends BaseListAdapter<NewExpressTraceItem> {

    static class ViewHolder {
        ImageView topLine;
        ImageView dot;
        CustomTextView trackTv;
        CustomTextView timeTv;
        ImageView statusIcon;
        ImageView bottomLine;
        /**
         * Drawables the layout gave the status icon and bottom line, kept so bindView can restore
         * them after a placeholder was shown in a reused row.
         */
        Drawable statusIconDrawable;
        Drawable bottomLineDrawable;
    }

    private Drawable placeholderDrawable;

    /**
     * Formats times in the device's default time zone and locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public NewExpressTraceAdapter(Context pContext) {
        super(pContext);
    }

    @Override
    public void bindView(View view, int pos, NewExpressTraceItem item) {
        ViewHolder vh = (ViewHolder) view.getTag();
        if (!TextUtils.isEmpty(item.city)) {
            // For city "Pune" and track "Shipped" this shows "[Pune] - Shipped"; with an empty
            // city only the track text is shown.
            vh.trackTv.setText("[" + item.city + "] - " + item.track);
        } else {
            vh.trackTv.setText(item.track);
        }

        // item.time holds seconds, which are scaled by 1000 to the milliseconds Date expects, so
        // "1700" becomes 1700000 ms.
        vh.timeTv.setText(
                dateFormat.format(new Date(1000 * NumberParseUtils.parseLongOrDefault(item.time, 0l))));

        // A zero time marks an entry with no timestamp. The placeholder replaces the icon and line
        // art, and INVISIBLE keeps the time text's space so rows stay aligned.
        if (NumberParseUtils.parseLongOrDefault(item.time, 0l) != 0) {
            vh.statusIcon.setImageDrawable(vh.statusIconDrawable);
            vh.bottomLine.setImageDrawable(vh.bottomLineDrawable);
            vh.timeTv.setVisibility(View.VISIBLE);
        } else {
            vh.statusIcon.setImageDrawable(placeholderDrawable);
            vh.bottomLine.setImageDrawable(placeholderDrawable);
            vh.timeTv.setVisibility(View.INVISIBLE);
        }

        // Every visibility is set in both branches because rows are reused. The first row gets the
        // dot in place of a top line and status icon, whose drawable was set above but stays
        // unseen.
        if (pos == 0) {
            vh.topLine.setVisibility(View.GONE);
            vh.dot.setVisibility(View.VISIBLE);
            vh.statusIcon.setVisibility(View.INVISIBLE);
        } else {
            vh.topLine.setVisibility(View.VISIBLE);
            vh.dot.setVisibility(View.GONE);
            vh.statusIcon.setVisibility(View.VISIBLE);
        }

        // The last row has nothing below it, so its bottom line is hidden but keeps its space.
        if (pos == mData.size() - 1) {
            vh.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            vh.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View newView(Context context, int pos, NewExpressTraceItem item, ViewGroup parent) {
        View trackItemView = LayoutInflater.from(mContext).inflate(LayoutRes.new_express_trace_item, null, false);
        ViewHolder vh = new ViewHolder();
        vh.topLine = (ImageView) trackItemView.findViewById(IdRes.express_top_line);
        vh.dot = (ImageView) trackItemView.findViewById(IdRes.express_dot);
        vh.trackTv = (CustomTextView) trackItemView.findViewById(IdRes.express_track_text);
        vh.timeTv = (CustomTextView) trackItemView.findViewById(IdRes.express_time_text);
        vh.statusIcon = (ImageView) trackItemView.findViewById(IdRes.express_status_icon);
        vh.bottomLine = (ImageView) trackItemView.findViewById(IdRes.express_bottom_line);
        // Capture the layout's own drawables before bindView can replace them with the
        // placeholder.
        vh.statusIconDrawable = vh.statusIcon.getDrawable();
        vh.bottomLineDrawable = vh.bottomLine.getDrawable();
        trackItemView.setTag(vh);
        Drawable dot = context.getResources().getDrawable(DrawableRes.express_trace_dot);
        Drawable topLine = context.getResources().getDrawable(DrawableRes.express_trace_top_line);
        Drawable bottomLine = context.getResources().getDrawable(DrawableRes.express_trace_bottom_line);
        // This field is reassigned for each new row, and every row's bindView uses whichever
        // drawable was loaded last.
        placeholderDrawable = context.getResources().getDrawable(DrawableRes.express_trace_placeholder);
        return trackItemView;
    }
}

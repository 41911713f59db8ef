/*
 * Binds express tracking entries to the rows of a vertical timeline list. The base adapter calls
 * newView to inflate a row and cache its child views in a ViewHolder stored as the view's tag. It
 * then calls bindView to fill that row for a position, and both calls cast the item to
 * NewExpressTraceItem. Each row shows an optional city, the track description and a formatted
 * time. The dot and connecting lines change with whether the time is set and whether the row is
 * first or last.
 */
package express;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mi.global.shopcomponents.DrawableIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.adapter.util.BaseListAdapter;
import com.mi.global.shopcomponents.newmodel.expresstrack.NewExpressTraceItem;
import com.mi.global.shopcomponents.util.LongParser;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ExpressTraceAdapter extends BaseListAdapter {

    private Drawable doneIcon;
    private Drawable doingIcon;
    private Drawable pendingIcon;
    private Drawable placeholderIcon;

    /**
     * Formats with the device's default locale and time zone, since none is given, and is shared
     * by every row of this adapter.
     */
    private SimpleDateFormat dateFormat;

    public ExpressTraceAdapter(Context context) {
        super(context);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Expects a view made by createView, since it reads the ViewHolder from the tag and uses
     * placeholderIcon loaded there. Each branch below sets every state it touches, so a reused row
     * keeps nothing from its previous position.
     */
    public void fillView(View view, int position, NewExpressTraceItem item) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (!TextUtils.isEmpty(item.city)) {
            // With a city the text reads [city] - track; a null or empty city shows the track
            // alone.
            holder.trackText.setText("[" + item.city + "] - " + item.track);
        } else {
            holder.trackText.setText(item.track);
        }
        // The trace time is given in seconds
        holder.timeText.setText(this.dateFormat.format(new Date(LongParser.parseLongOrDefault(item.time, 0L) * 1000L)));

        // A missing or unparseable time parses to 0, the same as an explicit zero, and counts as
        // not yet reached: placeholder drawables are shown and the time is hidden but keeps its
        // space. For time "90" the shown instant is 90000 ms after the epoch. Otherwise the
        // drawables saved at inflation are put back, undoing a placeholder left on a reused row.
        if (LongParser.parseLongOrDefault(item.time, 0L) != 0L) {
            holder.dotIcon.setImageDrawable(holder.defaultDotDrawable);
            holder.bottomLine.setImageDrawable(holder.defaultBottomLineDrawable);
            holder.timeText.setVisibility(View.VISIBLE);
        } else {
            holder.dotIcon.setImageDrawable(this.placeholderIcon);
            holder.bottomLine.setImageDrawable(this.placeholderIcon);
            holder.timeText.setVisibility(View.INVISIBLE);
        }

        // The first row drops the line above it and shows the done dot in place of the regular
        // dot.
        if (position == 0) {
            holder.topLine.setVisibility(View.GONE);
            holder.dotDone.setVisibility(View.VISIBLE);
            holder.dotIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.dotDone.setVisibility(View.GONE);
            holder.dotIcon.setVisibility(View.VISIBLE);
        }

        // The last row hides the line below it; in a one-item list position 0 is also last, so
        // both rules apply to that row.
        if (position == this.mData.size() - 1) {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates a row without attaching it to parent and records its child views in a new
     * ViewHolder. It saves the layout's dot and bottom-line drawables so fillView can restore
     * them, and reloads the four icon drawables into adapter fields each time a row is created.
     */
    public View createView(Context context, int position, NewExpressTraceItem item, ViewGroup parent) {
        View view = LayoutInflater.from(this.mContext).inflate(LayoutIds.expressTraceItem, null, false);
        ViewHolder holder = new ViewHolder();
        holder.topLine = (ImageView) view.findViewById(ShopComponentIds.traceTopLine);
        holder.dotDone = (ImageView) view.findViewById(ShopComponentIds.traceDotDone);
        holder.trackText = (CamphorTextView) view.findViewById(ShopComponentIds.traceTrackText);
        holder.timeText = (CamphorTextView) view.findViewById(ShopComponentIds.traceTimeText);
        holder.dotIcon = (ImageView) view.findViewById(ShopComponentIds.traceDotIcon);
        holder.bottomLine = (ImageView) view.findViewById(ShopComponentIds.traceBottomLine);
        holder.defaultDotDrawable = holder.dotIcon.getDrawable();
        holder.defaultBottomLineDrawable = holder.bottomLine.getDrawable();
        view.setTag(holder);
        this.doneIcon = context.getResources().getDrawable(DrawableIds.traceDoneIcon);
        this.doingIcon = context.getResources().getDrawable(DrawableIds.traceDoingIcon);
        this.pendingIcon = context.getResources().getDrawable(DrawableIds.tracePendingIcon);
        this.placeholderIcon = context.getResources().getDrawable(DrawableIds.tracePlaceholderIcon);
        return view;
    }

    @Override
    public void bindView(View view, int position, Object item) {
        fillView(view, position, (NewExpressTraceItem) item);
    }

    @Override
    public View newView(Context context, int position, Object item, ViewGroup parent) {
        return createView(context, position, (NewExpressTraceItem) item, parent);
    }

    /**
     * Per-row cache of child views plus the layout's original dot and bottom-line drawables, kept
     * on the row view as its tag.
     */
    static class ViewHolder {
        ImageView topLine;
        ImageView dotDone;
        CamphorTextView trackText;
        CamphorTextView timeText;
        ImageView dotIcon;
        ImageView bottomLine;
        Drawable defaultDotDrawable;
        Drawable defaultBottomLineDrawable;
    }
}

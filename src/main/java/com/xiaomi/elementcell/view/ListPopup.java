/*
 * Shows a list of strings in a RecyclerView inside a focusable PopupWindow, with the selected row
 * in orange and row taps reported to a listener. setItems copies the caller's list into the popup,
 * and the adapter then keeps its own copy. The adapter reads and writes the outer selectedIndex,
 * so a tap updates that index and redraws every row. showAsDropDown replaces the caller's x offset
 * with one that roughly centres the popup under the anchor.
 */
package com.xiaomi.elementcell.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.ArrayList;
import java.util.List;

import com.xiaomi.base.utils.ScreenInfo;

import storefront.DrawableIds;

/**
 * 列表选择 PopupWindow 弹框,只需传入数据
 **/
public class ListPopup extends PopupWindow {
    private int width;
    private Context context;

    private ItemAdapter adapter;

    private List items = new ArrayList();

    private int xOffset;

    /**
     * Static, so every constructor overwrites it and rows bound afterwards, in any ListPopup, use
     * the spacing of the most recently built popup.
     */
    private static int itemPadding = 32;

    public ListPopup(View anchor) {
        if (anchor != null) {
            this.context = anchor.getContext();
        }
        // On a 1080 px wide screen, 1080 * 0.51875 = 560.25, which truncates to 560.
        this.width = (int) (ScreenInfo.getInstance().getScreenWidth() * 0.51875);
        // With a 560 px popup and a 200 px anchor, (560 - 200 + 10) / 2 = 185. The anchor must
        // already be laid out, because getWidth returns 0 before layout.
        xOffset = (width - anchor.getWidth() + 10) / 2;
        // For a 560 px popup, 560 * 0.085 = 47.6, which truncates to 47 px of row spacing.
        itemPadding = (int) (width * 0.085);
        this.adapter = new ItemAdapter();
        setup();
    }

    private void setup() {
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        // 设置一堆样式
        rv.setBackground(ContextCompat.getDrawable(context, DrawableIds.popupBackground));
        setContentView(rv);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }

    public void refresh() {
        adapter.setItems(items);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        if (listener != null) {
            adapter.setListener(listener);
        }
    }

    /**
     * A negative index is clamped to 0, and there is no upper bound, so an index past the end
     * highlights no row. A null or empty list still updates the index but keeps the old items and
     * does not refresh.
     */
    public void setItems(List texts, int selectedIndex) {
        selectedIndex = Math.max(selectedIndex, 0);
        this.selectedIndex = selectedIndex;
        if (texts != null && texts.size() > 0) {
            items.clear();
            items.addAll(texts);
            refresh();
        }
    }

    private int getSelectedIndex() {
        return selectedIndex;
    }

    public interface OnItemSelectListener {
        /**
         * 选择事件
         *
         * @param position 被选择的下标
         */
        void onItemSelected(int position);
    }

    /**
     * Index of the highlighted row in this popup.
     */
    private int selectedIndex = 0;

    private static int getItemPadding() {
        return itemPadding;
    }

    private class ItemAdapter extends RecyclerView.Adapter {
        private OnItemSelectListener listener;
        private List items = new ArrayList();

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            CamphorTextView tv = new CamphorTextView(context);
            // setTextSize(float) uses sp units, so the row text scales with the user's font size
            // setting.
            tv.setTextSize(16);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            // Each row gets a top margin of itemPadding, which spaces the rows apart and leaves a
            // gap above the first one.
            lp.setMargins(0, getItemPadding(), 0, 0);
            tv.setLayoutParams(lp);
            return new ItemHolder(tv);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemHolder) holder, position);
        }

        public void bindItem(ItemHolder holder, final int position) {
            if (position == getSelectedIndex()) {
                holder.textView.setTextColor(Color.parseColor("#FF6900"));
            } else {
                holder.textView.setTextColor(Color.parseColor("#191919"));
            }
            // Only the last row gets bottom padding equal to the spacing, so the list ends with
            // the same gap it starts with.
            if (position == items.size() - 1) {
                holder.textView.setPadding(0, 0, 0, getItemPadding());
            } else {
                holder.textView.setPadding(0, 0, 0, 0);
            }
            // Items must be CharSequence, or this cast throws a ClassCastException.
            holder.textView.setText((CharSequence) items.get(position));
            // The click handler captures the position at bind time. This stays correct because
            // every click calls notifyDataSetChanged, which rebinds all rows.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position, v);
                }
            });
        }

        /**
         * The index is set before the listener runs, so the listener already sees the new
         * selection. The popup is not dismissed here.
         */
        private void onItemClick(int postion, View v) {
            setSelectedIndex(postion);
            if (listener != null) {
                listener.onItemSelected(postion);
            }
            notifyDataSetChanged();
        }

        /**
         * A null listener is ignored, and the previous listener stays active.
         */
        public void setListener(OnItemSelectListener listener) {
            if (listener != null) {
                this.listener = listener;
            }
        }


        /**
         * Copies into the adapter's own list, so later changes to the passed list are not shown
         * until setItems is called again.
         */
        public void setItems(List items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    private void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        ItemHolder(TextView view) {
            super(view);
            textView = view;
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // The caller's xoff is ignored and yoff is passed through. With a 185 px shift, the
        // popup's centre sits 5 px left of the anchor's centre: (anchorLeft - 185) + 280 =
        // anchorLeft + 95, against the anchor centre at anchorLeft + 100.
        super.showAsDropDown(anchor, -xOffset, yoff);
    }
}

/*
 * Shows a list of notification settings in a RecyclerView, each row with a title, a description
 * and a sliding switch. Each row is filled from the item at its position, and the item's value
 * sets the switch and, for the row tagged Email Promotion, whether its description shows. Taps on
 * the row or on the switch background pass the switch, its current checked state and the item to
 * the SwitchListener; the adapter itself never flips the switch. setNewData swaps the whole list
 * and redraws every row.
 */
package com.mi.global.shopcomponents.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutResourceIds;
import com.mi.global.shopcomponents.newmodel.notificationswitch.NotificationDataResultResItem;
import com.mi.global.shopcomponents.widget.CustomTextView;
import com.mi.global.shopcomponents.widget.SlidingButton;

import java.util.List;

public final class NotificationSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    /**
     * Not final so setNewData can replace it; the click handlers read it at tap time, so they look
     * up the list current when tapped, using the position from the last bind.
     */
    private List<NotificationDataResultResItem> data;
    private final SwitchListener listener;

    public interface SwitchListener {
        /**
         * Receives the row's switch, the checked state it has at the moment of the tap, and the
         * item bound to that row.
         */
        void onSwitchChanged(SlidingButton mFbSwitch, boolean isChecked, NotificationDataResultResItem notificationDataResultResItem);
    }

    public static final class SettingViewHolder extends RecyclerView.ViewHolder {
        public SettingViewHolder(View itemView) {
            super(itemView);
        }
    }

    public NotificationSettingAdapter(Activity mActivity, List<NotificationDataResultResItem> data, SwitchListener listener) {
        this.activity = mActivity;
        this.data = data;
        this.listener = listener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attach set to false, so the RecyclerView adds the row
        // itself while the layout params still come from the parent.
        View view = LayoutInflater.from(this.activity).inflate(LayoutResourceIds.item_notification_setting_list, parent, false);
        return new SettingViewHolder(view);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        // A null name or desc leaves whatever text the recycled row already held.
        String name = this.data.get(position).name;
        if (name != null) {
            CustomTextView titleText = (CustomTextView) itemView.findViewById(IdRes.notification_listitem_setting_title_text);
            titleText.setText(name);
        }
        String desc = this.data.get(position).desc;
        if (desc != null) {
            CustomTextView descriptionText = (CustomTextView) itemView.findViewById(IdRes.notification_listitem_setting_description_text);
            descriptionText.setText(desc);
        }
        // Rows other than "Email Promotion" always show their description.
        String rowTag = this.data.get(position).itemTag;
        // A null tag counts as not Email Promotion, so such rows get their description shown.
        if (rowTag == null || !rowTag.equals("Email Promotion")) {
            itemView.findViewById(IdRes.notification_listitem_setting_description_text).setVisibility(View.VISIBLE);
        }
        // Only the exact strings "on" and "off" change the switch; any other value, or null,
        // leaves the switch and the Email Promotion description as the recycled view had them.
        String value = this.data.get(position).value;
        if (value != null) {
            // The hash code is only a quick pre-check; the equals calls decide the match, so a
            // value such as "On" matches neither branch.
            int hashCode = value.hashCode();
            if (hashCode != 3551) {
                if (hashCode == 109935 && value.equals("off")) {
                    SlidingButton dataSaverSwitch = (SlidingButton) itemView.findViewById(IdRes.data_saver_switch);
                    // For off, the switch is cleared and the Email Promotion row shows its
                    // description.
                    dataSaverSwitch.setChecked(false);
                    String itemTag = this.data.get(position).itemTag;
                    if (itemTag != null && itemTag.equals("Email Promotion")) {
                        CustomTextView descriptionText = (CustomTextView) itemView.findViewById(IdRes.notification_listitem_setting_description_text);
                        descriptionText.setVisibility(View.VISIBLE);
                    }
                }
            } else if (value.equals("on")) {
                SlidingButton dataSaverSwitch = (SlidingButton) itemView.findViewById(IdRes.data_saver_switch);
                // For on, the Email Promotion row hides its description, so that row's description
                // is visible only while its switch is off.
                dataSaverSwitch.setChecked(true);
                String itemTag = this.data.get(position).itemTag;
                if (itemTag != null && itemTag.equals("Email Promotion")) {
                    CustomTextView descriptionText = (CustomTextView) itemView.findViewById(IdRes.notification_listitem_setting_description_text);
                    descriptionText.setVisibility(View.GONE);
                }
            }
        }
        // Captures this bind's itemView and position; every rebind installs fresh listeners that
        // replace the old ones.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SwitchListener switchListener = NotificationSettingAdapter.getListener(NotificationSettingAdapter.this);
                SlidingButton dataSaverSwitch = (SlidingButton) itemView.findViewById(IdRes.data_saver_switch);
                // The checked state is read as currently set, so the listener sees the state
                // before any change it makes.
                switchListener.onSwitchChanged(dataSaverSwitch, dataSaverSwitch.isChecked(), (NotificationDataResultResItem) NotificationSettingAdapter.getData(NotificationSettingAdapter.this).get(position));
            }
        };
        itemView.setOnClickListener(clickListener);
        // The switch background gets the same call as the row, so tapping either one behaves the
        // same way.
        itemView.findViewById(IdRes.data_saver_switch_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SwitchListener switchListener = NotificationSettingAdapter.getListener(NotificationSettingAdapter.this);
                SlidingButton dataSaverSwitch = (SlidingButton) itemView.findViewById(IdRes.data_saver_switch);
                switchListener.onSwitchChanged(dataSaverSwitch, dataSaverSwitch.isChecked(), (NotificationDataResultResItem) NotificationSettingAdapter.getData(NotificationSettingAdapter.this).get(position));
            }
        });
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // The count follows whichever list was last given to the constructor or to setNewData.
        return this.data.size();
    }

    public final void setNewData(List<NotificationDataResultResItem> newData) {
        this.data = newData;
        // Without this notification the RecyclerView would keep showing the old list's rows and
        // count.
        notifyDataSetChanged();
    }

    /**
     * Used by the anonymous click listeners to reach the current list and listener through the
     * adapter.
     */
    public static final List getData(NotificationSettingAdapter adapter) {
        return adapter.data;
    }

    public static final SwitchListener getListener(NotificationSettingAdapter adapter) {
        return adapter.listener;
    }
}

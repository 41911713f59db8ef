/*
 * Backs an ExpandableListView with two structures the caller owns. headers sets the order of the
 * groups, and each header is also the key into devices, which holds that group's checks. Every
 * group lookup goes through group(), so a header with no map entry gives null, and the count and
 * child calls then throw. Rows are inflated only when convertView is null and are refilled
 * otherwise. A retry tap passes the check's id rather than its position, so the listener can find
 * the check wherever it sits in the groups.
 */
package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.mi.global.shop.R;
import com.zenvotra.tradeinsdk.model.DeviceModel;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The summary of the device checks: one group per header (failed first, then passed) with the
 * checks of that group. A failed check has a retry link that hands its id to the listener.
 */
public class ExpandableDeviceAdapter extends BaseExpandableListAdapter {

    /**
     * Receives the id of the check whose retry link was tapped.
     */
    public interface OnRetryTrigger {
        void onClickRetry(String id);
    }

    private final Context context;
    private final List<String> headers;
    /**
     * Keyed by the header strings. Every header needs an entry here, even an empty list, or
     * getChildrenCount fails on null.
     */
    private final HashMap<String, List<DeviceModel>> devices;
    private final OnRetryTrigger retryTrigger;

    public ExpandableDeviceAdapter(Context context, List<String> headers, HashMap<String, List<DeviceModel>> devices,
                                   OnRetryTrigger retryTrigger) {
        this.context = context;
        this.headers = headers;
        this.devices = devices;
        this.retryTrigger = retryTrigger;
    }

    /**
     * Turns a group position into its list by way of its header. For example, position 1 with
     * headers ["A", "B"] returns devices.get("B").
     */
    private List<DeviceModel> group(int groupPosition) {
        return devices.get(headers.get(groupPosition));
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return group(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return headers.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return group(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions. With hasStableIds false, the list does not rely on them staying
        // the same after data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups (each group's first child is 0), which hasStableIds false
        // permits.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.zv_item_result_group, parent, false);
        }
        TextView title = convertView.findViewById(R.id.zv_group_title);
        // Shows the header and its child count: a header "Failed" with 3 checks reads "Failed
        // (3)". The number uses the default locale.
        title.setText(String.format(Locale.getDefault(), "%s (%d)", headers.get(groupPosition), getChildrenCount(groupPosition)));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.zv_item_result_child, parent, false);
        }
        DeviceModel device = group(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.zv_child_name)).setText(device.name);
        TextView retry = convertView.findViewById(R.id.zv_child_retry);
        // Only the exact status "fail" shows the link. Putting the constant first means a null
        // status simply hides it.
        boolean failed = "fail".equals(device.testStatus);
        retry.setVisibility(failed ? View.VISIBLE : View.GONE);
        // Set on every call because child views are reused. The lambda captures this row's device,
        // so a tap reports this row's id.
        retry.setOnClickListener(v -> {
            if (retryTrigger != null) retryTrigger.onClickRetry(device.id);
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver clicks on child rows.
        return true;
    }
}

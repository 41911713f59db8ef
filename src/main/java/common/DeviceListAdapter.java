/*
 * A RecyclerView adapter over a list of DeviceModel rows that the caller owns. onCreateViewHolder
 * inflates one row layout and keeps its five views in a DeviceViewHolder, and onBindViewHolder
 * fills those views from the model at that position. The list is kept by reference, so the caller
 * changes it in place and then notifies the adapter to redraw rows. The status string picks which
 * one of spinner, tick or retry link is shown. The retry tap reports the holder's position as read
 * at the moment of the tap.
 */
package common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mi.global.shop.R;
import com.zenvotra.tradeinsdk.constant.ServerConfig;
import com.zenvotra.tradeinsdk.model.DeviceModel;

import java.util.List;

/**
 * The device checks in run order. A row shows its check's state: pending, running (spinner),
 * passed (tick) or failed, where a retry link hands the row's index to the listener.
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {

    /**
     * Called with the position of the row whose retry link was tapped. The index points into the
     * list given to the constructor.
     */
    public interface OnRetryTrigger {
        void onClickRetry(int idx);
    }

    /**
     * Shared with the caller: both see the same entries and the same item count.
     */
    private final List<DeviceModel> devices;
    /**
     * May be null, in which case retry taps do nothing.
     */
    private final OnRetryTrigger retryTrigger;

    public DeviceListAdapter(List<DeviceModel> devices, OnRetryTrigger retryTrigger) {
        this.devices = devices;
        this.retryTrigger = retryTrigger;
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout parameters come from the layout file.
        return new DeviceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zv_item_device, parent, false));
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        DeviceModel device = devices.get(position);
        holder.name.setText(device.name);
        // An image path is joined to the server base with one slash, so path "img/a.png" loads
        // server() + "/img/a.png". With no path, any earlier Glide load on this reused view is
        // cleared first, so an old row's image cannot arrive later and cover the gray placeholder.
        if (device.imageUri != null && !device.imageUri.isEmpty()) {
            Glide.with(holder.icon).load(ServerConfig.server() + "/" + device.imageUri).into(holder.icon);
        } else {
            Glide.with(holder.icon).clear(holder.icon);
            holder.icon.setImageResource(R.drawable.zv_ic_done_gray);
        }
        // A null status counts as empty text, so the equals checks below cannot throw. Empty or
        // any unknown status hides all three indicators, which is the pending look.
        String status = device.testStatus == null ? "" : device.testStatus;
        holder.progress.setVisibility(status.equals("testing") ? View.VISIBLE : View.GONE);
        holder.passed.setVisibility(status.equals("pass") ? View.VISIBLE : View.GONE);
        holder.retry.setVisibility(status.equals("fail") ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind because holders are reused. The position is read
        // at tap time because rows can shift after inserts or removals, and NO_POSITION is
        // skipped.
        holder.retry.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && retryTrigger != null) {
                retryTrigger.onClickRetry(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Finds each row's views once, when the row is inflated, so binding does not search the view
     * tree again.
     */
    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final ProgressBar progress;
        final ImageView passed;
        final TextView retry;

        DeviceViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.zv_device_icon);
            name = view.findViewById(R.id.zv_device_name);
            progress = view.findViewById(R.id.zv_device_progress);
            passed = view.findViewById(R.id.zv_device_passed);
            retry = view.findViewById(R.id.zv_device_retry);
        }
    }
}

/*
 * A RecyclerView adapter that shows each YRNDevModeInfo as a row with its app name and module,
 * plus its branch or IP, hiding whichever is empty. It keeps the list passed to its constructor,
 * so the owner changes that list and then calls the notify methods. Delete taps and row taps
 * report the holder's current position to a single OnDevModeListActionListener, and the owner
 * handles the change.
 */
package com.xiaomi.yrn.channel.debugui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.yrn.channel.R;
import com.xiaomi.yrn.env.entity.YRNDevModeInfo;

import java.util.List;

/**
 * YRN开发模式列表Adapter
 */
public class YRNDevModeAdapter extends RecyclerView.Adapter<YRNDevModeAdapter.ListViewHolder> {

    public static class ListViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAppName;
        private TextView tvModule;
        private TextView tvIp;
        private TextView tvBranch;
        private TextView btDelete;

        public ListViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View view) {
            tvAppName = view.findViewById(R.id.tvAppName);
            tvModule = view.findViewById(R.id.tvModule);
            tvBranch = view.findViewById(R.id.tvBranch);
            tvIp = view.findViewById(R.id.tvIp);
            btDelete = view.findViewById(R.id.btDelete);
        }
    }

    /**
     * The caller's list; the caller adds and removes items, and this adapter only reads it.
     */
    private final List<YRNDevModeInfo> devModeInfoList;

    public YRNDevModeAdapter(List<YRNDevModeInfo> list) {
        devModeInfoList = list;
    }

    @Override
    public int getItemCount() {
        return devModeInfoList.size();
    }

    /**
     * May be null, in which case taps are ignored.
     */
    private OnDevModeListActionListener onDevModeListActionListener;

    public void setOnDevModeListActionListener(OnDevModeListActionListener listener) {
        onDevModeListActionListener = listener;
    }

    @Override
    public void onBindViewHolder(final ListViewHolder holder, int position) {
        // Uses the holder's current adapter position in place of the position argument.
        position = holder.getAdapterPosition();
        if (position >= devModeInfoList.size()) {
            return;
        }
        YRNDevModeInfo devModeInfo = devModeInfoList.get(position);
        if (devModeInfo == null) {
            return;
        }
        holder.tvAppName.setText("AppName : " + devModeInfo.getAppName());
        holder.tvModule.setText("Module : " + devModeInfo.getModule());
        holder.tvBranch.setText("Branch : " + devModeInfo.getBranch());
        holder.tvIp.setText("Ip : " + devModeInfo.getIp());
        // Empty or null values hide their row, so an entry shows only its branch or its IP.
        holder.tvBranch.setVisibility(TextUtils.isEmpty(devModeInfo.getBranch()) ? View.GONE : View.VISIBLE);
        holder.tvIp.setVisibility(TextUtils.isEmpty(devModeInfo.getIp()) ? View.GONE : View.VISIBLE);
        // A new listener is set on each bind; the position is read when the tap happens, so it
        // reflects earlier removals.
        holder.btDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDevModeListActionListener != null) {
                    int position = holder.getLayoutPosition();
                    onDevModeListActionListener.onClickDelete(position);
                }
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (onDevModeListActionListener != null) {
                int pos = holder.getLayoutPosition();
                onDevModeListActionListener.onClickFill(pos);
            }
        });
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.yrn_layout_item_view_dev_mode, parent, false);
        return new ListViewHolder(view);
    }

    /**
     * 操作监听接口
     */
    public interface OnDevModeListActionListener {

        /**
         * Called with the position of the row whose delete button was tapped.
         */
        void onClickDelete(int position);

        /**
         * Called with the position of a tapped row, to fill the form from that entry.
         */
        void onClickFill(int position);
    }
}

/*
 * Shows a three-column grid of debug entries, each with an icon, a label and a click action.
 * onCreate connects the RecyclerView to a YRNKitAdapter that shares mList by reference, then
 * initData fills that list and notifies the adapter. Three entries open other debug activities;
 * the fourth only shows a message.
 */
package com.xiaomi.yrn.channel.debugui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.yrn.channel.R;
import com.xiaomi.yrn.env.utils.YRNToastUtils;

import java.util.ArrayList;
import java.util.List;

public class YRNKitActivity extends Activity {
    private RecyclerView mRecyclerView;
    private YRNKitAdapter mAdapter;
    private TextView mTitleView;
    /**
     * Shared by reference with the adapter. It is initialized here so the adapter never receives
     * null.
     */
    private List<YRNKitBean> mList = new ArrayList<>();

    /**
     * Must run after onCreate has assigned mTitleView and mAdapter, or the calls on them throw
     * NullPointerException. Clearing first stops a repeated call from duplicating the four
     * entries.
     */
    private void initData() {
        mTitleView.setText("YRN KIT");
        mList.clear();

        mList.add(new YRNKitBean(R.drawable.yrn_debug, "调试配置", (view) -> { // 调试配置
            Intent intent = new Intent(this, YRNDevModeActivity.class);
            startActivity(intent);
        }));

        mList.add(new YRNKitBean(R.drawable.yrn_info, "详细信息", (view) -> { // 详细信息
            Intent intent = new Intent(this, YRNDetailInfoActivity.class);
            startActivity(intent);
        }));

        mList.add(new YRNKitBean(R.drawable.yrn_simplify_info, "简单信息", (view) -> { // 简单信息
            Intent intent = new Intent(this, YRNSimpleInfoActivity.class);
            startActivity(intent);
        }));

        // Tapping this entry opens no screen. It only passes a message to YRNToastUtils.showLong.
        mList.add(new YRNKitBean(R.drawable.yrn_log, "log", (view) -> {
            YRNToastUtils.showLong("敬请期待");
        }));


        // The adapter reads mList directly, but RecyclerView redraws only when notified, so this
        // takes the grid from zero items to four.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrn_activity_rn_list);


        mTitleView = findViewById(R.id.titleBar);
        mRecyclerView = findViewById(R.id.recyclerView);

        mAdapter = new YRNKitAdapter(mList);
        // With three columns, the four entries form one full row of three and a second row of one.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mAdapter);

        initData();
    }


    /**
     * One grid cell: a drawable resource id, the label text, and the click action bound to the
     * cell's root view.
     */
    public static class YRNKitBean {
        public int imageResId;
        public String name;
        public View.OnClickListener listener;

        public YRNKitBean(int imageResId, String name, View.OnClickListener listener) {
            this.imageResId = imageResId;
            this.name = name;
            this.listener = listener;
        }
    }

    /**
     * Keeps the given list without copying it, so the owner's changes appear after a notify call.
     */
    public static class YRNKitAdapter extends RecyclerView.Adapter<YRNKitAdapter.ListViewHolder> {

        private final List<YRNKitBean> list;

        public YRNKitAdapter(List<YRNKitBean> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @NonNull
        @Override
        public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.yrn_layout_item_view_kit, parent, false);
            return new ListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
            // Skips binding when the position is past the list's current size, which leaves the
            // recycled cell's previous content in place.
            if (position >= list.size()) {
                return;
            }
            YRNKitBean yrnKitBean = list.get(position);
            holder.mImage.setImageResource(yrnKitBean.imageResId);
            holder.mTvDes.setText(yrnKitBean.name);
            // Setting the listener on every bind replaces any listener left by an earlier item
            // when the holder is recycled.
            holder.mRoot.setOnClickListener(yrnKitBean.listener);
        }

        public static class ListViewHolder extends RecyclerView.ViewHolder {
            private View mRoot;
            private ImageView mImage;
            private TextView mTvDes;

            public ListViewHolder(View itemView) {
                super(itemView);
                initViews(itemView);
            }

            private void initViews(View itemView) {
                mRoot = itemView.findViewById(R.id.root);
                mImage = itemView.findViewById(R.id.iv_image);
                mTvDes = itemView.findViewById(R.id.tvDes);
            }
        }
    }
}

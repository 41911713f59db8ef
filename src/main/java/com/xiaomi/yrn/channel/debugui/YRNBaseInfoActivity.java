/*
 * Shows a title bar above a vertical, divided list of key/value rows, and subclasses supply the
 * rows by overriding initData. onCreate builds the views and attaches mAdapter before calling
 * initData, and the adapter holds the same infoList object. Rows added there during onCreate are
 * therefore picked up by the list's first layout, while later changes need a notify call on
 * mAdapter. Each row shows key and value, and a row whose key contains "appName" is drawn as a
 * centered, tinted header with the key hidden.
 */
package com.xiaomi.yrn.channel.debugui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.yrn.channel.R;

import java.util.ArrayList;
import java.util.List;

public class YRNBaseInfoActivity extends Activity {
    /**
     * Shared by reference with mAdapter, so assigning a new list to this field would not reach the
     * adapter; mutate it in place instead.
     */
    protected List<YRNInfoBean> infoList = new ArrayList<>();
    protected TextView mTitleView; // 顶部标题
    protected RecyclerView mRecyclerView;
    protected YRNInfoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrn_activity_rn_list);
        mTitleView = findViewById(R.id.titleBar);
        mRecyclerView = findViewById(R.id.recyclerView);
        mAdapter = new YRNInfoAdapter(infoList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(getBaseContext(), DividerItemDecoration.VERTICAL));
        // Runs last, so overrides can already use mTitleView, mRecyclerView and mAdapter.
        initData();
    }

    /**
     * Hook for subclasses to fill infoList and set the title; does nothing by default.
     */
    protected void initData() {

    }

    public static class YRNInfoAdapter extends RecyclerView.Adapter<YRNInfoAdapter.ListViewHolder> {
        private final List<YRNInfoBean> list;

        public YRNInfoAdapter(List<YRNInfoBean> list) {
            this.list = list;
        }

        @Override
        public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.yrn_layout_item_view_about_info, parent, false);
            return new ListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ListViewHolder holder, int position) {
            // A position past the end leaves the holder showing whatever a recycled row last held.
            if (position >= list.size()) return;
            YRNInfoBean bean = list.get(position);
            holder.tvName.setText(bean.key);
            holder.tvDes.setText(bean.value);
            // A null key reaches contains inside this try, so the exception is printed and the row
            // keeps the visibility, gravity and background its recycled view last had.
            try {
                // Substring match, so a key such as "appNameCn" is also drawn as a header.
                if (bean.key.contains("appName")) {
                    holder.tvName.setVisibility(View.GONE);
                    holder.tvDes.setGravity(Gravity.CENTER);
                    holder.mRoot.setBackgroundColor(Color.parseColor("#CCFFCC"));
                } else {
                    // All three properties are reset because holders are recycled; otherwise a
                    // former header's hidden name and tint would carry over to a normal row.
                    holder.tvName.setVisibility(View.VISIBLE);
                    holder.tvDes.setGravity(Gravity.START);
                    holder.mRoot.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up the three child views once per inflated row, so binding does no view lookups.
         */
        public static class ListViewHolder extends RecyclerView.ViewHolder {
            private View mRoot;
            private TextView tvName;
            private TextView tvDes;

            public ListViewHolder(View itemView) {
                super(itemView);
                initViews(itemView);
            }

            private void initViews(View itemView) {
                mRoot = itemView.findViewById(R.id.root);
                tvName = itemView.findViewById(R.id.tvName);
                tvDes = itemView.findViewById(R.id.tvDes);
            }
        }
    }

    /**
     * Plain mutable key/value pair; the adapter reads both fields directly.
     */
    public static class YRNInfoBean {

        public String key;
        public String value;

        public YRNInfoBean(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}

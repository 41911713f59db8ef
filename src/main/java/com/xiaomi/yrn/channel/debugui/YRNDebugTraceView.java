/*
 * Overlay panel that records trace events from the YRNTraceManager singleton into a scrolling list
 * while tracing is on, and lets the user clear, save or close it. The listener registered in init
 * may run on any thread. It builds each bean there, then posts the add and refresh to a
 * main-looper handler, so mList is only changed on the main thread. Nothing is kept until
 * startTrace is called, and stopTrace turns recording off and queues a clear. Save writes the list
 * as JSON to a new file in the external cache directory, and close only notifies the host through
 * OnYRNDebugTraceActionListener.
 */
package com.xiaomi.yrn.channel.debugui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.yrn.channel.R;
import com.xiaomi.yrn.env.trace.YRNTraceEvent;
import com.xiaomi.yrn.env.trace.YRNTraceManager;
import com.xiaomi.yrn.env.utils.YRNCommonUtils;
import com.xiaomi.yrn.env.utils.YRNFileUtils;
import com.xiaomi.yrn.env.utils.YRNJsonParserUtils;
import com.xiaomi.yrn.env.utils.YRNToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class YRNDebugTraceView extends RelativeLayout implements View.OnClickListener {

    //列表
    private RecyclerView mRecyclerView;
    //列表适配器
    private YRNDebugTraceAdapter mAdapter;

    private TextView mTvSavePath;
    //列表数据源
    private final List<YRNDebugTraceBean> mList = new ArrayList<>();
    private OnYRNDebugTraceActionListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Checked as each event arrives, so events fired before startTrace or after stopTrace are
     * dropped rather than queued.
     */
    private boolean mTracing = false;

    public YRNDebugTraceView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The file name carries the current milliseconds, so each save makes a new file, for example
     * yrn_sdk_trace_<millis>.txt, instead of overwriting the last one. An empty list shows a toast
     * and writes nothing.
     */
    private void saveTrace() {
        if (mList == null || mList.size() == 0) {
            YRNToastUtils.showLong("内容为空~");
            return;
        }
        String path = getContext().getExternalCacheDir().getAbsolutePath() + File.separator;
        String name = "yrn_sdk_trace_" + System.currentTimeMillis() + ".txt";
        YRNFileUtils.writeTxtToFile(YRNJsonParserUtils.toJsonString(this.mList), path, name);
        mTvSavePath.setVisibility(View.VISIBLE);
        // The label stays visible and is replaced on the next save.
        mTvSavePath.setText("上次保存：" + path + name);
    }

    protected void init(Context context) {
        // Inflating with attachToRoot true makes the children part of this view, which is why
        // plain findViewById on this works below.
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.yrn_debug_trace_view, this, true);

        findViewById(R.id.yrn_trace_close).setOnClickListener(this);
        findViewById(R.id.yrn_trace_clear).setOnClickListener(this);
        findViewById(R.id.yrn_trace_save).setOnClickListener(this);

        mTvSavePath = findViewById(R.id.yrn_trace_save_path);

        mRecyclerView = view.findViewById(R.id.yrn_trace_recyclerView);
        mAdapter = new YRNDebugTraceAdapter(mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);

        // The event is appended and the UI refreshed on the main thread via mHandler.
        YRNTraceManager.getInstance().setTraceListener(event -> {
            if (event == null) return;
            if (!mTracing) return;
            // The text and time are captured on the calling thread when the event arrives, not
            // when the main thread later adds the bean.
            YRNDebugTraceBean bean = new YRNDebugTraceBean(event, event.toString(), YRNCommonUtils.getCurrentDate());
            mHandler.post(() -> {
                mList.add(bean);
                mAdapter.notifyDataSetChanged();
                // Keeps the newest event, the last row, in view.
                mRecyclerView.scrollToPosition(mList.isEmpty() ? 0 : mList.size() - 1);
            });
        });
    }

    @Override
    public void onClick(View v) {
        // Closing notifies the host and drops any queued clear, but leaves mTracing unchanged;
        // stopping is a separate call.
        if (v.getId() == R.id.yrn_trace_close) {
            if (mListener != null)
                mListener.onClickClose();
            if (mHandler != null)
                mHandler.removeCallbacks(mClearRunnable);
        } else if (v.getId() == R.id.yrn_trace_clear) {
            // Posted rather than run inline so it queues behind adds already posted, and those
            // rows are cleared too.
            mHandler.post(mClearRunnable);
        } else if (v.getId() == R.id.yrn_trace_save) {
            saveTrace();
        }
    }

    public void setOnDebugTraceListener(OnYRNDebugTraceActionListener listener) {
        mListener = listener;
    }

    public void startTrace() {
        // Repeated calls have no further effect.
        if (mTracing) return;
        mTracing = true;
    }

    public void stopTrace() {
        mTracing = false;
        // A stopped session therefore ends with an empty list once the queued clear runs.
        mHandler.post(mClearRunnable);
    }

    /**
     * Kept as one instance so removeCallbacks in onClick can cancel exactly this pending clear.
     */
    private final Runnable mClearRunnable = new Runnable() {
        @Override
        public void run() {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
    };

    public interface OnYRNDebugTraceActionListener {
        void onClickClose();
    }

    /**
     * Only content is shown in the list, but saveTrace hands the whole list, with every field of
     * each bean, to the JSON serializer.
     */
    public static class YRNDebugTraceBean {

        public YRNTraceEvent event;
        public String content;
        public String timeStamp;

        public YRNDebugTraceBean(YRNTraceEvent event, String content, String timeStamp) {
            this.event = event;
            this.content = content;
            this.timeStamp = timeStamp;
        }
    }

    /**
     * Binds each bean's content string to the row's single text view.
     */
    public static class YRNDebugTraceAdapter extends RecyclerView.Adapter<YRNDebugTraceAdapter.ListViewHolder> {

        private final List<YRNDebugTraceBean> list;

        public YRNDebugTraceAdapter(List<YRNDebugTraceBean> list) {
            this.list = list;
        }

        @Override
        public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.yrn_layout_item_view_debug_trace, parent, false);
            return new ListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ListViewHolder holder, int position) {
            // A position past the end leaves the recycled row's old text in place.
            if (position >= list.size()) return;
            YRNDebugTraceBean bean = list.get(position);
            holder.tvName.setText(bean.content);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public static class ListViewHolder extends RecyclerView.ViewHolder {

            private TextView tvName;

            public ListViewHolder(View itemView) {
                super(itemView);
                initViews(itemView);
            }

            private void initViews(View itemView) {
                tvName = itemView.findViewById(R.id.tvName);
            }
        }
    }

}

/*
 * A full-size overlay that switches between a loading state and an error-with-retry state by
 * setting the visibility of four inflated children. It hides itself as a whole on dismiss. Retry
 * button clicks are forwarded to the listener last set through setOnRetryListener.
 */
package com.xiaomi.yrn.view.defaultui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.yrn.env.api.outer.IYRNLoadingRetryViewProvider;
import com.xiaomi.yrn.view.R;

public class YRNLoadingOrRetryView extends FrameLayout implements IYRNLoadingRetryViewProvider {

    private View mLoadingView;
    private View mIvError;
    private View mTvLoadError;
    private View mBtnRetry;

    private OnClickListener onRetryBtnClickListener;

    public YRNLoadingOrRetryView(@NonNull Context context) {
        this(context, null);
    }

    public YRNLoadingOrRetryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YRNLoadingOrRetryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the inflater adds the layout to this view and returns this view.
        // The lookups below therefore search this view's own children.
        View root = inflater.inflate(R.layout.yrn_loading_or_retry, this, true);
        mLoadingView = root.findViewById(R.id.loadingView);
        mIvError = root.findViewById(R.id.ivError);
        mTvLoadError = root.findViewById(R.id.tvLoadError);
        mBtnRetry = root.findViewById(R.id.btnRetry);
        // The lambda reads the listener field at click time, so the listener can be set or
        // replaced after construction. While it is null, clicks do nothing.
        mBtnRetry.setOnClickListener(v -> {
            if (onRetryBtnClickListener != null) {
                onRetryBtnClickListener.onClick(v);
            }
        });
    }

    private void visibleView(View view, boolean isVisible) {
        // Skips ids that findViewById did not find in the layout, where the field holds null.
        if (view != null) {
            view.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    @Override
    public void dismiss() {
        // Only the outer view is hidden. The children keep their last states until showLoading or
        // showRetry is called again.
        setVisibility(View.GONE);
    }

    @Override
    public void setOnRetryListener(@Nullable OnClickListener onRetryListener) {
        this.onRetryBtnClickListener = onRetryListener;
    }

    @Override
    public void showLoading() {
        setVisibility(View.VISIBLE);
        visibleView(mLoadingView, true);
        visibleView(mIvError, false);
        visibleView(mTvLoadError, false);
        visibleView(mBtnRetry, false);
    }

    @Override
    public void showRetry() {
        setVisibility(View.VISIBLE);
        visibleView(mLoadingView, false);
        visibleView(mIvError, true);
        visibleView(mTvLoadError, true);
        visibleView(mBtnRetry, true);
    }

    @Override
    public View getView() {
        return this;
    }
}

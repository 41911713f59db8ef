/*
 * A ScrollView that reports each scroll change to at most one registered listener, passing only
 * the new vertical offset.
 */
package com.mi.global.bbs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView{

    private OnScrollListener listener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 滚动的回调接口
     *
     */
    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    /**
     * 重写onScrollChanged方法 主要是调用接口的Scroll方法
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scroll changes are handled by the superclass alone.
        if (listener != null) {
            // Only t, the new top offset, is passed on; the horizontal and old positions are
            // dropped.
            listener.onScroll(t);
        }
    }

    /**
     * 设置滚动接口
     *
     */
    public void setOnScrollListener(OnScrollListener listener) {
        // Replaces any earlier listener, and passing null stops notifications.
        this.listener = listener;
    }
}

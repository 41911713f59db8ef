package com.xiaomi.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that takes part in nested scrolling with its parent (the layout managers of
 * the manager package switch its own scrolling on and off).
 */
public class NestedRecyclerView extends RecyclerView {

    /**
     * Told when the list reaches its end, so that a nested child list at the bottom takes the
     * scrolling over (hasFocus true), and when it leaves the end again (false); reset once it is
     * back at its top.
     */
    public interface StateListener {
        void onStateChanged(boolean hasFocus);

        void onStateReset();
    }

    private StateListener stateListener;
    private boolean childHasFocus;

    public NestedRecyclerView(Context context) {
        this(context, null);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(true);
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (stateListener == null) {
            return;
        }
        boolean atEnd = !canScrollVertically(1);
        if (atEnd != childHasFocus) {
            childHasFocus = atEnd;
            stateListener.onStateChanged(atEnd);
        }
        if (!canScrollVertically(-1)) {
            stateListener.onStateReset();
        }
    }
}

/*
 * Lays out a refresh header above a content view and moves both down by a shared offset, spinner,
 * as the user drags the content from its top. onInterceptTouchEvent takes the gesture once a
 * downward drag passes the touch slop with the content at its top. onTouchEvent then feeds halved
 * finger movement to moveSpinner, which relays out the children and tells the header. Lifting the
 * finger calls release, which animates the offset either to the header height and a refresh, or
 * back to zero. finishRefresh waits the delay the header asks for and animates the offset back to
 * zero.
 */
package com.mi.global.shopcomponents.widget.refreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.mi.global.shopcomponents.widget.refreshlayout.api.RefreshHeader;
import com.mi.global.shopcomponents.widget.refreshlayout.api.RefreshKernel;
import com.mi.global.shopcomponents.widget.refreshlayout.api.RefreshLayout;
import com.mi.global.shopcomponents.widget.refreshlayout.constant.RefreshState;
import com.mi.global.shopcomponents.widget.refreshlayout.listener.OnRefreshListener;

/**
 * Pull-to-refresh layout: its children are a header (a RefreshHeader) and the content. Pulling the
 * content down from its top moves both down; released past the header's height it refreshes,
 * keeping the header shown until finishRefresh.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {

    /**
     * Finger movement is halved before it moves the spinner: a 40px drag moves the header and
     * content 20px.
     */
    private static final float DRAG_RATE = 0.5f;

    private RefreshHeader header;
    private View content;
    private OnRefreshListener refreshListener;
    private RefreshState state = RefreshState.None;
    private boolean enableLoadMore = true;
    private boolean enableRefresh = true;
    /**
     * Downward offset in pixels of the content's top and the header's bottom; onLayout places
     * children by it and onDraw sizes the background strip by it.
     */
    private int spinner;
    private float lastY;
    private float downY;
    private boolean dragging;
    private final int touchSlop;
    private ValueAnimator animator;
    private final Paint backgroundPaint = new Paint();

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        backgroundPaint.setColor(0);
        // A ViewGroup skips onDraw by default; this lets onDraw paint the background strip.
        setWillNotDraw(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The first RefreshHeader child becomes the header, and the first child not taken as
            // header becomes content, the view whose scroll position the top check reads.
            if (header == null && child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
            } else if (content == null) {
                content = child;
            }
        }
    }

    private int headerHeight() {
        // This is zero before measuring or without a header, and moveSpinner and release treat
        // zero as having no threshold, so the state never becomes ReleaseToRefresh.
        return header == null ? 0 : header.getView().getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header != null && child == header.getView()) {
                // The header gets the full width and an unspecified height, so it keeps its
                // natural height; every other child is given the layout's exact size.
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (header != null) {
            View h = header.getView();
            int hh = h.getMeasuredHeight();
            // The header sits directly above the offset: at spinner 0 it spans -hh to 0, hidden
            // above the top edge, and at spinner equal to hh it is fully shown.
            h.layout(0, spinner - hh, width, spinner);
            if (changed) {
                // Tells the header its height and a max drag of twice that, only when the layout
                // bounds changed.
                header.onInitialized(this, hh, hh * 2);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null || child != header.getView()) {
                child.layout(0, spinner, width, spinner + child.getMeasuredHeight());
            }
        }
    }

    private boolean contentAtTop() {
        // With no content view the layout counts as at its top, so a drag can start.
        return content == null || !canScrollDown(content);
    }

    private static boolean canScrollDown(View view) {
        // canScrollVertically(-1) asks whether the view can still scroll toward its top; if it or
        // any visible descendant can, the pull scrolls that view instead of the header.
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScrollDown(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || !enableRefresh || header == null || state == RefreshState.Refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the slop, with nothing left to scroll up, takes the
                // gesture; resetting lastY here keeps the slop distance itself from jumping the
                // header.
                if (ev.getY() - downY > touchSlop && contentAtTop()) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While refreshing, touches are not consumed, so the header cannot be dragged while it is
        // held open.
        if (!isEnabled() || !enableRefresh || header == null || state == RefreshState.Refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - lastY) * DRAG_RATE;
                lastY = ev.getY();
                // Example: at spinner 60, a finger moving up 30px gives dy -15 and spinner 45; the
                // max keeps a hard upward drag from giving a negative offset.
                moveSpinner(Math.max(0, spinner + (int) dy), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                release();
                return true;
            default:
                return true;
        }
    }

    private void moveSpinner(int value, boolean isDragging) {
        spinner = value;
        int hh = headerHeight();
        if (isDragging) {
            // Only drags change state here; animation steps pass false, so they leave
            // RefreshReleased and RefreshFinish alone. With hh 100, offset 99 gives
            // PullDownToRefresh and offset 100 gives ReleaseToRefresh.
            setState(hh > 0 && value >= hh ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        }
        if (header != null) {
            // percent is the offset over the header height, 1.5 at offset 150 with hh 100; it is 0
            // when the header height is 0, which avoids dividing by zero.
            header.onMoving(isDragging, hh == 0 ? 0f : value / (float) hh, value, hh, hh * 2);
        }
        requestLayout();
        invalidate();
    }

    private void release() {
        int hh = headerHeight();
        // At or past the header's height the offset settles at that height and refreshes; short of
        // it, the offset slides back to zero and the state returns to None.
        if (hh > 0 && spinner >= hh) {
            setState(RefreshState.RefreshReleased);
            header.onReleased(this, hh, hh * 2);
            animateSpinner(hh, () -> {
                // finishRefresh may have set RefreshFinish while this animation ran; in that case
                // no refresh starts and the listener is not called.
                if (state != RefreshState.RefreshReleased) {
                    return;
                }
                setState(RefreshState.Refreshing);
                header.onStartAnimator(this, hh, hh * 2);
                if (refreshListener != null) {
                    refreshListener.onRefresh(this);
                }
            });
        } else {
            animateSpinner(0, () -> setState(RefreshState.None));
        }
    }

    private void animateSpinner(int to, Runnable end) {
        // Only one animation drives the offset; starting a new one cancels the old one, and the
        // old one's end action is then skipped.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, to);
        animator.setDuration(250);
        animator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue(), false));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after onAnimationCancel as well; this flag stops a
            // cancelled animation's end action from running.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    private void setState(RefreshState newState) {
        // Repeated moves within the same state do not notify the header again.
        if (state == newState) {
            return;
        }
        RefreshState old = state;
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
    }

    /** Starts a refresh as if the user had pulled: the header shows and the listener is told. */
    public boolean autoRefresh() {
        if (header == null || state == RefreshState.Refreshing) {
            return false;
        }
        // Behaves as if the user had dragged exactly to the threshold, so release takes the
        // refresh path once the header has been measured.
        spinner = headerHeight();
        release();
        return true;
    }

    public RefreshState getState() {
        return state;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
        return this;
    }

    /** Whether pulling the content down refreshes it. */
    public RefreshLayout setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
        return this;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /** Shows the header's finished state for the time it asks, then hides it. */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // When no refresh is under way, this only hides a header that is still shown and does not
        // tell it that a refresh finished.
        if (state != RefreshState.Refreshing && state != RefreshState.RefreshReleased) {
            if (spinner != 0) {
                animateSpinner(0, () -> setState(RefreshState.None));
            }
            return this;
        }
        // The header's returned delay keeps the finished state visible: with 500 ms the header
        // stays open 500 ms, then slides up over 250 ms. A negative delay counts as 0.
        int delay = header == null ? 0 : header.onFinish(this, success);
        setState(RefreshState.RefreshFinish);
        postDelayed(() -> animateSpinner(0, () -> setState(RefreshState.None)), Math.max(0, delay));
        return this;
    }

    /** Finishes the refresh (as a success) after the given delay in milliseconds. */
    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> finishRefresh(true), Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }

    @Override
    public RefreshKernel requestDrawBackground(RefreshHeader header, int backgroundColor) {
        backgroundPaint.setColor(backgroundColor);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paints from the top down to the offset, the area the pulled header uncovers; onDraw runs
        // before the children draw, so the strip lies behind them.
        if (spinner > 0 && backgroundPaint.getColor() != 0) {
            canvas.drawRect(0, 0, getWidth(), spinner, backgroundPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops updates to a detached view and, through the cancelled flag, skips
        // the pending end action.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}

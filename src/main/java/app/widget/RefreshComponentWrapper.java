/*
 * Adapts any View to the RefreshComponent interface used by the refresh layout. When the wrapped
 * view itself implements RefreshComponent, the drag, state, lifecycle and color callbacks are
 * forwarded to it. Otherwise those callbacks do nothing, and spinner style and background are
 * worked out from the view's layout params. Subclasses built with the Context constructor have no
 * wrapped view and stand in as themselves.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.animation.AnimationType;
import app.animation.RefreshState;
import com.mi.global.shopcomponents.widget.refreshlayout.SmartRefreshLayout;

import app.refresh.RefreshComponent;
import app.refresh.RefreshKernel;
import app.refresh.RefreshLayout;

public abstract class RefreshComponentWrapper extends RelativeLayout implements RefreshComponent {

    /**
     * Null when built from Context and attributes; getView then returns this wrapper, and every
     * callback falls back to its default.
     */
    protected View wrappedView;
    /**
     * Cached result of getSpinnerStyle, null until first resolved; when the wrapped view is a
     * RefreshComponent its style is asked for each time instead of being cached.
     */
    protected AnimationType spinnerStyle = null;

    protected RefreshComponentWrapper(View wrappedView) {
        super(wrappedView.getContext(), null, 0);
        this.wrappedView = wrappedView;
    }

    protected RefreshComponentWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int boundsHeight) {
        if (wrappedView instanceof RefreshComponent) {
            RefreshComponent refreshHeader = (RefreshComponent) wrappedView;
            refreshHeader.onHorizontalDrag(percent, offset, boundsHeight);
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // False when there is no wrapped component, so horizontal drag is off by default.
        return wrappedView instanceof RefreshComponent && ((RefreshComponent) wrappedView).isSupportHorizontalDrag();
    }

    @Override
    public AnimationType getSpinnerStyle() {
        // Resolution order is the cached value, the wrapped component's own style, the
        // spinnerStyle in SmartRefreshLayout layout params, Scale for a height of 0 or
        // MATCH_PARENT, and Translate otherwise.
        if (spinnerStyle != null) {
            return spinnerStyle;
        } else if (wrappedView instanceof RefreshComponent) {
            return ((RefreshComponent) wrappedView).getSpinnerStyle();
        } else if (wrappedView != null) {
            ViewGroup.LayoutParams lp = wrappedView.getLayoutParams();
            if (lp instanceof SmartRefreshLayout.LayoutParams) {
                AnimationType style = ((SmartRefreshLayout.LayoutParams) lp).spinnerStyle;
                if ((spinnerStyle = style) != null) {
                    return spinnerStyle;
                }
            }

            if (lp != null) {
                // For example, a wrapped view with height MATCH_PARENT resolves to Scale, while
                // one with a fixed 60-pixel height or WRAP_CONTENT falls through to Translate.
                if (lp.height == 0 || lp.height == LayoutParams.MATCH_PARENT) {
                    return spinnerStyle = AnimationType.Scale;
                }
            }
        }

        return spinnerStyle = AnimationType.Translate;
    }

    @Override
    public View getView() {
        // The view the refresh layout works with is the wrapped view when there is one, otherwise
        // this wrapper.
        return null == wrappedView ? this : wrappedView;
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (wrappedView instanceof RefreshComponent) {
            ((RefreshComponent) wrappedView).onReleased(refreshLayout, height, maxDragHeight);
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (wrappedView instanceof RefreshComponent) {
            ((RefreshComponent) wrappedView).onStartAnimator(refreshLayout, height, maxDragHeight);
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (wrappedView instanceof RefreshComponent) {
            return ((RefreshComponent) wrappedView).onFinish(refreshLayout, success);
        }
        // Without a wrapped component, the finish result is 0.
        return 0;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        // A wrapped component initializes itself; a plain view with SmartRefreshLayout params
        // instead has the kernel draw that params' backgroundColor for this wrapper.
        if (wrappedView instanceof RefreshComponent) {
            ((RefreshComponent) wrappedView).onInitialized(kernel, height, maxDragHeight);
        } else if (wrappedView != null) {
            ViewGroup.LayoutParams lp = wrappedView.getLayoutParams();
            if (lp instanceof SmartRefreshLayout.LayoutParams) {
                SmartRefreshLayout.LayoutParams slp = (SmartRefreshLayout.LayoutParams) lp;
                kernel.requestDrawBackgroundFor(this, slp.backgroundColor);
            }
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (wrappedView instanceof RefreshComponent) {
            ((RefreshComponent) wrappedView).onMoving(isDragging, percent, offset, height, maxDragHeight);
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (wrappedView instanceof RefreshComponent) {
            ((RefreshComponent) wrappedView).onStateChanged(refreshLayout, oldState, newState);
        }
    }

    @Override
    @Deprecated
    public void setPrimaryColors(int... colors) {
        // Colors go only to a wrapped component; the wrapper itself ignores them.
        if (wrappedView instanceof RefreshComponent) {
            ((RefreshComponent) wrappedView).setPrimaryColors(colors);
        }
    }
}

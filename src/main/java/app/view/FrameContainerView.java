/*
 * Layout node that runs inherited BaseFrameView logic while presenting a ViewWrapper, built from
 * the SDK context, as its real Android view. The VirtualView methods draw, applyLayout and
 * applyMeasure reach the base logic through super, while this class's own overrides of
 * drawChildren, drawBackground, onComLayout and onComMeasure either do nothing or forward to the
 * host view. Factory builds a fresh node with its own host view on every create call.
 */
package app.view;

import android.graphics.Canvas;
import android.view.View;

import app.base.BaseSdk;
import layout.BaseFrameView;
import widget.ViewNode;
import widget.ViewParams;

public class FrameContainerView extends BaseFrameView implements VirtualView {
    @org.jetbrains.annotations.NotNull
    private ViewWrapper hostView;

    public FrameContainerView(@org.jetbrains.annotations.NotNull BaseSdk sdk, @org.jetbrains.annotations.NotNull ViewParams params) {
        super(sdk, params);
        ViewWrapper viewWrapper = new ViewWrapper(sdk.getContext());

        this.hostView = viewWrapper;
        // Wire ViewWrapper to delegate back to this view
        this.hostView.setVirtualView(this);
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public View getView() {
        ViewWrapper hostView = this.hostView;
        return (View) hostView;
    }

    @Override
    public boolean isContainer() {
        return true;
    }

    @Override
    public void draw(@org.jetbrains.annotations.NotNull Canvas canvas) {
        // super.drawChildren skips the empty override below, so children are painted only through
        // draw; calling this.drawChildren paints nothing.
        super.drawChildren(canvas);
    }

    @Override
    public void applyLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onComLayout(changed, left, top, right, bottom);
    }

    @Override
    public void comLayout(int left, int top, int right, int bottom) {
        // Only left and top are kept in the inherited fields; View.layout then positions the host
        // view with all four edges.
        this.left = left;
        this.top = top;
        this.hostView.layout(left, top, right, bottom);
    }

    @Override
    public void applyMeasure(int widthSpec, int heightSpec) {
        // super reaches the base measuring code directly, whereas the onComMeasure override below
        // would hand the specs to the host view instead.
        super.onComMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void drawBackground(@org.jetbrains.annotations.NotNull Canvas canvas) {
        // Intentionally empty
    }

    @Override
    public void drawChildren(@org.jetbrains.annotations.NotNull Canvas canvas) {
        // Intentionally empty
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        // Position and size host View via layout
        this.hostView.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onComMeasure(int widthSpec, int heightSpec) {
        // Measure host View directly
        this.hostView.measure(widthSpec, heightSpec);
    }

    public static class Factory implements ViewNode.Factory {
        @Override
        @org.jetbrains.annotations.NotNull
        public ViewNode create(@org.jetbrains.annotations.NotNull BaseSdk sdk, @org.jetbrains.annotations.NotNull ViewParams params) {
            return new FrameContainerView(sdk, params);
        }
    }
}

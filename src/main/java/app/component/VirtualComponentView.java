/*
 * Adapts an Android view so that a virtual-view layout engine can measure and lay it out. Each
 * com-prefixed call and measureComponent forwards directly to the standard View measure,
 * onMeasure, layout or onLayout method on this same view. The view also holds the VirtualView
 * model that the host attaches and reads back.
 */
package app.component;

import android.content.Context;
import android.view.View;

import virtualview.ComponentHost;
import virtualview.ComponentMeasurable;
import app.view.VirtualView;

public class VirtualComponentView extends ComponentView implements ComponentMeasurable, ComponentHost {

    /**
     * Set only through setVirtualView and returned by getVirtualView; it stays null until a model
     * is attached.
     */
    protected VirtualView mComponent;

    public VirtualComponentView(Context context) {
        super(context);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public View getHolderView() {
        // Returns null, so no separate holder view is exposed; callers must handle the null.
        return null;
    }

    @Override
    public void attachViews() {

    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        this.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        this.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public VirtualView getVirtualView() {
        return mComponent;
    }

    @Override
    public void setVirtualView(VirtualView componentModel) {
        this.mComponent = componentModel;
    }

    @Override
    public int getType() {
        return -1;
    }

}

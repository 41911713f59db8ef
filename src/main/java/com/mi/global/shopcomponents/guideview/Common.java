package com.mi.global.shopcomponents.guideview;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

class Common {

    /**
     * 将Component转化为{@link View}
     * @param inflater The LayoutInflater used to inflater xml layout file.
     * @param component
     * @return a view for a component
     */
    static View componentToView(LayoutInflater inflater,Component component){
        View view=component.getView(inflater);
        // WRAP_CONTENT lets the component view size itself; MaskView places it using the offsets,
        // anchor and fit position copied below.
        MaskView.LayoutParams params=new MaskView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.offsetX=component.getXOffset();
        params.offsetY=component.getYOffset();
        params.targetAnchor=component.getAnchor();

        // The fit position from the component is stored as targetParentPosition.
        params.targetParentPosition=component.getFitPosition();

        view.setLayoutParams(params);

        return view;
    }

    /**
     * Get the absolute position of sepecific view.The absolute position
     * is relative to the window of this application.
     * @param view
     * @param paddingLeft
     * @param paddingTop
     * @return Rect which place the view's absolute position
     */
    static Rect getViewAbsRect(View view, int paddingLeft, int paddingTop){
        // use the location of self as target view
        int[] location=new int[2];
        // getLocationInWindow gives coordinates relative to the window, so the rect is
        // window-relative rather than screen-relative.
        view.getLocationInWindow(location);
        Rect rect=new Rect();
        // Uses measured sizes, so a view that has not been measured yet yields an empty rect.
        // Example: location (40, 200), size 100x50 and padding (10, 20) give (30, 180, 130, 230).
        rect.set(location[0],location[1],location[0]+view.getMeasuredWidth(),location[1]+view.getMeasuredHeight());
        // adjust for HighlightView's padding and margin
        rect.offset(-paddingLeft,-paddingTop);
        return rect;
    }
}

/*
 * A FrameLayout that can report the time of its first drawing and that passes on only part of the
 * system window insets. A caller sets firstRender and a listener, and the next dispatchDraw
 * reports the elapsed realtime once. fitSystemWindows zeroes the left, top and right insets before
 * passing them to FrameLayout.
 */
package com.mi.global.shopcomponents.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import render.ICustomInsetsRenderTime;

public final class CustomInsetsFrameLayout extends FrameLayout {

    private ICustomInsetsRenderTime renderTimeListener;
    /**
     * Off by default, so no render time is reported unless a caller turns this on.
     */
    private boolean firstRender = false;

    public void setFirstRender(boolean firstRender) {
        this.firstRender = firstRender;
    }
    public CustomInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public CustomInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // The flag is cleared only when a listener is present, so if none is set yet the report
        // waits for a later draw.
        if(firstRender){
            if(renderTimeListener != null) {
                firstRender = false;
                // The time is taken after the children have drawn, because super.dispatchDraw runs
                // first.
                renderTimeListener.onRenderTime(SystemClock.elapsedRealtime());
                Log.d("RENDER - TIME", "-> CustomInsetsFrameLayoutTime : " + SystemClock.elapsedRealtime());
            }
        }

    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // keep only the bottom inset
        Rect newInsets = insets;
        // newInsets is the same object as insets, so the caller's Rect is changed too.
        newInsets.left = 0;
        newInsets.top = 0;
        newInsets.right = 0;
        return super.fitSystemWindows(newInsets);
    }

    public void setICustomInsetsRenderTime(ICustomInsetsRenderTime rdt){
        renderTimeListener = rdt;
    }
}

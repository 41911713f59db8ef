/*
 * A FrameLayout that keeps only the bottom inset when system window insets arrive, and that can
 * report the time of its first completed draw to a listener.
 */
package com.mi.global.shopcomponents.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.mi.global.shopcomponents.util.RenderTimeListener;

public final class CustomInsetsFrameLayout extends FrameLayout {
  private RenderTimeListener renderTimeListener;
  private boolean firstRender = false;

  @SuppressWarnings("UnusedDeclaration")
  public CustomInsetsFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @SuppressWarnings("UnusedDeclaration")
  public CustomInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    // Reports once: the flag is cleared before the callback, so later draws stay silent until
    // setFirstRender(true) is called again. Without a listener, the flag stays set.
    if (firstRender && renderTimeListener != null) {
      firstRender = false;
      renderTimeListener.onRenderTime(SystemClock.elapsedRealtime());
      Log.d("RENDER - TIME", "-> CustomInsetsFrameLayoutTime : " + SystemClock.elapsedRealtime());
    }
  }

  @Override protected boolean fitSystemWindows(Rect insets) {
    // Zeroing these before the default handling means only insets.bottom can be applied.
    insets.left = 0;
    insets.top = 0;
    insets.right = 0;
    return super.fitSystemWindows(insets);
  }

  public void setFirstRender(boolean firstRender) {
    this.firstRender = firstRender;
  }

  public void setICustomInsetsRenderTime(RenderTimeListener renderTimeListener) {
    this.renderTimeListener = renderTimeListener;
  }
}

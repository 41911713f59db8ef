/*
 * A process-wide singleton that puts views into overlay windows through WindowManager and lets the
 * user drag them; a touch that ends exactly where it began is passed on as a click to one shared
 * listener. show stores the context, tracks the view in mViewList, makes this manager the view's
 * touch listener and saves the window LayoutParams as the view's tag, and dragging reads and
 * updates that tag. hide and clear remove tracked views from the window. The touch fields and the
 * window manager are shared by all shown views.
 */
package com.xiaomi.yrn.channel.debugui;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class YRNFloatingViewManager implements View.OnTouchListener {
    /**
     * The context from the last show call; it is used to get the window service and the status bar
     * height.
     */
    private Context mContext;
    private View.OnClickListener mListener;
    private WindowManager mWindowManager;
    /**
     * Offset of the finger inside the view when it goes down, kept so the view does not jump while
     * it is dragged.
     */
    private float mInViewX;
    private float mInViewY;
    private float mDownInScreenX;
    private float mDownInScreenY;
    private float mInScreenX;
    private float mInScreenY;
    private final List<View> mViewList = new ArrayList<>();

    /**
     * The instance is created when getInstance first loads this nested class.
     */
    private static class Holder {
        private static final YRNFloatingViewManager sInstance = new YRNFloatingViewManager();
    }

    private YRNFloatingViewManager() {
    }

    public static YRNFloatingViewManager getInstance() {
        return Holder.sInstance;
    }

    /**
     * 状态栏高度
     */
    public static int getSysBarHeight(Context context) {
        Class<?> dimenClass;
        Object dimens;
        java.lang.reflect.Field field;
        int resourceId;
        int sbar = 0;
        try {
            // Reads the status bar height through reflection on an internal dimension resource,
            // and returns 0 if any step fails.
            dimenClass = Class.forName("com.android.internal.R$dimen");
            dimens = dimenClass.newInstance();
            field = dimenClass.getField("status_bar_height");
            resourceId = Integer.parseInt(field.get(dimens).toString());
            sbar = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sbar;
    }

    /**
     * 清空Trace窗口
     */
    public void clear() {
        // Loops over a copy because hide removes items from mViewList.
        for (View view : new ArrayList<>(mViewList)) {
            hide(view);
        }
    }

    /**
     * 关闭Trace窗口
     */
    public void hide(View view) {
        try {
            // Removes only views that are attached and were added by show.
            if (view != null && view.getParent() != null) {
                if (mViewList.contains(view)) {
                    mWindowManager.removeView(view);
                    mViewList.remove(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判读Trace是否显示
     */
    public boolean isShow(View target) {
        return mViewList.contains(target);
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        return floatLayoutTouch(view, event);
    }

    /**
     * 动态添加到窗口
     */
    private WindowManager.LayoutParams addFloatLayout(View view, int floatWidth, int floatHeight) {
        // A view that already has a parent gets no new window; null is returned, and show stores
        // it as the tag.
        if (view == null || view.getParent() != null) {
            return null;
        }
        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //安卓8以上使用TYPE_APPLICATION_OVERLAY
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        mLayoutParams.format = 1;
        mLayoutParams.flags = 8;
        mLayoutParams.gravity = Gravity.START | Gravity.TOP;
        mLayoutParams.width = floatWidth;
        mLayoutParams.height = floatHeight;
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        // Puts the window's left edge at the screen width, with y at half the screen height minus
        // the status bar, e.g. 2400 tall with an 80 bar gives 1120.
        mLayoutParams.x = dm.widthPixels;
        mLayoutParams.y = dm.heightPixels / 2 - getSysBarHeight(mContext);
        mWindowManager.addView(view, mLayoutParams);
        return mLayoutParams;
    }

    /**
     * 触摸滑动
     */
    private boolean floatLayoutTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                //拖动开始时按下的坐标
                mInViewX = event.getX();
                mInViewY = event.getY();
                //按下时的拖动坐标
                mDownInScreenX = event.getRawX();
                // Subtracting the status bar height puts raw y in the same frame as the window's
                // y.
                mDownInScreenY = event.getRawY() - getSysBarHeight(mContext);
                mInScreenX = event.getRawX();
                mInScreenY = event.getRawY() - getSysBarHeight(mContext);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                mInScreenX = event.getRawX();
                mInScreenY = event.getRawY() - getSysBarHeight(mContext);
                if (view.getTag() instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getTag();
                    // The new window origin is the finger position minus the offset inside the
                    // view, e.g. a finger at (500, 900) with offset (20, 30) gives (480, 870).
                    params.x = (int) (mInScreenX - mInViewX);
                    params.y = (int) (mInScreenY - mInViewY);
                    if (isShow(view)) {
                        // Only tracked views are updated, so a view removed in the middle of a
                        // drag is not touched.
                        mWindowManager.updateViewLayout(view, params);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // The floats are compared exactly, so any movement, however small, stops the touch
                // from counting as a click.
                if (mDownInScreenX == mInScreenX && mDownInScreenY == mInScreenY) {
                    //点击
                    if (mListener != null) {
                        mListener.onClick(view);
                    }
                }
                break;
        }
        // Every event is consumed, so the view's own click handling does not run; clicks come only
        // through mListener.
        return true;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * 显示Trace窗口
     */
    public void show(Context context, View view, int floatWidth, int floatHeight) {
        // Only a zero-by-zero size is rejected; a window with one zero dimension is still added.
        if (context == null || view == null || (floatWidth == 0 && floatHeight == 0)) {
            return;
        }
        mContext = context;
        mViewList.add(view);
        view.setOnTouchListener(this);
        view.setTag(addFloatLayout(view, floatWidth, floatHeight));
    }
}

/*
 * Static scroll helpers for product lists. The first is a cooldown flag that smoothScrollTo clears
 * and a delayed handler callback restores. The others are a width comparison of the first two
 * laid-out children and a difference check that compares objects through their Gson JSON. The
 * cooldown flag and its handler are static, so one cooldown covers every caller.
 */
package com.mi.global.product.util;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;

import app.ui.ScrollSpeedLayoutManager;

public abstract class ScrollUtils {

    /**
     * Bound to the looper of the thread that first initialises this class, so the reset runs on
     * that thread.
     */
    private static Handler handler = new Handler(Looper.myLooper());
    private static Runnable resetRunnable = () -> resetScrollReady();

    private static int cooldownMs = 300; // 冷却时间（毫秒）
    private static boolean scrollReady = true; // 是否可以执行滚动

    public static boolean isScrollReady() {
        return scrollReady;
    }

    /**
     * 判断首条item是否为宽条
     * */
    public static boolean isFirstItemWide(LinearLayoutManager linearLayoutManager) {
        // With no layout manager, the first item counts as wide.
        if (linearLayoutManager == null) {
            return true;
        } else {
            View fistView = linearLayoutManager.getChildAt(0);
            int widthFlg = 0;
            if (fistView != null) {
                Rect rect = new Rect();
                fistView.getGlobalVisibleRect(rect);
                widthFlg = rect.right - rect.left;
            }

            int secondWidth = 0;
            View secondView = linearLayoutManager.getChildAt(1);
            if (secondView != null) {
                Rect rect = new Rect();
                secondView.getGlobalVisibleRect(rect);
                secondWidth = rect.right - rect.left;
            }

            // True unless the second child's visible width is strictly larger. Widths 1080 and
            // 1080 give true, 540 and 1080 give false, and a missing child counts as width 0.
            return !(widthFlg < secondWidth);
        }
    }

    /**
     * 判断对象相同
     */
    public static boolean isDifferent(Object obj1, Object obj2) {
        // Either argument being null counts as different, even when both are null.
        if (obj1 == null || obj2 == null) {
            return true;
        }

        Gson gson = new Gson();
        String json1 = gson.toJson(obj1);
        String json2 = gson.toJson(obj2);

        // Distinct instances whose serialized JSON is identical compare as equal.
        return !TextUtils.equals(json1, json2);
    }

    private static void resetScrollReady() {
        scrollReady = true;
    }

    public static void smoothScrollTo(LinearLayoutManager layoutManager, int position, ScrollSpeedLayoutManager speedLayoutManager) {
        startCooldown();
        speedLayoutManager.setTargetPosition(position);
        layoutManager.startSmoothScroll(speedLayoutManager);
    }

    public static void startCooldown() {
        scrollReady = false;
        handler.removeCallbacks(resetRunnable);
        // Removing the pending reset first restarts the timer, so the flag returns true 600 ms
        // (300 + 300) after the last call.
        handler.postDelayed(resetRunnable, cooldownMs+300);
    }
}

package com.mi.util;

import android.content.Context;

/**
 * Toasts by message and duration; the same as {@link ToastUtil}.
 */
public class ToastUtils {

    public static void show(Context context, CharSequence text, int duration) {
        ToastUtil.show(context, text, duration);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        ToastUtil.show(context, text, duration);
    }

    public static void show(Context context, int resId, int duration) {
        ToastUtil.show(context, resId, duration);
    }

    public static void showToast(Context context, int resId, int duration) {
        ToastUtil.show(context, resId, duration);
    }

    public static void showToastRes(Context context, int resId, int duration) {
        ToastUtil.show(context, resId, duration);
    }
}

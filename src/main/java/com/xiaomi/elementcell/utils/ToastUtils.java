/*
 * Shows short toast messages in three styles. showToast reuses one shared Toast built from the
 * application context and runs on the main thread, directly or through mainHandler.
 * showCustomToast builds a fresh toast from an inflated layout on every call. showCenteredToast
 * inflates a centered layout, shows it through the shared slot, then empties the slot, so the next
 * call to either method creates a new Toast.
 */
package com.xiaomi.elementcell.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.xiaomi.elementcell.DimenIds;
import com.xiaomi.elementcell.ElementLayoutIds;
import com.xiaomi.elementcell.ViewIds;

public class ToastUtils {
  /**
   * Shared by showToast and showCenteredToast. showCenteredToast clears it after showing, so its
   * centered view and gravity are not reused by the next toast.
   */
  private static Toast toast = null;
  private static boolean enabled = true;
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());

  public static void showToast(Context context, String text) {
    if (!enabled) {
      return;
    }
    if (context == null) {
      return;
    }
    // Comparing against the main looper's thread decides whether the toast can be shown now or
    // must be posted.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      showToastNow(context, text, Toast.LENGTH_SHORT);
    } else {
      // The posted lambda keeps the context and text, and the toast appears only when the main
      // looper reaches it.
      mainHandler.post(() -> showToastNow(context, text, Toast.LENGTH_SHORT));
    }
  }

  private static void showToastNow(Context context, String text, int duration) {
    // The duration is applied only when the Toast is created, so a reused toast keeps its first
    // duration.
    if (toast == null) {
      toast = Toast.makeText(context.getApplicationContext(), "", duration);
    }

    // Gravity is set again on each show, so the shared toast does not keep another caller's
    // placement.
    toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
    toast.setText(text);
    toast.show();
  }

  @SuppressLint("InflateParams")
  public static void showCustomToast(Context context, String text) {
    // This toast is local and never stored, so it does not affect the shared one.
    Toast customToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
    View view = View.inflate(context, ElementLayoutIds.customToast, null);
    TextView toastText = view.findViewById(ViewIds.customToastText);
    toastText.setText(text);
    customToast.setView(view);
    customToast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
    customToast.show();
  }

  @SuppressLint("InflateParams")
  public static void showCenteredToast(Context context, String text) {
    View toastDialog = LayoutInflater.from(context).inflate(ElementLayoutIds.centeredToast, null);
    TextView toastText = toastDialog.findViewById(ViewIds.centeredToastText);
    toastText.setText(text);
    // The dimension resource gives a pixel value that is used as the vertical offset from the
    // center.
    int offset = context.getResources().getDimensionPixelSize(DimenIds.centeredToastOffset);
    if (toast == null) {
      toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
    }
    toast.setGravity(Gravity.CENTER, 0, offset);
    toast.setView(toastDialog);
    toast.setDuration(Toast.LENGTH_SHORT);
    toast.show();
    // Clearing here keeps the centered view and gravity from leaking into the next shared toast.
    toast = null;
  }

}

/*
 * Shows toasts on the main thread, reusing one static Toast for plain and centred messages.
 * showToast posts to the main looper when called from another thread. The plain path rebuilds the
 * shared toast if a centred custom view has replaced its text view, while showCustomToast always
 * builds a fresh toast of its own.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import colorres.DimenRes;
import nd.LayoutRes;
import nd.ViewIds;

public abstract class ToastUtils {
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread calls
     * showToast.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Toast toast;


    private static void showToastOnMain(Context context, String message) {
        showToastWithGravity(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(final Context context, final String message) {
        if (context != null) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                showToastWithGravity(context, message, Toast.LENGTH_SHORT);
            } else {
                handler.post(() -> showToastOnMain(context, message));
            }
        }
    }

    private static void showToastWithGravity(final Context context, final String message, final int duration) {
        // A custom view from showCenterToast has no android.R.id.message, so setText could not use
        // it; the old toast is cancelled and a new one is made. A toast whose getView() returns
        // null is kept.
        if (toast == null || (toast.getView() != null && toast.getView().findViewById(android.R.id.message) == null)) {
            if (toast != null) {
                toast.cancel();
            }
            // The application context keeps the static toast from holding on to the caller.
            toast = Toast.makeText(context.getApplicationContext(), "", duration);
        }
        toast.setGravity(Gravity.CENTER_HORIZONTAL,0,0);
        toast.setText(message);
        toast.show();
    }

    public static void showCustomToast(Context context,String message) {
        Toast toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        View toastView = View.inflate(context, LayoutRes.F, null);
        TextView tvMsg = toastView.findViewById(ViewIds.x1);
        tvMsg.setText(message);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    /**
     * Unlike showToast, there is no thread check here, so this must run on the main thread. It
     * swaps the shared toast's view, which makes the next showToast rebuild it.
     */
    public static void showCenterToast(Context context, String message) {
        View convertView = View.inflate(context, LayoutRes.A, null);
        TextView messageView = convertView.findViewById(ViewIds.a2);
        messageView.setText(message);
        int marginPx = context.getResources().getDimensionPixelSize(DimenRes.E);
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        toast.setGravity(Gravity.CENTER, 0, marginPx);
        toast.setView(convertView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}

/*
 * Resends an order email through RequestManager, shows the server's message in a dialog when mail
 * was sent, and then hands the result to the caller's callback. The two dialogs are kept as
 * fields, so a new one is built only when the previous one is gone or no longer showing. A
 * separate one-second CountDownTimer notifies the listener on start, on every tick and on finish.
 * startTimer replaces any running timer, and cancelTimer stops it.
 */
package com.mi.global.shopcomponents.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.mi.global.shopcomponents.StringRes;
import com.mi.global.shopcomponents.newmodel.order.NewResendEmailResult;
import com.mi.global.shopcomponents.request.GsonRequest;
import com.mi.global.shopcomponents.request.RequestCallback;
import com.mi.global.shopcomponents.widget.dialog.CustomCloseDialog;
import com.mi.util.RequestManager;

public class ResendEmailController {

    public CountDownTimer countDownTimer;
    private Context context;
    private CustomCloseDialog errorDialog;
    private CustomCloseDialog mailSentDialog;
    private ResendListener listener;

    public interface ResendCallback {
        void onResult(com.mi.global.shopcomponents.newmodel.order.NewResendEmailResult resendEmailResult);
    }

    public interface ResendListener {
        public void onStart();
        public void onFinish2();
        public void onTick2();
    }

    public ResendEmailController(Context mContext) {
        this.context = mContext;
    }

    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * The callback runs only on a successful response with non-null data. On error the base
     * RequestCallback handling runs and the callback is never called.
     */
    public void resendEmail(ResendCallback callback, String orderId) {
        RequestCallback<com.mi.global.shopcomponents.newmodel.order.NewResendEmailResult> customerOrderDetailsResultRequestCallback =
                new RequestCallback<com.mi.global.shopcomponents.newmodel.order.NewResendEmailResult>() {
                    @Override
                    public void success(com.mi.global.shopcomponents.newmodel.order.NewResendEmailResult resendEmailResult) {
                        if (resendEmailResult != null && resendEmailResult.data != null && callback != null) {
                            // The sent dialog is shown before the callback, and only when the
                            // server reports the mail as sent.
                            if (resendEmailResult.data.sendMail) {
                                showMailSentDialog(resendEmailResult.data.message);
                            }
                            callback.onResult(resendEmailResult);
                        }
                    }

                    @Override
                    public void error(String message) {
                        super.error(message);
                    }
                };
        GsonRequest request = new GsonRequest<com.mi.global.shopcomponents.newmodel.order.NewResendEmailResult>
                (ApiUrls.getResendEmailUrl(orderId), NewResendEmailResult.class, customerOrderDetailsResultRequestCallback);
        RequestManager.getInstance().addRequest(request);
    }

    public void setListener(ResendListener listener) {
        this.listener = listener;
    }

    public void showError(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // While an error dialog is showing, a second message is dropped rather than stacked.
        if (errorDialog == null || !errorDialog.isShowing()) {
            errorDialog = new CustomCloseDialog.Builder(context).setMessage(message)
                    .setPositiveButton(context.getString(StringRes.confirm), new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                        }).setCancelable(true).create();
            errorDialog.show();
        }
    }

    public void showMailSentDialog(String message) {
        // An empty message shows nothing, even when the server reports the mail as sent.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (mailSentDialog == null || !mailSentDialog.isShowing()) {
            CustomCloseDialog.Builder builder = new CustomCloseDialog.Builder(context);
            builder.setTitle(context.getString(StringRes.resend_email_title)).setMessage(message).setCancelable(true);
            builder.setPositiveButton(null, null);
            mailSentDialog = builder.create();
            mailSentDialog.show();
        }
    }

    public void startTimer() {
        // Cancelling first keeps only one timer ticking at a time, so the listener never receives
        // doubled ticks.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (listener != null) {
            listener.onStart();
        }

        // Integer.MAX_VALUE milliseconds is about 24.8 days. In practice this ticks every 1000 ms
        // until cancelTimer, and onFinish runs only after that span.
        countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000L) {
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish2();
                }
                // Cleared so cancelTimer has nothing to cancel after the timer has ended.
                countDownTimer = null;
            }

            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onTick2();
                }
            }
        }.start();
    }
}

/*
 * A screen that sends one check-in per tap and shows the outcome. onCreate wires the button to
 * checkIn, which disables the button, shows a progress dialog and subscribes to ApiClient.signIn.
 * Whichever handler runs then closes the dialog, enables the button again and writes a text into
 * resultText. The subscription is bound to the activity's DESTROY event, so it ends with the
 * screen.
 */
package com.mi.global.bbs.ui.checkin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.mi.global.bbs.R;
import com.mi.global.bbs.base.BaseActivity;
import com.mi.global.bbs.http.ApiClient;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

/**
 * The forum's daily check-in: the check-in button sends the check-in (UrlAction.SIGN_POST) for the
 * signed-in user and the screen shows the forum's answer.
 */
public class SignActivity extends BaseActivity {
    private TextView resultText;
    private TextView checkInButton;

    public static void jump(Context context) {
        context.startActivity(new Intent(context, SignActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleAndBack(getString(R.string.bbs_check_in_title), titleBackListener);
        setCustomContentView(R.layout.activity_bbs_sign);
        resultText = findViewById(R.id.bbs_sign_result);
        checkInButton = findViewById(R.id.bbs_sign_button);
        checkInButton.setOnClickListener(v -> checkIn());
    }

    private void checkIn() {
        // The button stays disabled until one of the two handlers runs, so a second tap cannot
        // send a second check-in while one is still pending.
        checkInButton.setEnabled(false);
        showProDialog("");
        // signIn observes on the main thread, so both handlers can touch views directly.
        ApiClient.signIn(this.<BaseResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult result) {
                        dismissProDialog();
                        checkInButton.setEnabled(true);
                        // errno 0 means the check-in counted. Any other value shows the server's
                        // errmsg, or the generic failure text when errmsg is null or empty
                        // (TextUtils.isEmpty covers both).
                        if (result.errno == 0) {
                            resultText.setText(R.string.bbs_check_in_done);
                        } else {
                            resultText.setText(TextUtils.isEmpty(result.errmsg)
                                    ? getString(R.string.bbs_check_in_failed) : result.errmsg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failed requests, non-2xx answers and empty bodies all arrive here as
                        // exceptions thrown by ApiClient.get, and all show the same failure text.
                        dismissProDialog();
                        checkInButton.setEnabled(true);
                        resultText.setText(R.string.bbs_check_in_failed);
                    }
                });
    }
}

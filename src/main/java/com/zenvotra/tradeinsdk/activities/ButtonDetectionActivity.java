/*
 * Runs one hardware-button check, picked by the TEST_TYPE extra, and returns the outcome to the
 * calling activity through setResult. onCreate reads the type, initView fills the screen for it,
 * and watchSystemOverlay registers a receiver only for the home and power types. Volume and back
 * presses are caught directly in the key handlers. Home and power events arrive in onSystemEvent,
 * which stores them in systemEvent, and onResume turns a stored event into a pass. Each outcome
 * ends in finishResult or sendResult, which set RESULT_OK with a "result" extra and then finish.
 */
package com.zenvotra.tradeinsdk.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvotra.tradeinsdk.util.SystemEventListener;
import com.zenvotra.tradeinsdk.util.SystemEventReceiver;

import common.DrawableIds;
import common.IdRes;
import common.LayoutIds;
import common.MessageDialog;
import common.StringIds;
import com.zenvotra.tradeinsdk.api.TradeInManager;

public class ButtonDetectionActivity extends BaseTradeInActivity implements View.OnClickListener, SystemEventListener {

    private TextView instructionTV;
    private LinearLayout infoLayout;

    private SystemEventReceiver systemOverlayReceiver;
    /**
     * Name of the extra the caller must set; its value chooses one of home_button, power_button,
     * volume_up, volume_down or back_button.
     */
    public static String TEST_TYPE_KEY = "TEST_TYPE";
    private String testType = "";

    /**
     * Written by onSystemEvent and read by onResume; an empty string means no system event has
     * been seen yet.
     */
    private String systemEvent = "";

    @Override
    public void onBackPressed() {
        // In the back_button test the back key is the thing being tested, so the end-test dialog
        // is not shown for it.
        if(!testType.equals("back_button"))
            showEndTestDialog();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The test passes on key release, and the 1500 ms delay keeps the success text on screen
        // before the activity finishes.
        if(keyCode == KeyEvent.KEYCODE_VOLUME_UP && testType.equals("volume_up")){
            instructionTV.setText(StringIds.pop_up_button_detection_success_volume_up);
            infoLayout.setVisibility(View.VISIBLE);
            finishResult(true, 1500);
            return false;
        }

        if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && testType.equals("volume_down")){
            instructionTV.setText(StringIds.pop_up_button_detection_success_volume_down);
            infoLayout.setVisibility(View.VISIBLE);
            finishResult(true, 1500);
            return false;
        }


        // Other keys, or a volume key that does not match the current test type, get the default
        // handling.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This test passes on key press rather than release, and super is skipped on that path.
        if(keyCode == KeyEvent.KEYCODE_BACK && testType.equals("back_button")){
            instructionTV.setText(StringIds.pop_up_button_detection_success_back);
            infoLayout.setVisibility(View.VISIBLE);
            finishResult(true, 1000);
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unlike finishResult(false), this also sets stop_testing to true, which lets the caller tell
     * "user ended testing" apart from a plain fail.
     */
    private void sendResult() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("result", "fail");
        resultIntent.putExtra("stop_testing", true);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    private void showEndTestDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setShowHeader(true);
        dialog.setTitle(StringIds.pop_up_end_test_title);
        dialog.setMessage(StringIds.pop_up_end_test_message);
        // The dialog cannot be cancelled, so the user must pick one of the two buttons.
        dialog.setCancelable(false);

        dialog.setButtonStyle("positive_negative");
        dialog.setButtons(StringIds.pop_up_end_test_positive, StringIds.pop_up_end_test_negative, new MessageDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(MessageDialog dialog) {
                dialog.dismiss();
                // Before ending, an in-process "zenvotra-gtm" broadcast is sent with page, action
                // and value extras for any local receiver.
                LocalBroadcastManager.getInstance(getApplicationContext())
                        .sendBroadcast(new Intent("zenvotra-gtm")
                                .putExtra("page", "cek fungsi trade in")
                                .putExtra("action", "click back")
                                .putExtra("value", ""));
                sendResult();
            }
            @Override
            public void onNegativeClick(MessageDialog dialog) {
                // Negative only closes the dialog and the current test keeps running.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void finishResult(boolean result, int delay) {
        // A delay of 0 finishes at once. Any other value posts the finish to the main looper, for
        // example 1500 ms after a volume press.
        if (delay == 0)
            finishResult(result);
        else {
            new Handler(Looper.getMainLooper()).postDelayed(() -> finishResult(result), delay);
        }
    }

    private void setProgressAnimated(ProgressBar progressBar, int progressTo)
    {
        boolean animate = true;
        // The two-argument setProgress needs API 24 (N), which is why initView only calls this
        // behind a version check.
        progressBar.setProgress(progressTo, animate);
    }

    private void finishResult(boolean result) {
        Intent resultIntent = new Intent();
        if(result)
            resultIntent.putExtra("result", "passed");
        else
            resultIntent.putExtra("result", "fail");
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    private void initView() {
        // With no test type there is nothing to show, so a fail is reported at once, before any
        // view is looked up.
        if (testType == null || testType == "") {
            finishResult(false);
            return;
        }

        // Both extra names come from TestingActivity. A retry hides the progress bar and the
        // subtitle.
        boolean is_retry = getIntent().getBooleanExtra(TestingActivity.retryTypeKey, false);
        int progress = getIntent().getIntExtra(TestingActivity.progressCurrentTestKey, 0);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();

        TextView progressText = findViewById(IdRes.progress_text_view);
        progressText.setText(getString(StringIds.pop_up_progress));

        ProgressBar progressBar = findViewById(IdRes.progress_bar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int progressTo = progress;
            // On API 24 and later the bar moves with animation after a 200 ms delay. Older
            // versions set the value directly.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                setProgressAnimated(progressBar, progressTo);
            }, 200);
        } else {
            progressBar.setProgress(progress);
        }
        progressBar.setVisibility(is_retry ? View.INVISIBLE : View.VISIBLE);

        TextView title = findViewById(IdRes.title);
        TextView subTitle = findViewById(IdRes.test_detail);
        if(is_retry)
            subTitle.setVisibility(View.GONE);


        TextView info = findViewById(IdRes.pop_up_info);

        TextView btnSkip = findViewById(IdRes.skip_text_view);
        btnSkip.setOnClickListener(this);

        // Kept in fields because the key handlers and onResume rewrite the instruction text and
        // show the success layout when a test passes.
        instructionTV = findViewById(IdRes.pop_up_step);
        infoLayout = findViewById(IdRes.success_layout);

        ImageView endTest = findViewById(IdRes.end_test_button);
        endTest.setOnClickListener(this);
        ImageView icon = findViewById(IdRes.icon);

        // An unknown type leaves the layout defaults in place. No key or receiver matches it, so
        // only skip or end test can close the screen.
        switch (testType) {
            case "home_button":
                icon.setImageResource(DrawableIds.home_key);
                title.setText(StringIds.pop_up_button_detection_home_title);
                subTitle.setText(StringIds.pop_up_button_detection_home_detail);
                instructionTV.setText(StringIds.pop_up_button_detection_home_step);
                info.setText(StringIds.pop_up_button_detection_home_info);
                break;
            case "power_button":
                icon.setImageResource(DrawableIds.power_key);
                title.setText(StringIds.pop_up_button_detection_power_title);
                subTitle.setText(StringIds.pop_up_button_detection_power_detail);
                instructionTV.setText(StringIds.pop_up_button_detection_power_step);
                info.setText(StringIds.pop_up_button_detection_power_info);
                break;
            case "volume_up":
                icon.setImageResource(DrawableIds.volume_up_icon);
                title.setText(StringIds.pop_up_button_detection_volume_up_title);
                subTitle.setText(StringIds.pop_up_button_detection_volume_up_detail);
                instructionTV.setText(StringIds.pop_up_button_detection_volume_up_step);
                info.setText(StringIds.pop_up_button_detection_volume_up_info);
                break;
            case "volume_down":
                icon.setImageResource(DrawableIds.volume_down_icon);
                title.setText(StringIds.pop_up_button_detection_volume_down_title);
                subTitle.setText(StringIds.pop_up_button_detection_volume_down_detail);
                instructionTV.setText(StringIds.pop_up_button_detection_volume_down_step);
                info.setText(StringIds.pop_up_button_detection_volume_down_info);
                break;
            case "back_button":
                icon.setImageResource(DrawableIds.back_key);
                title.setText(StringIds.pop_up_button_detection_back_title);
                subTitle.setText(StringIds.pop_up_button_detection_back_detail);
                instructionTV.setText(StringIds.pop_up_button_detection_back_detail_step);
                info.setText(StringIds.pop_up_button_detection_back_info);
                break;
        }

    }

    // Home presses are seen through CLOSE_SYSTEM_DIALOGS, power presses through SCREEN_OFF
    private void watchSystemOverlay() {
        if (testType.equals("home_button") || testType.equals("power_button")) {
            // One receiver listens for a single action that depends on the type:
            // CLOSE_SYSTEM_DIALOGS for home, SCREEN_OFF for power.
            systemOverlayReceiver = new SystemEventReceiver(this, testType.equals("home_button") ? "android.intent.action.CLOSE_SYSTEM_DIALOGS" : "android.intent.action.SCREEN_OFF");
            systemOverlayReceiver.setListener(this);
            systemOverlayReceiver.register();
        }
    }

    private void loadData() {
        getIntent().getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_button_detection);

        String extra = getIntent().getStringExtra(TEST_TYPE_KEY);
        // A missing extra becomes "", so the later equals and switch calls on testType never see
        // null.
        testType = extra == null ? "" : extra;

        // initView runs first so that the early fail for an empty type happens before any receiver
        // is considered. An empty type matches neither receiver case.
        initView();
        watchSystemOverlay();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the home and power types create a receiver; this pairs the register call made in
        // watchSystemOverlay.
        if (systemOverlayReceiver != null)
            systemOverlayReceiver.unregister();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pass for home or power is shown when the activity comes back to the foreground,
        // after the user has left it by pressing home or switching the screen off. The values are
        // the actions passed to onSystemEvent.
        switch (systemEvent) {
            case "HOME_BUTTON":
                instructionTV.setText(StringIds.pop_up_button_detection_success_back_press);
                infoLayout.setVisibility(View.VISIBLE);
                finishResult(true, 1000);
                break;
            case "POWER_BUTTON":
                instructionTV.setText(StringIds.pop_up_button_detection_success_power);
                infoLayout.setVisibility(View.VISIBLE);
                finishResult(true, 1000);
                break;
        }
    }

    @Override
    public void onSystemEvent(String intentAction) {
        if (intentAction.equals("HOME_BUTTON")) {
            String applicationAlias = "Aplikasi";
            switch (TradeInManager.getInstance().getPartner())
            {
                case Xiaomi:
                    applicationAlias = "Xiaomi";
                    break;
                case AkuLaku:
                    applicationAlias = "AkuLaku";
                    break;
            }
            Toast toast = Toast.makeText(this, applicationAlias + getString(StringIds.Trigger_Home), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            Intent notif = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvotra://home"));
            if(getApplicationContext() != null)
                startActivity(notif);

        }

        // Every action is stored, including power events. Whether it counts as a pass is decided
        // in onResume.
        systemEvent = intentAction;
    }


    @Override
    public void onClick(View v) {
        // Skip reports a plain fail without the stop_testing flag. End test instead asks for
        // confirmation before stopping the whole run.
        if (v.getId() == IdRes.skip_text_view) {
            finishResult(false);
        }
        if (v.getId() == IdRes.end_test_button) {
            showEndTestDialog();
        }
    }

}

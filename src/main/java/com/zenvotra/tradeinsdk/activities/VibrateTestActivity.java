/*
 * Runs a vibration test: the phone buzzes a random 1 to 3 times and the user must tap the matching
 * count. onCreate sets up the views and then starts vibration. A correct answer reveals the result
 * panel and reports a pass after about 1.2 s, while a wrong answer or the "no vibration" link
 * reports a fail at once. Results go back to the caller as RESULT_OK with a "result" extra of
 * "passed" or "fail"; confirming the exit dialog also sets "stop_testing". expectedCount links
 * startVibration, which draws it, to checkAnswer, which compares against it.
 */
package com.zenvotra.tradeinsdk.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import common.IdRes;
import common.LayoutIds;
import common.MessageDialog;
import common.StringIds;

public class VibrateTestActivity extends BaseTradeInActivity implements View.OnClickListener {

    private LinearLayout testPanel;

    private LinearLayout answerPanel;

    /**
     * Number of pulses in the current pattern; replaced on each replay.
     */
    private int expectedCount = 0;

    /**
     * Guards startVibration against re-entry while vibrate runs; vibrate clears it right after
     * handing the pattern to the system, so a replay can start a new pattern while the device
     * still buzzes.
     */
    private boolean vibrating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityVibrateTest);
        setupViews();
        startVibration();
    }

    private void vibrate(int count){
        // Base pattern: no initial delay, then one 500 ms pulse.
        long [] pattern = new long [] {0, 500};
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        try {
            // VibrationEffect exists from API 26; a repeat index of -1 plays the waveform once.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                vibrator.vibrate(VibrationEffect.createWaveform(repeatPattern(pattern, count), -1));
            } else {
                vibrator.vibrate(repeatPattern(pattern, count), -1);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        vibrating = false;
    }

    // Repeats the pulse part of the pattern, with a 500 ms pause between pulses
    private long [] repeatPattern(long [] pattern, int count){
        // Example: count 3 gives length 6, [0, 500, 500, 500, 500, 500], which starts at once and
        // then runs pulse, pause, pulse, pause, pulse. Count 1 returns {0, 500}.
        long [] newPattern = new long [pattern.length * count];
        System.arraycopy(pattern, 0, newPattern, 0, pattern.length);
        for(int i = 1; i < count; i++){
            newPattern[i*pattern.length] = 500;
            System.arraycopy(pattern, 1, newPattern, i*pattern.length+1, pattern.length - 1);
        }
        return newPattern;
    }

    private void setResultAndFinish(boolean passed){
        Intent intent = new Intent();
        // The outcome travels in the extra; the result code is RESULT_OK for a pass and a fail
        // alike.
        intent.putExtra("result", passed ? "passed" : "fail");
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showAnswerPanel(){
        testPanel.setVisibility(View.VISIBLE);
        // The pass is reported 1 s after the panel appears.
        reportResultDelayed(true,1000);
    }

    private void startVibration(){
        if(!vibrating){
            vibrating = true;
            // randomInRange excludes the upper bound, so the count is 1, 2 or 3, matching the
            // three answer ids.
            expectedCount = randomInRange(1,4);
            vibrate(expectedCount);

        }
    }

    private void setupViews(){
        boolean retryTest = getIntent().getBooleanExtra(TestingActivity.retryTypeKey, false);
        int progress = getIntent().getIntExtra(TestingActivity.progressCurrentTestKey, 0);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();
        TextView loadingTitleText = findViewById(IdRes.headerTitle);
        loadingTitleText.setText(getString(StringIds.vibrateTestTitle));
        ProgressBar loadingProgress = findViewById(IdRes.headerProgress);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setProgress(int, boolean) exists from API 24; older versions set the progress at
            // once without animation.
            new Handler(Looper.getMainLooper()).postDelayed(() -> animateProgress(loadingProgress, progress), 200);
        } else {
            loadingProgress.setProgress(progress);
        }
        // On a retry the bar is hidden but keeps its space, while the step text is removed
        // entirely.
        loadingProgress.setVisibility(retryTest?LinearLayout.INVISIBLE:LinearLayout.VISIBLE);
        TextView testProgressText = findViewById(IdRes.testProgressText);
        if (retryTest) testProgressText.setVisibility(View.GONE);

        TextView noVibrateText = findViewById(IdRes.noVibrationText);
        noVibrateText.setOnClickListener(this);

        testPanel = findViewById(IdRes.vibrateResultPanel);
        answerPanel = findViewById(IdRes.vibrateAnswerPanel);
        ImageView btnBack = findViewById(IdRes.headerBackButton);
        btnBack.setOnClickListener(this);
    }

    private void animateProgress(ProgressBar progressBar, int currentProgress) {
        progressBar.setProgress(currentProgress, true);
    }

    private void checkAnswer(int checked){

        if(checked == expectedCount){
            answerPanel.setVisibility(View.INVISIBLE);
            // The answer panel hides at once, the result panel appears 200 ms later, and the pass
            // follows after that.
            new Handler(Looper.getMainLooper()).postDelayed(() -> showAnswerPanel(), 200);

        } else {
            setResultAndFinish(false);
        }

    }

    /**
     * Dispatches by view id and ignores any other id; a replay draws a fresh random count, so the
     * expected answer can change.
     */
    public void onAnswer(View v){
        if(v.getId() == IdRes.answerOne){
            checkAnswer(1);
        }
        if(v.getId() == IdRes.answerTwo){
            checkAnswer(2);
        }
        if(v.getId() == IdRes.answerThree){
            checkAnswer(3);
        }
        if(v.getId() == IdRes.vibrateReplayButton){
            startVibration();
        }
    }

    // Returns a value from min (inclusive) to max (exclusive)
    private int randomInRange(int min, int max) {
        return (int) (Math.random() * (max - min) + min);
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == IdRes.noVibrationText){
            setResultAndFinish(false);
        }
        if(v.getId() == IdRes.headerBackButton){
            showExitDialog();
        }
    }

    @Override
    public void onBackPressed(){
        // Back never finishes the screen directly; it always goes through the exit confirmation.
        showExitDialog();
    }

    private void showExitDialog(){
        MessageDialog actionDialog = new MessageDialog(VibrateTestActivity.this);
        actionDialog.setShowHeader(true);
        actionDialog.setTitle(StringIds.exitDialogTitle);
        actionDialog.setMessage(StringIds.exitDialogMessage);
        // Not cancelable, so only its two buttons close it.
        actionDialog.setCancelable(false);
        actionDialog.setButtonStyle("positive_negative");
        actionDialog.setButtons(getResources().getString(StringIds.exitDialogPositive), getResources().getString(StringIds.exitDialogNegative), new MessageDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(MessageDialog dialog) {
                dialog.dismiss();
                // Sends a local tracking event before leaving.
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("zenvotra-gtm")
                        .putExtra("page", "cek fungsi trade in")
                        .putExtra("action", "click back")
                        .putExtra("value", ""));
                failAndStop();
            }

            @Override
            public void onNegativeClick(MessageDialog dialog) {
                dialog.dismiss();
            }
        });

        actionDialog.show();
    }

    private void failAndStop(){
        Intent intent = new Intent();
        intent.putExtra("result", "fail");
        // Adds stop_testing on top of the fail result, which setResultAndFinish never sets.
        intent.putExtra("stop_testing", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void reportResultDelayed(boolean passed, int delay){
        // A delay of 0 reports synchronously; any other value posts the report to the main looper.
        if(delay == 0) {
            setResultAndFinish(passed);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(() -> reportResult(passed), delay);
        }
    }

    private void reportResult(boolean passed) {
        setResultAndFinish(passed);
    }
}

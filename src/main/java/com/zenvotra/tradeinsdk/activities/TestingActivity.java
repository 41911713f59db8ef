/*
 * Runs an ordered series of device checks and submits their outcome with the trade-in data. Each
 * entry in deviceModels has a status: "" means pending, then "testing", "pass" or "fail".
 * advanceTest claims the first pending entry and starts a child activity, a dialog or an in-place
 * check for it. Every outcome, whether from onActivityResult, a dialog button, a watcher or a
 * timer, goes through finishTestAfterDelay and recordTestResult, which call advanceTest again.
 * When nothing is pending, the action button submits. submitResults merges the step results into
 * the stored device JSON and sends it through TradeInManager. The list, the current index and the
 * open dialog are saved and restored when the activity is recreated.
 */
package com.zenvotra.tradeinsdk.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.zenvotra.tradeinsdk.api.TradeInListener;
import com.zenvotra.tradeinsdk.constant.ServerConfig;
import com.zenvotra.tradeinsdk.model.DeviceModel;


import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import common.ColorIds;
import common.DrawableIds;
import common.ErrorHandler;
import common.ExpandableDeviceAdapter;
import common.IdRes;
import common.LayoutIds;
import common.DeviceListAdapter;
import common.MessageDialog;
import common.OverlayWatcher;
import common.StringIds;

import com.zenvotra.tradeinsdk.api.TradeInManager;

public class TestingActivity extends BaseTradeInActivity {

    /**
     * Milliseconds that in-place checks wait before their result is recorded. Storage, wifi and
     * the accelerometer watcher use it, so with 1000 the result is posted to the main looper one
     * second later.
     */
    private final int retryDelay = 1000;
    /**
     * One request code shared by every child test activity; onActivityResult ignores results that
     * carry any other code.
     */
    private final int REQUEST_CODE = 123;
    private final String TAG = "TESTING_ACTIVITY";
    private MessageDialog dialog;
    /**
     * Fixed list of the same twelve ids and images as buildDeviceModels, but with literal display
     * names instead of string resources. The power_button entry has an empty image name.
     */
    public static final ArrayList<DeviceModel> DEFAULT_MODELS = new ArrayList<DeviceModel>() {{
        add(new DeviceModel(
                "volume_up",
                "zenvotra_trade_in_automated_test_volumeup.png",
                "Tombol Volume Atas",
                ""));
        add(new DeviceModel(
                "volume_down",
                "zenvotra_trade_in_automated_test_volumedown.png",
                "Tombol Volume Bawah",
                ""));
        add(new DeviceModel(
                "back_button",
                "zenvotra_trade_in_automated_test_backbutton.png",
                "Tombol Kembali",
                ""));
        add(new DeviceModel(
                "power_button",
                "",
                "Tombol Power",
                ""));
        add(new DeviceModel(
                "screen_game",
                "zenvotra_trade_in_automated_test_touchscreen.png",
                "Layar Sentuh",
                ""));
        add(new DeviceModel(
                "front_camera",
                "zenvotra_trade_in_automated_test_camera.png",
                "Kamera Depan",
                ""));
        add(new DeviceModel(
                "back_camera",
                "zenvotra_trade_in_automated_test_camera.png",
                "Kamera Belakang",
                ""));
        add(new DeviceModel(
                "wifi",
                "zenvotra_trade_in_automated_test_wifi.png",
                "WiFi",
                ""));
        add(new DeviceModel(
                "sim",
                "zenvotra_trade_in_automated_test_sim.png",
                "Kartu SIM",
                ""));
        add(new DeviceModel(
                "kapasitas",
                "zenvotra_trade_in_automated_test_kapasitas.png",
                "Memori",
                ""));
        add(new DeviceModel(
                "accelerometer",
                "zenvotra_trade_in_automated_test_accelerometer.png",
                "Sensor Accelerometer",
                ""));
        add(new DeviceModel(
                "secondary_screen",
                "zenvotra_trade_in_automated_test_touchscreen.png",
                "Layar Sentuh Luar",
                ""));
    }};
    private DeviceListAdapter testAdapter;
    /**
     * Shared test list whose order is the run order and also the order of the submitted steps.
     * onCreate may replace this reference with the saved list before the adapter is built, so the
     * adapter and this field hold the same list object.
     */
    private ArrayList<DeviceModel> deviceModels = new ArrayList<>();
    /**
     * Index of the entry being run, or the sentinel 1001 once claimNextPendingTest finds nothing
     * pending. It is saved under the key "currentTestId".
     */
    private int currentTestIndex = 0;
    private RecyclerView recyclerView;
    private RecyclerView.SmoothScroller scroller;
    private RecyclerView.LayoutManager layoutManager;
    private ExpandableListView groupList;
    private FrameLayout expandContainer;
    /**
     * Stays true until the start button is pressed. onCreate attaches the start listener only
     * while it is true; after that, advanceTest sets the button's listener.
     */
    private boolean firstTimeTest = true;
    /**
     * Set by detectCameras from the camera list. If either flag stays false, both camera tests are
     * removed.
     */
    private boolean hasBackCamera = false;
    private boolean hasFrontCamera = false;
    /**
     * True when the list includes a secondary_screen entry. It changes the screen_game entry's
     * name, the dialog text and the extras sent to ScreenGameActivity.
     */
    private boolean isSecondaryScreen = false;
    /**
     * Holds "" when no dialog is tracked. Otherwise it holds the current test id for per-test
     * dialogs, or a dash-prefixed key for the exit and partial-pass dialogs; no id in
     * buildDeviceModels starts with a dash. onCreate reopens the matching dialog after recreation.
     */
    private String shownDialogId = "";
    private Button actionButton;
    /**
     * Numerator of the smooth scroller's milliseconds-per-pixel speed; a larger value scrolls more
     * slowly.
     */
    private final float scrollDpiLimit = 350f;
    /**
     * Public extra keys read by the child test activities this class launches.
     */
    public static String cameraTypeKey = "CAMERA_TYPE";
    public static String retryTypeKey = "RETRY_TYPE";
    public static String progressCurrentTestKey = "PROGRESS_CURRENT_TEST";
    private TextView instructionText;

    /**
     * Returns true if any entry is in "testing". Exit, retry and the restored button state all
     * depend on it, so a running test blocks the first two.
     */
    private boolean hasTestingItem() {
        boolean hasTesting = false;

        for (int idx = 0; idx < deviceModels.size(); idx++) {
            if (deviceModels.get(idx).testStatus.equals("testing")) {
                hasTesting = true;
                break;
            }
        }

        return hasTesting;
    }

    /**
     * Back goes to the exit dialog, which shows only when no test is running. While a test runs,
     * back therefore does nothing.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Reads the wifi state again after advanceTest has tried to enable wifi and waited. It records
     * pass or fail at once, with no further delay.
     */
    private void checkPermissionAndProceed(){
        boolean isWifiConnected = TradeInManager.getInstance().isWifiConnected(this);
        if(isWifiConnected){
            finishTestAfterDelay(true,0);
        }else{
            finishTestAfterDelay(false,0);
        }
    }

    /**
     * Starts the screen test for the current entry, passing its id and the secondary-screen flag.
     * The result returns through onActivityResult under REQUEST_CODE.
     */
    private void launchGameScreenTest() {
        Intent intent = new Intent(TestingActivity.this, ScreenGameActivity.class);
        intent.putExtra("id", deviceModels.get(currentTestIndex).id);
        intent.putExtra("secondary_screen", isSecondaryScreen);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Builds the same intent as launchGameScreenTest; it is reached from the secondary_screen
     * confirm dialog.
     */
    private void launchSecondaryScreenTest() {
        Intent intent = new Intent(TestingActivity.this, ScreenGameActivity.class);
        intent.putExtra("id", deviceModels.get(currentTestIndex).id);
        intent.putExtra("secondary_screen", isSecondaryScreen);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Same intent again, used when the screen_game confirm dialog is rebuilt after recreation.
     */
    private void resumeGameScreenTest() {
        Intent intent = new Intent(TestingActivity.this, ScreenGameActivity.class);
        intent.putExtra("id", deviceModels.get(currentTestIndex).id);
        intent.putExtra("secondary_screen", isSecondaryScreen);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Same intent again, used when the secondary_screen confirm dialog is rebuilt after
     * recreation.
     */
    private void resumeSecondaryScreenTest() {
        Intent intent = new Intent(TestingActivity.this, ScreenGameActivity.class);
        intent.putExtra("id", deviceModels.get(currentTestIndex).id);
        intent.putExtra("secondary_screen", isSecondaryScreen);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Shown by onFinishClicked when not every test passed but the SIM test did. The dash-prefixed
     * id lets onCreate show it again after recreation.
     */
    private void showPartialPassDialog() {
        shownDialogId = "-openContinueButPartialTestFinishedDialog";
        dialog = new MessageDialog(this);
        dialog.setShowHeader(true);
        dialog.setTitle(getResources().getString(StringIds.modal_ringkasan_cek_fungsi_ulang_cek_fungsi_title));
        dialog.setMessage(getResources().getString(StringIds.modal_ringkasan_cek_fungsi_ulang_cek_fungsi_description));
        dialog.setMessageColor(Color.GRAY);
        dialog.setCenterAligned(true);
        dialog.setCancelable(false);
        dialog.setButtonStyle("positive_negative");

        // The positive button submits the partial results. The negative button only closes the
        // dialog and leaves the grouped list in place, so tests can still be retried from there.
        dialog.setButtons(
                getResources().getString(StringIds.registeration_continue),
                getResources().getString(StringIds.modal_ringkasan_cek_fungsi_ulang_cek_fungsi_test_ulang),
                new MessageDialog.DialogButtonListener() {
                    @Override
                    public void onPositiveClick(MessageDialog messageDialog) {
                        messageDialog.dismiss();
                        dialog = null;
                        shownDialogId = "";
                        TestingActivity.this.submitResults();
                    }

                    @Override
                    public void onNegativeClick(MessageDialog messageDialog) {
                        messageDialog.dismiss();
                        dialog = null;
                        shownDialogId = "";
                    }
                }
        );

        dialog.show();
    }

    /**
     * Fills the failed/passed expandable list shown when the run ends with failures. Header
     * strings are the map keys the adapter uses to find each group's entries.
     */
    private void populateResultList() {
        List<String> headers = new ArrayList<>();
        HashMap<String, List<DeviceModel>> resultMap = new HashMap<>();

        headers.add(getResources().getString(StringIds.cek_fungsi_result_failed));
        headers.add(getResources().getString(StringIds.cek_fungsi_result_passed));

        List<DeviceModel> failedTests = new ArrayList<>();
        List<DeviceModel> passedTests = new ArrayList<>();

        // An entry still in "testing" has its status changed to "fail" here, but in this pass it
        // is placed in neither list.
        try {
            for (DeviceModel m : deviceModels) {
                if (m.testStatus.equals("fail")) {
                    failedTests.add(m);
                } else if (m.testStatus.equals("pass")) {
                    passedTests.add(m);
                } else if (m.testStatus.equals("testing")) {
                    m.setTestStatus("fail");
                }
            }

            Log.d(TAG, String.format("Failed and Passed test count: %d | %d ", failedTests.size(), passedTests.size()));
        } catch (Exception e) {
            Log.d("Error preparing data: ", e.getMessage());
        }

        // Group 0 is failed and group 1 is passed, matching the header order above.
        resultMap.put(headers.get(0), failedTests);
        resultMap.put(headers.get(1), passedTests);

        // A retry from this list arrives as a test id and is resolved to an index by
        // retryTestById.
        ExpandableDeviceAdapter listAdapter = new ExpandableDeviceAdapter(this, headers, resultMap, new ExpandableDeviceAdapter.OnRetryTrigger() {
            @Override
            public void onClickRetry(String id) {
                TestingActivity.this.retryTestById(id);
            }
        });
        groupList.setAdapter(listAdapter);
        // Only the failed group starts expanded.
        groupList.expandGroup(0);
    }

    private void removeBackCameraTest() {
        removeTestById("back_camera");
    }

    private void removeFrontCameraTest() {
        removeTestById("front_camera");
    }

    /**
     * Shows the accelerometer prompt and at the same time starts an OverlayWatcher that can decide
     * the result. The test id is stored as shownDialogId, so the prompt is rebuilt after
     * recreation.
     */
    private void showAccelerometerDialog() {
        shownDialogId = deviceModels.get(currentTestIndex).id;
        dialog = new MessageDialog(TestingActivity.this);
        dialog.setShowHeader(true);
        dialog.setTitle(getString(StringIds.activity_testing_dialog_proceed_accelerometer_title));
        dialog.setMessage(getString(StringIds.activity_testing_dialog_proceed_accelerometer_body));
        dialog.setCancelable(false);
        dialog.setButtonStyle("normal_negative|image");

        Drawable icon = ContextCompat.getDrawable(TestingActivity.this, DrawableIds.ic_done_gray);
        // One-element array so the anonymous listeners can change it. Whichever of the skip
        // button, watcher failure or watcher pass fires first records the result; the others
        // return early.
        final boolean[] settled = {false};
        dialog.setIcon(icon);
        dialog.setButtons(
                getResources().getString(StringIds.erro_handler_selanjutnya),
                getResources().getString(StringIds.erro_handler_selanjutnya),
                new MessageDialog.DialogButtonListener() {
                    // The positive button does nothing; only the negative button or the watcher
                    // ends this test.
                    @Override
                    public void onPositiveClick(MessageDialog messageDialog) {
                    }

                    @Override
                    public void onNegativeClick(MessageDialog messageDialog) {
                        messageDialog.dismiss();
                        settled[0] = true;
                        dialog = null;
                        shownDialogId = "";
                        TestingActivity.this.finishTestAfterDelay(false, 0);
                    }
                }
        );

        dialog.show();

        // A watcher outcome closes the dialog if it is still showing and records the result after
        // retryDelay. The skip button records a fail immediately.
        new OverlayWatcher(TestingActivity.this, new OverlayWatcher.WatcherCallback() {
            @Override
            public void onFailed() {
                if (settled[0]) return;
                settled[0] = true;
                shownDialogId = "";
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                TestingActivity.this.finishTestAfterDelay(false, retryDelay);
            }

            @Override
            public void onPassed() {
                if (settled[0]) return;
                settled[0] = true;
                shownDialogId = "";
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                TestingActivity.this.finishTestAfterDelay(true, retryDelay);
            }
        });
    }

    /**
     * Scans the platform camera list and sets hasBackCamera and hasFrontCamera. It runs on both
     * the fresh and the restored path of onCreate.
     */
    private void detectCameras() {
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);

            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                hasBackCamera = true;
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                hasFrontCamera = true;
            }
        }

        // Both camera tests are removed if either direction is missing. removeTestById does
        // nothing for an absent id, so running this again after restore has no effect.
        if (!hasFrontCamera || !hasBackCamera) {
            removeFrontCameraTest();
            removeBackCameraTest();
        }
    }

    /**
     * Marks the first entry with status "" as "testing" and returns its index. It returns 1001
     * when none is pending. Example: statuses pass, fail, "", "" yield index 2, and entry 2
     * becomes "testing".
     */
    private int claimNextPendingTest() {
        int result = 1001;

        for (int idx = 0; idx < deviceModels.size(); idx++) {
            if (deviceModels.get(idx).testStatus.equals("")) {
                deviceModels.get(idx).setTestStatus("testing");
                Log.d(TAG, "setCurrentTest: " + Arrays.toString(deviceModels.toArray()));
                result = idx;
                break;
            }
        }

        return result;
    }

    /**
     * Builds the list from the launching intent if it carries one, otherwise from
     * buildDeviceModels. It also sets isSecondaryScreen to match the list.
     */
    private void initTestList() {
        // With a supplied list, the secondary-screen flag is true only if that list contains a
        // secondary_screen entry; the device itself is not queried.
        if (getIntent().hasExtra(DeviceModel.TAG)) {
            deviceModels.addAll(
                    getIntent().getParcelableArrayListExtra(DeviceModel.TAG)
            );
            for (DeviceModel m : deviceModels) {
                if (m.id.equals("secondary_screen")) {
                    isSecondaryScreen = true;
                    break;
                }
            }
        } else {
            // With the default list, ErrorHandler decides the flag, and the secondary_screen entry
            // is dropped when it is false.
            deviceModels.addAll(
                    buildDeviceModels(getApplicationContext())
            );
            isSecondaryScreen = ErrorHandler.hasSecondaryScreen(this);
            if (!isSecondaryScreen) {
                removeTestById("secondary_screen");
            }
        }

        // With two screens, the screen_game entry gets a fixed name that sets it apart from the
        // secondary entry.
        if (isSecondaryScreen) {
            for (DeviceModel m : deviceModels) {
                if (m.id.equals("screen_game")) {
                    m.name = "Layar Sentuh Dalam";
                    break;
                }
            }
        }

        // The flag is pushed to TradeInManager after any list changes, so it matches the entry set
        // actually tested.
        TradeInManager.getInstance().setSecondaryScreenEnabled(isSecondaryScreen);
    }

    /**
     * Asks the user about the SIM test. The positive button runs the check again; the negative
     * button records a fail.
     */
    private void showSimDialog() {
        shownDialogId = deviceModels.get(currentTestIndex).id;
        dialog = new MessageDialog(TestingActivity.this);
        dialog.setShowHeader(true);
        dialog.setTitle(getString(StringIds.activity_testing_dialog_proceed_sim_title));
        dialog.setMessage(getString(StringIds.activity_testing_dialog_proceed_sim_body));
        dialog.setCancelable(false);
        dialog.setButtonStyle("positive_negative|image");

        Drawable icon = ContextCompat.getDrawable(TestingActivity.this, DrawableIds.ic_sim_card);
        dialog.setIcon(icon);
        dialog.setButtons(
                getResources().getString(StringIds.registeration_ya),
                getResources().getString(StringIds.erro_handler_selanjutnya),
                new MessageDialog.DialogButtonListener() {
                    // Runs checkSimAndTest again without clearing the dialog field or
                    // shownDialogId. If that check shows the SIM dialog again, the new dialog
                    // overwrites both.
                    @Override
                    public void onPositiveClick(MessageDialog messageDialog) {
                        messageDialog.dismiss();
                        TestingActivity.this.checkSimAndTest();
                    }

                    @Override
                    public void onNegativeClick(MessageDialog messageDialog) {
                        messageDialog.dismiss();
                        dialog = null;
                        shownDialogId = "";
                        TestingActivity.this.finishTestAfterDelay(false, 0);
                    }
                }
        );

        dialog.show();
    }

    /**
     * Callback type for runDelayed.
     */
    public interface DelayedTask {
        void run();
    }

    /**
     * A delay of 0 runs the task synchronously on the caller's thread. Any other value posts it to
     * the main looper after that many milliseconds.
     */
    private void runDelayed(int delayMs, final DelayedTask task) {
        if (delayMs == 0) {
            task.run();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(task::run, delayMs);
        }
    }

    /**
     * Updates the status and redraws only that row. An index such as 1001 throws inside the try;
     * the exception is printed and swallowed, and nothing changes.
     */
    private void updateTestStatusAt(int index, String newStatus) {
        try {
            deviceModels.get(index).setTestStatus(newStatus);
            testAdapter.notifyItemChanged(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The test id is sent under ButtonDetectionActivity.TEST_TYPE_KEY. progress is the value from
     * calculateProgress.
     */
    private void startTestActivity(Context context, Class<?> activityClass, boolean isRetrying, int progress) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(ButtonDetectionActivity.TEST_TYPE_KEY, deviceModels.get(currentTestIndex).id);
        // isRetrying is true only when advanceTest was reached through resetTestStatus.
        intent.putExtra(retryTypeKey, isRetrying);
        intent.putExtra(progressCurrentTestKey, progress);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Submission needs every test to pass, or at least the SIM test, in which case the
     * partial-pass dialog is shown. If the SIM test did not pass, an info dialog blocks
     * submission.
     */
    private void onFinishClicked(View button) {
        if (allTestsPassed()) {
            Log.d(TAG, "All Test passed, continue to next activity");
            submitResults();
        } else if (isSimPassed()) {
            Log.d(TAG, "Partial Test passed, show modal");
            showPartialPassDialog();
        } else {
            MessageDialog infoDialog = new MessageDialog(this);
            infoDialog.setShowHeader(true);
            infoDialog.setTitle(getString(StringIds.cek_fungsi_title));
            infoDialog.setMessage(getString(StringIds.cek_fungsi_submit_blocked_body));
            infoDialog.setCancelable(false);
            infoDialog.setButtonStyle("normal_negative");
            infoDialog.setButtons("", "OK", new MessageDialog.DialogButtonListener() {
                @Override
                public void onPositiveClick(MessageDialog messageDialog) {}

                @Override
                public void onNegativeClick(MessageDialog messageDialog) {
                    messageDialog.dismiss();
                }
            });
            infoDialog.show();
        }
    }

    /**
     * Action run by the positive button of showConfirmDialog.
     */
    private interface ActionCallback {
        void onConfirm();
    }

    /**
     * Blocking GET through the Firebase performance wrapper; it must run off the main thread, so
     * checkServerAsync calls it. The callback receives true only for a successful HTTP status, and
     * false on IOException.
     */
    private static void checkServerInBackground(ResultCallback callback) {
        OkHttpClient client = new OkHttpClient();
        HttpUrl link = HttpUrl.parse(ServerConfig.local("https://www.tradein-check.example/bm.check"));

        HttpUrl url = link.newBuilder().build();

        Request request = new Request.Builder().url(url.toString()).build();

        // try-with-resources closes the response body after the status has been read.
        try (Response response = FirebasePerfOkHttpClient.execute(client.newCall(request))) {
            if (callback != null) {
                callback.onResult(response.isSuccessful());
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    /**
     * The server check's callback arrives on a background thread, so the result is moved to the UI
     * thread before it touches the views.
     */
    private void postSimResult(boolean result) {
        TestingActivity.this.runOnUiThread(() -> {
            TestingActivity.this.completeCurrentTest(result);
        });
    }


    /**
     * Clears firstTimeTest so that a restored activity does not show the start instruction again,
     * then begins the run.
     */
    private void onStartTestClicked(View button) {
        if (firstTimeTest) {
            firstTimeTest = false;
        }

        instructionText.setVisibility(View.GONE);
        advanceTest(false);
    }

    /**
     * Counts non-empty statuses plus one and scales to percent minus 10, floored at 0. It returns
     * 100 when the count equals the total. Example: 12 entries with 3 non-empty gives 4/12 → 33 →
     * 23.
     */
    private int calculateProgress() {
        int completed = 1;
        int total = deviceModels.size();

        for (int idx = 0; idx < total; idx++) {
            if (!deviceModels.get(idx).testStatus.equals("")) completed += 1;
        }

        int progress = 100;
        if (completed != total) {
            progress = (int)(((float)completed/total) * 100);
            progress = Math.max(progress - 10, 0);
        }

        return progress;
    }

    /**
     * The third argument is placed under the progress key; advanceTest passes the value from
     * calculateProgress.
     */
    private void startCameraTest(String cameraType, boolean isRetrying, int delay) {
        Intent intent = new Intent(TestingActivity.this, Camera2BasicActivity.class);
        intent.putExtra(retryTypeKey, isRetrying);
        intent.putExtra(cameraTypeKey, cameraType);
        intent.putExtra(progressCurrentTestKey, delay);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Returning false lets ExpandableListView expand and collapse the group as usual.
     */
    private boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        Log.d(TAG, "I want to expand");
        return false;
    }

    /**
     * Returns 0 when the id is absent. A dialog restored for a removed test would then point at
     * the first entry.
     */
    private int indexOfDevice(String model) {
        int role = 0;
        for (DeviceModel m : deviceModels) {
            if (m.id.equals(model)) {
                role = deviceModels.indexOf(m);
                break;
            }
        }

        return role;
    }

    /**
     * Records the SIM server-check result at once.
     */
    private void completeCurrentTest(boolean passed) {
        finishTestAfterDelay(passed, 0);
    }

    /**
     * A delay of 0 records the result synchronously; any other delay posts it to the main looper.
     * Both paths end in recordTestResult, which advances to the next test.
     */
    private void finishTestAfterDelay(boolean wasSuccess, int delay) {
        if (delay == 0) {
            recordTestResult(wasSuccess);
            Log.d(TAG, "simpleDelayTimer 0  " + wasSuccess);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                finishTestNow(wasSuccess);
            }, delay);
        }
    }

    /**
     * Does nothing while any test is running or when the index is out of range. Otherwise it sets
     * the entry back to pending and calls advanceTest. Because every other entry is then pass or
     * fail, advanceTest claims exactly this one. Example: reset index 4 → status "" → claimed as
     * 4.
     */
    private void resetTestStatus(int index) {
        if (hasTestingItem() || index < 0 || index >= deviceModels.size()) {
            Log.d(TAG, "Still testing sorry");
            return;
        }

        try {
            deviceModels.get(index).setTestStatus("");
            advanceTest(true);
        } catch (Exception e) {
        }
    }

    /**
     * Delayed target of finishTestAfterDelay.
     */
    private void finishTestNow(boolean result) {
        recordTestResult(result);
    }

    private void onBackClicked(View button) {
        showExitDialog();
    }

    /**
     * Runs the server check on the AsyncTask executor. The callback runs on that background
     * thread.
     */
    private void checkServerAsync(ResultCallback callback) {
        AsyncTask.execute(() -> {
            checkServerInBackground(callback);
        });
    }

    /**
     * Only the positive button reacts. shownDialogId is not set, so this dialog is not rebuilt
     * after recreation.
     */
    private void showErrorDialog(String msg) {
        dialog = new MessageDialog(TestingActivity.this);
        dialog.setShowHeader(true);
        dialog.setTitle(StringIds.erro_handler_error_title);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.setButtonStyle("normal_positive");
        dialog.setButtons(
                "Ok",
                getResources().getString(StringIds.modal_ringkasan_cek_fungsi_ulang_cek_fungsi_test_ulang),
                new MessageDialog.DialogButtonListener() {
                    @Override
                    public void onPositiveClick(MessageDialog messageDialog) {
                        messageDialog.dismiss();
                        dialog = null;
                    }

                    @Override
                    public void onNegativeClick(MessageDialog messageDialog) {}
                }
        );

        dialog.show();
    }

    /**
     * Here id is the row index from DeviceListAdapter, not a test id. It sends a retry analytics
     * broadcast before resetting the entry.
     */
    private void retryTest(int id) {
        Intent analyticsIntent = new Intent("zenvotra-gtm");
        analyticsIntent
                .putExtra("page", "cek fungsi trade in")
                .putExtra("action", "click ulangi")
                .putExtra("value", this.deviceModels.get(id).id);
        LocalBroadcastManager.getInstance(TestingActivity.this).sendBroadcast(analyticsIntent);

        this.resetTestStatus(id);
    }

    /**
     * Builds the default list with names from resources and every status set to "". front_camera
     * comes before back_camera, which buildTestSteps needs to merge the two camera results.
     */
    public static ArrayList<DeviceModel> buildDeviceModels(Context context) {
        ArrayList<DeviceModel> results = new ArrayList<>();
        results.add(new DeviceModel("volume_up",
                "zenvotra_trade_in_automated_test_volumeup.png",
                context.getResources().getString(StringIds.volume_up),
                ""));
        results.add(new DeviceModel("volume_down",
                "zenvotra_trade_in_automated_test_volumedown.png",
                context.getResources().getString(StringIds.volume_down),
                ""));
        results.add(new DeviceModel("back_button",
                "zenvotra_trade_in_automated_test_backbutton.png",
                context.getResources().getString(StringIds.back_button),
                ""));
        results.add(new DeviceModel("power_button",
                "",
                context.getResources().getString(StringIds.power_button),
                ""));
        results.add(new DeviceModel("screen_game",
                "zenvotra_trade_in_automated_test_touchscreen.png",
                context.getResources().getString(StringIds.screen_game),
                ""));
        results.add(new DeviceModel("front_camera",
                "zenvotra_trade_in_automated_test_camera.png",
                context.getResources().getString(StringIds.front_camera),
                ""));
        results.add(new DeviceModel("back_camera",
                "zenvotra_trade_in_automated_test_camera.png",
                context.getResources().getString(StringIds.back_camera),
                ""));
        results.add(new DeviceModel("wifi",
                "zenvotra_trade_in_automated_test_wifi.png",
                context.getResources().getString(StringIds.wifi),
                ""));
        results.add(new DeviceModel("sim",
                "zenvotra_trade_in_automated_test_sim.png",
                context.getResources().getString(StringIds.sim_card),
                ""));
        results.add(new DeviceModel("kapasitas",
                "zenvotra_trade_in_automated_test_kapasitas.png",
                context.getResources().getString(StringIds.internal_storage),
                ""));
        results.add(new DeviceModel("accelerometer",
                "zenvotra_trade_in_automated_test_accelerometer.png",
                context.getResources().getString(StringIds.accelerometer),
                ""));
        results.add(new DeviceModel("secondary_screen",
                "zenvotra_trade_in_automated_test_touchscreen.png",
                context.getResources().getString(StringIds.screen_game_2),
                ""));

        return results;
    }

    /**
     * Generic pre-test prompt. The positive button runs onConfirm, and the negative button records
     * a fail for the current entry. The current test id goes into shownDialogId so onCreate can
     * rebuild the prompt.
     */
    private void showConfirmDialog(String title, String message,
                                   String buttonLabel, Drawable icon,
                                   ActionCallback onConfirm) {
        shownDialogId = deviceModels.get(currentTestIndex).id;
        dialog = new MessageDialog(TestingActivity.this);
        dialog.setShowHeader(true);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setButtonStyle("positive_negative|image");

        dialog.setIcon(icon);
        dialog.setButtons(
                buttonLabel,
                getResources().getString(StringIds.erro_handler_selanjutnya),
                new MessageDialog.DialogButtonListener() {
                    @Override
                    public void onPositiveClick(MessageDialog messageDialog) {
                        messageDialog.dismiss();
                        dialog = null;
                        shownDialogId = "";
                        if (onConfirm != null) onConfirm.onConfirm();
                    }

                    @Override
                    public void onNegativeClick(MessageDialog messageDialog) {
                        messageDialog.dismiss();
                        dialog = null;
                        shownDialogId = "";
                        TestingActivity.this.finishTestAfterDelay(false, 0);
                    }
                }
        );

        dialog.show();
    }

    /**
     * Opens the screen test directly, with no prompt, for the given id.
     */
    private void openScreenActivity(String deviceId) {
        Intent intent = new Intent(TestingActivity.this, ScreenGameActivity.class);
        intent.putExtra("id", deviceId);
        intent.putExtra("secondary_screen", isSecondaryScreen);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Applies pass or fail to currentTestIndex, then advances. Every path that ends a test reaches
     * it.
     */
    private void recordTestResult(boolean wasSuccess) {
        String testType = "";
        try {
            testType = deviceModels.get(currentTestIndex).id;
            testType = testType.replace("_", " ");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each outcome sends an analytics broadcast naming the test id and a result value. It then
        // updates the row, before advanceTest claims the next entry.
        try {
            if (wasSuccess) {
                Intent analyticsIntent = new Intent("zenvotra-gtm");
                analyticsIntent
                        .putExtra("page", "cek fungsi trade in")
                        .putExtra("action", "click " + deviceModels.get(currentTestIndex).id)
                        .putExtra("value", "success");
                LocalBroadcastManager.getInstance(TestingActivity.this).sendBroadcast(analyticsIntent);
                updateTestStatusAt(currentTestIndex, "pass");
            } else {
                Intent analyticsIntent = new Intent("zenvotra-gtm");
                analyticsIntent
                        .putExtra("page", "cek fungsi trade in")
                        .putExtra("action", "click " + deviceModels.get(currentTestIndex).id)
                        .putExtra("value", "lewati");
                LocalBroadcastManager.getInstance(TestingActivity.this).sendBroadcast(analyticsIntent);
                updateTestStatusAt(currentTestIndex, "fail");
            }

            // Chains straight into the next test. An exception anywhere in this block is printed
            // and stops the chain at this point.
            advanceTest(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the last entry with this id. It does not notify the adapter; the callers shown here
     * run before the adapter is built in onCreate.
     */
    private void removeTestById(String testId) {
        int deleteIndex = -1;
        try {
            for (int idx = 0; idx < deviceModels.size(); idx++) {
                if (deviceModels.get(idx).id.equals(testId)) {
                    deleteIndex = idx;
                }
            }

            if (deleteIndex >= 0) {
                int length = deviceModels.size();
                deviceModels.remove(deleteIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves a test id to its last matching index, then sends the same retry broadcast and reset
     * as retryTest. An unknown id does nothing.
     */
    private void retryTestById(String testId) {
        int foundIndex = -1;
        for (int i = 0; i < deviceModels.size(); i++) {
            if (deviceModels.get(i).id.equals(testId)) {
                foundIndex = i;
            }
        }

        if (foundIndex != -1) {
            Intent analyticsIntent = new Intent("zenvotra-gtm");
            analyticsIntent
                    .putExtra("page", "cek fungsi trade in")
                    .putExtra("action", "click ulangi")
                    .putExtra("value", this.deviceModels.get(foundIndex).id);
            LocalBroadcastManager.getInstance(TestingActivity.this).sendBroadcast(analyticsIntent);
            resetTestStatus(foundIndex);
        }
    }

    /**
     * Builds the payload, saves it to preferences, checks it, and then submits. Success opens
     * InitialActivity and finishes this activity; failure goes to ErrorHandler.
     */
    private void submitResults() {
        SharedPreferences prefs = TradeInManager.getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        JSONObject payload = null;

        try {
            String storedData = TradeInManager.getInstance().getDeviceData();
            Log.d(TAG, "Hi!" + storedData);
            // An empty stored string starts a fresh object. Text that does not parse throws,
            // leaving payload null, which the check below reports.
            if (!Objects.equals(storedData, "")) {
                payload = new JSONObject(storedData);
            } else {
                payload = new JSONObject();
            }
            payload.put("test_steps", buildTestSteps());
            payload.put("all_test_passed", allTestsPassed());

            // Expiry is the current date plus seven calendar days, formatted as yyyy-MM-dd in the
            // default locale. Calendar rolls the date into the next month or year when needed.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.DAY_OF_MONTH, 7);
            Log.d(TAG, "Expired At :"+formatter.format(calendar.getTime()));

            payload.put("test_expired_at", formatter.format(calendar.getTime()));

            // The payload is saved before validation, so a payload rejected below is still stored.
            editor.putString("deviceData", payload.toString());
            editor.apply();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (payload == null) {
                showErrorDialog(getResources().getString(StringIds.cek_fungsi_submit_empty));
                return;
            }

            // getInt throws if model_id is missing or not numeric. The catch then shows the
            // empty-submission error instead.
            int deviceModelId = payload.getInt("model_id");
            if (deviceModelId == -1) {
                // model id should not be -1
                showErrorDialog(TradeInManager.getInstance().getModelErrorMessage());
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            showErrorDialog(getResources().getString(StringIds.cek_fungsi_submit_empty));
            return;
        }

        Log.d(TAG, payload.toString());
        showLoading();
        TradeInManager.getInstance().submitTradeIn(new TradeInListener() {
            @Override
            public void onError(JSONObject err) {
                hideLoading();
                // When the error is resolved, submitResults runs from the start, rebuilding the
                // payload and the expiry date before sending again.
                ErrorHandler.handleError(TestingActivity.this, err, new ErrorHandler.ErrorCallback() {
                    @Override
                    public void onResolve() {
                        this.resubmit();
                    }

                    private void resubmit() {
                        TestingActivity.this.submitResults();
                    }
                });

                Log.d(TAG, err.toString());
            }

            @Override
            public void onFinished(JSONObject response) {
                // The flag is computed from the final statuses before the next activity starts.
                TradeInManager.getInstance().setAllTestPassed(allTestsPassed());
                Intent intent = new Intent(TestingActivity.this, InitialActivity.class);
                startActivity(intent);
                TestingActivity.this.finish();
            }
        }, payload);
    }

    /**
     * Turns the list into numbered steps with option 1 for pass and 2 for anything else. Front and
     * back camera are merged into one step. It returns null if building fails.
     */
    private JSONArray buildTestSteps() {
        try {
            JSONArray result = new JSONArray();
            int questionId = 0;
            boolean isFrontPassed = true;

            for (int idx = 0; idx < deviceModels.size(); idx++) {
                boolean isPassed = deviceModels.get(idx).testStatus.equals("pass");

                // the front camera result is merged into the back camera step
                if (deviceModels.get(idx).id.equals("front_camera")) {
                    isFrontPassed = isPassed;
                    continue;
                }

                JSONObject record = new JSONObject();
                String questionType = deviceModels.get(idx).id;
                int answer = deviceModels.get(idx).testStatus.equals("pass") ? 1 : 2;

                // The merged camera step passes only if both cameras passed. Example: volume_up
                // pass, front_camera fail, back_camera pass gives {1, volume_up, 1} and {2,
                // camera, 2}. If front_camera came after back_camera, its result would be ignored.
                if (deviceModels.get(idx).id.equals("back_camera")) {
                    questionType = "camera";
                    answer = (isPassed && isFrontPassed) ? 1 : 2;
                }

                // The step ids count emitted records, so the skipped front_camera leaves no gap.
                questionId++;
                record.put("question_id", questionId);
                record.put("question_type", questionType);
                record.put("option_id", answer);
                result.put(record);
            }

            Log.d(TAG, "generateTestStepsResult: " + result.toString());
            return result;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Decides the SIM test from the SIM state, the operator code, mobile connectivity and a server
     * reachability check. Any exception records a fail.
     */
    private void checkSimAndTest() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            int simState = telephonyManager.getSimState();
            boolean didShowDialog = false;

            // A present SIM with an empty operator code fails at once. A present SIM with an
            // operator but no mobile connection gets the prompt. With mobile connected, the server
            // check decides.
            if (simState != TelephonyManager.SIM_STATE_ABSENT) {
                String operatorName = telephonyManager.getSimOperator();

                if (operatorName != null && !operatorName.isEmpty()) {
                    if (!isNetworkConnected()) {
                        showSimDialog();
                        didShowDialog = true;
                    } else {
                        this.checkServerAsync(result -> {
                            TestingActivity.this.postSimResult(result);
                        });
                        didShowDialog = true;
                    }
                } else {
                    finishTestAfterDelay(false, 0);
                    return;
                }
            }

            // Reached when the SIM state is absent, so the prompt is shown instead of a direct
            // fail.
            if (!didShowDialog) {
                showSimDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finishTestAfterDelay(false, 0);
        }
    }

    /**
     * True only if every entry is "pass". An empty list returns true.
     */
    private boolean allTestsPassed() {
        for (int idx = 0; idx < deviceModels.size(); idx++) {
            if (!deviceModels.get(idx).testStatus.equals("pass")) {
                Log.d(TAG, "notAllTestPassed");
                Log.d(TAG, Arrays.toString(deviceModels.toArray()));
                return false;
            }
        }
        return true;
    }

    /**
     * Looks only at the mobile network type. A wifi-only connection returns false.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connManager != null) {
            NetworkInfo info = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (info != null && info.isAvailable()) {
                return info.isConnected();
            }
        }
        return false;
    }

    /**
     * Shown only when no test is running. Continue closes it; exit sends an analytics broadcast,
     * then clears the session and finishes.
     */
    private void showExitDialog() {
        boolean hasTesting = this.hasTestingItem();

        // show modal only if there is no on going testing
        if (!hasTesting) {
            shownDialogId = "-openWarningGoBack";
            dialog = new MessageDialog(TestingActivity.this);
            dialog.setShowHeader(true);
            dialog.setTitle(StringIds.on_bekeluaran_response_after_cek_model_close_title);
            dialog.setMessage(StringIds.cek_fungsi_modal_confirm_title);
            dialog.setMessageColor(Color.GRAY);
            dialog.setCenterAligned(true);
            dialog.setCancelable(false);
            dialog.setButtonStyle("positive_negative");

            dialog.setButtons(
                    getResources().getString(StringIds.cek_fungsi_modal_confirm_button_text_lanjutkan_tes),
                    getResources().getString(StringIds.cek_fungsi_modal_confirm_button_text_keluar),
                    new MessageDialog.DialogButtonListener() {
                        private void exitApp() {
                            TradeInManager.getInstance().clearSession();
                            TestingActivity.this.finish();
                        }

                        @Override
                        public void onPositiveClick(MessageDialog messageDialog) {
                            messageDialog.dismiss();
                            dialog = null;
                            shownDialogId = "";
                        }

                        @Override
                        public void onNegativeClick(MessageDialog messageDialog) {
                            messageDialog.dismiss();
                            dialog = null;
                            shownDialogId = "";

                            Intent analyticsIntent = new Intent("zenvotra-gtm");
                            analyticsIntent
                                    .putExtra("page", "cek fungsi trade in")
                                    .putExtra("action", "click back")
                                    .putExtra("value", "");
                            LocalBroadcastManager.getInstance(TestingActivity.this).sendBroadcast(analyticsIntent);

                            // Clearing the session and finishing are posted 200 ms after the
                            // broadcast.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(() -> {
                                this.exitApp();
                            }, 200);
                        }
                    });

            dialog.show();
        }
    }

    /**
     * False when there is no sim entry or its status is anything but "pass".
     */
    private boolean isSimPassed() {
        boolean passed = false;
        for (DeviceModel m : deviceModels) {
            if (m.id.equals("sim")) {
                if (m.testStatus.equals("pass")) {
                    passed = true;
                }
                break;
            }
        }
        return passed;
    }

    /**
     * Child tests report a "result" extra, where "passed" means pass, plus an optional
     * stop_testing flag. When stop_testing is false, the result extra must be present, because it
     * is read without a null check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && intent != null) {
            String result = intent.getStringExtra("result");
            boolean stopTesting = intent.getBooleanExtra("stop_testing", false);

            if (stopTesting) {
                // stop_testing ends the whole flow: the session is cleared and nothing is
                // recorded.
                TradeInManager.getInstance().clearSession();
                finish();
            } else {
                finishTestAfterDelay((result.equals("passed") ? true : false), 0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_testing);
        setupActionBar();

        ImageView backButton = findViewById(IdRes.imageBackHeader);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(TestingActivity.this::onBackClicked);

        TextView title = findViewById(IdRes.textTitleHeader);
        title.setText(getString(StringIds.cek_fungsi_title));

        ProgressBar progressBar = findViewById(IdRes.progressBarHeader);
        progressBar.setProgress(0);

        instructionText = findViewById(IdRes.instruction_text);

        // Restores the list, flags and index saved by onSaveInstanceState; the keys must match.
        // Without saved state, the list is built fresh.
        if (savedInstanceState != null) {
            shownDialogId = savedInstanceState.getString("shownDialogId");
            deviceModels = savedInstanceState.getParcelableArrayList("deviceModels");
            isSecondaryScreen = savedInstanceState.getBoolean("isSecondaryScreen");
            firstTimeTest = savedInstanceState.getBoolean("firstTimeTest");
            currentTestIndex = savedInstanceState.getInt("currentTestId");
        } else {
            this.initTestList();
        }

        detectCameras();

        recyclerView = findViewById(IdRes.listTest);
        // Row retries pass an index; they are ignored while any test is running, because
        // resetTestStatus checks for that.
        testAdapter = new DeviceListAdapter(deviceModels, new DeviceListAdapter.OnRetryTrigger() {
            @Override
            public void onClickRetry(int idx) {
                TestingActivity.this.retryTest(idx);
            }
        });
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(testAdapter);

        // Speed is scrollDpiLimit / densityDpi milliseconds per pixel; at 420 dpi that is about
        // 0.83 ms. The target row snaps to the top of the list.
        scroller = new LinearSmoothScroller(this) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return scrollDpiLimit / (float)displayMetrics.densityDpi;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };

        actionButton = findViewById(IdRes.button_action);
        // After the first start, no listener is attached here; advanceTest sets the submit
        // listener when the run ends.
        if (firstTimeTest) {
            actionButton.setOnClickListener(this::onStartTestClicked);
        }

        groupList = findViewById(IdRes.list_passed_and_failed);
        groupList.setOnGroupClickListener((expandableListView, view, groupPosition, id) -> {
            return onGroupClick(expandableListView, view, groupPosition, id);
        });

        expandContainer = findViewById(IdRes.container_group_list);

        Intent analyticsIntent = new Intent("zenvotra-gtm");
        analyticsIntent
                .putExtra("page", "cek fungsi trade in")
                .putExtra("action", "view cek fungsi")
                .putExtra("value", "");
        LocalBroadcastManager.getInstance(TestingActivity.this).sendBroadcast(analyticsIntent);

        // Rebuilds the visible state after recreation. A running test keeps the loading button,
        // and a finished run is redrawn by calling advanceTest.
        if (savedInstanceState != null) {
            if (!firstTimeTest) {
                instructionText.setVisibility(View.GONE);
                boolean hasPending = this.hasTestingItem();

                if (hasPending) {
                    actionButton.setText(getString(StringIds.action_loading_test));
                    actionButton.setBackgroundResource(DrawableIds.rounded_background_blue);
                    actionButton.setTextColor(ContextCompat.getColor(this, ColorIds.white));
                } else if (currentTestIndex == 1001) {
                    advanceTest(false);
                }
            }

            // load modal
            if (!shownDialogId.isEmpty()) {
                if (shownDialogId.equals("sim")) {
                    currentTestIndex = indexOfDevice("sim");
                    showSimDialog();
                } else if (shownDialogId.equals("accelerometer")) {
                    currentTestIndex = indexOfDevice("accelerometer");
                    showAccelerometerDialog();
                } else if (shownDialogId.equals("screen_game")) {
                    currentTestIndex = indexOfDevice("screen_game");
                    showConfirmDialog(
                        deviceModels.get(currentTestIndex).name,
                        isSecondaryScreen
                            ? getString(StringIds.activity_testing_dialog_proceed_screen_custom)
                            : getString(StringIds.activity_testing_dialog_proceed_screen_game_body),
                            getString(StringIds.activity_testing_dialog_primary_button),
                        ContextCompat.getDrawable(TestingActivity.this, DrawableIds.icon_confirm_dialog),
                        new ActionCallback() {
                            @Override
                            public void onConfirm() {
                                TestingActivity.this.resumeGameScreenTest();
                            }
                        });
                } else if (shownDialogId.equals("secondary_screen")) {
                    currentTestIndex = indexOfDevice("secondary_screen");
                    showConfirmDialog(
                            deviceModels.get(currentTestIndex).name,
                            getString(StringIds.activity_testing_dialog_proceed_secondary_screen_body),
                            getString(StringIds.activity_testing_dialog_primary_button),
                            ContextCompat.getDrawable(TestingActivity.this, DrawableIds.icon_confirm_dialog),
                            new ActionCallback() {
                                @Override
                                public void onConfirm() {
                                    TestingActivity.this.resumeSecondaryScreenTest();
                                }
                            });
                } else if (shownDialogId.equals("-openWarningGoBack")) {
                    showExitDialog();
                } else if (shownDialogId.equals("-openContinueButPartialTestFinishedDialog")) {
                    showPartialPassDialog();
                }

            }
        }
    }

    /**
     * Claims the next pending test and starts it. When none is left, it switches the screen to
     * submit mode. Progress is computed after the claim, so the entry just claimed counts as done.
     */
    private void advanceTest(boolean isRetrying) {
        currentTestIndex = claimNextPendingTest();
        int progress = calculateProgress();

        // All passed shows the plain list with the submit style. Otherwise the grouped
        // failed/passed list is shown with the outline style.
        if (currentTestIndex == 1001) {
            actionButton.setText(getString(StringIds.action_submit_result));
            boolean allTestPassed = allTestsPassed();

            if (allTestPassed) {
                recyclerView.setVisibility(View.VISIBLE);
                groupList.setVisibility(View.INVISIBLE);
                expandContainer.setVisibility(View.INVISIBLE);

                actionButton.setBackgroundResource(DrawableIds.rounded_background_submit);
                actionButton.setTextColor(Color.WHITE);
            } else {
                expandContainer.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
                groupList.setVisibility(View.VISIBLE);
                expandContainer.setVisibility(View.VISIBLE);

                populateResultList();
                actionButton.setBackgroundResource(DrawableIds.rounded_background_outline);
                actionButton.setTextColor(getThemeColor());
            }

            actionButton.setOnClickListener(TestingActivity.this::onFinishClicked);
            return;
        }

        // Redraws the claimed row; claimNextPendingTest has already set the status without
        // notifying the adapter.
        this.updateTestStatusAt(currentTestIndex, "testing");

        // update button to loading test
        actionButton.setText(getString(StringIds.action_loading_test));
        actionButton.setBackgroundResource(DrawableIds.rounded_background_blue);
        actionButton.setTextColor(ContextCompat.getColor(this, ColorIds.white));

        // open activity based on a specific test
        switch (deviceModels.get(currentTestIndex).id) {
            case "volume_up":
            case "volume_down":
            case "back_button":
            case "power_button":
                TestingActivity.this.startTestActivity(
                        TestingActivity.this,
                        ButtonDetectionActivity.class,
                    isRetrying,
                    progress
                );
                break;
            case "front_camera":
                startCameraTest("FRONT", isRetrying, progress);
                break;
            case "back_camera":
                startCameraTest("BACK", isRetrying, progress);
                break;
            case "sim":
                TestingActivity.this.checkSimAndTest();
                break;
            case "kapasitas":
                // The storage check is decided in place, with its result posted after retryDelay.
                if (TradeInManager.getInstance().hasEnoughStorage()) {
                    this.finishTestAfterDelay(true, retryDelay);
                } else {
                    this.finishTestAfterDelay(false, retryDelay);
                }
                break;
            case "screen_game":
                // With a second screen that is currently active, the user confirms first;
                // otherwise the screen test opens directly.
                if (isSecondaryScreen && ErrorHandler.isSecondaryScreenActive(TestingActivity.this)) {
                    showConfirmDialog(
                            deviceModels.get(currentTestIndex).name,
                            getString(StringIds.activity_testing_dialog_proceed_screen_custom),
                            getString(StringIds.activity_testing_dialog_primary_button),
                            ContextCompat.getDrawable(TestingActivity.this, DrawableIds.icon_confirm_dialog),
                            new ActionCallback() {
                                @Override
                                public void onConfirm() {
                                    TestingActivity.this.launchGameScreenTest();
                                }
                            });
                } else {
                    openScreenActivity(deviceModels.get(currentTestIndex).id);
                }
                break;
            case "secondary_screen":
                // If the second screen is not active, a prompt comes first. The test fails at once
                // when the device has no second screen.
                if (isSecondaryScreen) {
                    if (!ErrorHandler.isSecondaryScreenActive(TestingActivity.this)) {
                        showConfirmDialog(
                                deviceModels.get(currentTestIndex).name,
                                getString(StringIds.activity_testing_dialog_proceed_secondary_screen_body),
                                getString(StringIds.activity_testing_dialog_primary_button),
                                ContextCompat.getDrawable(TestingActivity.this, DrawableIds.icon_confirm_dialog),
                                new ActionCallback() {
                                    @Override
                                    public void onConfirm() {
                                        TestingActivity.this.launchSecondaryScreenTest();
                                    }
                                });
                    } else {
                        openScreenActivity(deviceModels.get(currentTestIndex).id);
                    }
                } else {
                    finishTestAfterDelay(false, 0);
                }
                break;
            case "accelerometer":
                showAccelerometerDialog();
                break;
            case "wifi":
                // If wifi is off, the check tries to enable it, waits 6000 ms and checks again;
                // that second check has no extra delay.
                boolean isWifiConnected = TradeInManager.getInstance().isWifiConnected(this);
                if(isWifiConnected){
                    this.finishTestAfterDelay(true, retryDelay);
                }else {
                    TradeInManager.getInstance().enableWifi(this);
                    runDelayed(6000, new DelayedTask() {
                        @Override
                        public void run() {
                            checkPermissionAndProceed();
                        }
                    });
                }
                break;
        }

        // Scrolls so the claimed row sits at the top of the list.
        this.scroller.setTargetPosition(currentTestIndex);
        layoutManager.startSmoothScroll(scroller);
    }

    /**
     * Keys must match the reads in onCreate; currentTestIndex is stored under "currentTestId".
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("shownDialogId", shownDialogId);
        outState.putParcelableArrayList("deviceModels", deviceModels);
        outState.putBoolean("isSecondaryScreen", isSecondaryScreen);
        outState.putBoolean("firstTimeTest", firstTimeTest);
        outState.putInt("currentTestId", currentTestIndex);
    }

    /**
     * Receives the server check's success flag on the background thread.
     */
    private interface ResultCallback {
        void onResult(boolean result);
    }

}

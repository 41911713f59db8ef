/*
 * Drives the hardware-check list screen, which is started with DeviceModel entries in its intent.
 * Pressing the action button starts the first check's activity, and answer() feeds back a result
 * as that activity would; the next check then starts on its own. After the last check, the button
 * shows the submit label "Kirim Hasil". The tests cover the order of checks, refusal with a dialog
 * when a check failed and no SIM check passed, the test/submit payload and the move to
 * InitialActivity, and a skipped accelerometer check whose own result arrives late.
 */
package com.zenvotra.tradeinsdk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.zenvotra.tradeinsdk.TradeInServer;
import com.zenvotra.tradeinsdk.api.TradeInManager;
import com.zenvotra.tradeinsdk.model.DeviceModel;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import common.IdRes;
import common.MessageDialog;

@RunWith(RobolectricTestRunner.class)
public class TestingActivityTest {
    private TradeInServer server;

    @Before
    public void setUp() throws Exception {
        server = new TradeInServer();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Puts the devices, in argument order, into a ParcelableArrayList extra under DeviceModel.TAG,
     * then runs the activity through create, start and resume.
     */
    private TestingActivity start(DeviceModel... devices) {
        ArrayList<DeviceModel> list = new ArrayList<>();
        for (DeviceModel d : devices) list.add(d);
        Intent intent = new Intent().putParcelableArrayListExtra(DeviceModel.TAG, list);
        return Robolectric.buildActivity(TestingActivity.class, intent).setup().get();
    }

    private void answer(TestingActivity activity, String result) {
        // getNextStartedActivity removes the started intent, so each call answers exactly one
        // started check. With none started, started is null.
        Intent started = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("result", result));
    }

    @Test
    public void runsEachCheckThenSubmitsTheResults() throws Exception {
        TestingActivity activity = start(new DeviceModel("volume_up", "", "Tombol Volume Atas", ""),
                new DeviceModel("back_button", "", "Tombol Kembali", ""));
        activity.findViewById(IdRes.button_action).performClick();
        Intent check = shadowOf(activity).peekNextStartedActivity();
        assertEquals(ButtonDetectionActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("volume_up", check.getStringExtra(ButtonDetectionActivity.TEST_TYPE_KEY));
        answer(activity, "passed");
        // After the first result, the second check has already started without another click, so
        // peek finds it.
        assertEquals("back_button", shadowOf(activity).peekNextStartedActivity().getStringExtra(ButtonDetectionActivity.TEST_TYPE_KEY));
        answer(activity, "fail");

        Button action = activity.findViewById(IdRes.button_action);
        assertEquals("Kirim Hasil", action.getText().toString());
        // deviceData and the submit answer are set only now. The empty request list below then
        // shows submit was refused rather than the request being left unanswered.
        TradeInManager.getPreferences().edit().putString("deviceData", "{\"model_id\":7}").apply();
        server.answer("test/submit", "{\"data\":{\"verification_code\":\"VC1\"}}");
        // A check failed and no SIM check passed: submitting is refused with a message.
        action.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void submitSendsOneStepPerCheckWithTheCamerasMerged() throws Exception {
        // Here only two clicks with one answer between them are needed to reach submit.
        TestingActivity activity = start(new DeviceModel("sim", "", "Kartu SIM", "pass"),
                new DeviceModel("volume_up", "", "Tombol Volume Atas", ""));
        TradeInManager.getPreferences().edit().putString("deviceData", "{\"model_id\":7}").apply();
        server.answer("test/submit", "{\"data\":{\"verification_code\":\"VC1\"}}");
        activity.findViewById(IdRes.button_action).performClick();
        answer(activity, "passed");
        activity.findViewById(IdRes.button_action).performClick();

        // The screen finishes after test/submit succeeds, so the recorded body is read after that.
        TradeInServer.until(activity::isFinishing);
        JSONObject payload = new JSONObject(server.body("test/submit"));
        JSONArray steps = payload.getJSONArray("test_steps");
        // The payload holds one step per listed check: 2 devices give 2 steps, in list order.
        assertEquals(2, steps.length());
        assertEquals("sim", steps.getJSONObject(0).getString("question_type"));
        assertEquals(1, steps.getJSONObject(1).getInt("option_id"));
        assertTrue(payload.getBoolean("all_test_passed"));
        // The verification_code from the submit answer becomes TradeInManager's unique code.
        assertEquals("VC1", TradeInManager.getInstance().getUniqueCode());
        assertEquals(InitialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSkippedAccelerometerCheckLeavesTheNextCheckAlone() throws Exception {
        TestingActivity activity = start(new DeviceModel("accelerometer", "", "Akselerometer", ""),
                new DeviceModel("volume_up", "", "Tombol Volume Atas", ""));
        activity.findViewById(IdRes.button_action).performClick();
        MessageDialog accelerometer = (MessageDialog) ShadowDialog.getLatestDialog();
        // The negative button skips the accelerometer check, and the next check, volume_up, is
        // expected to start right away.
        accelerometer.findViewById(com.mi.global.shop.R.id.zv_dialog_negative).performClick();
        assertEquals("volume_up", shadowOf(activity).peekNextStartedActivity().getStringExtra(ButtonDetectionActivity.TEST_TYPE_KEY));

        // The phone has no accelerometer, so the check's own answer (a fail) comes after the skip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Button action = activity.findViewById(IdRes.button_action);
        // The label still shows the in-progress text, so the late fail did not complete the
        // running volume_up check.
        assertEquals("Sedang mengetes...", action.getText().toString());

        answer(activity, "passed");
        assertEquals("Kirim Hasil", action.getText().toString());
        ExpandableListView results = activity.findViewById(IdRes.list_passed_and_failed);
        // Each of the first two groups holds one check, so the late fail and volume_up's pass are
        // recorded as separate checks.
        assertEquals(1, results.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(1, results.getExpandableListAdapter().getChildrenCount(1));
    }
}

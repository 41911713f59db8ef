/*
 * Drives TestListActivity, which shows the tests passed in DIAGNOSTIC_PARAMS_KEY as rows and runs
 * them from one start button. start packs the given tests into that extra and builds the activity.
 * A test with its own screen is started for result, and its RESULT_TEST_ITEM sets the status on
 * the test model. After the run the same button carries the finish label. It either returns the
 * list in DIAGNOSTIC_UISDK_RESULT or, when a test failed, first shows a dialog.
 */
package zenvotra.sdk.coresdk.features.test.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import zenvotra.sdk.coresdk.CoreTests;
import zenvotra.sdk.coresdk.CustomAlertDialog;
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.BaseTestParams;
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.TestStatus;
import zenvotra.sdk.coresdk.publicapi.uisdk.DiagnosticUiSdk;

@RunWith(RobolectricTestRunner.class)
public class TestListActivityTest {

    @Before
    public void setUp() {
        CoreTests.setupEnv();
    }

    private TestListActivity start(BaseTestParams... tests) {
        ArrayList<BaseTestParams> list = new ArrayList<>();
        // Tests are added in argument order.
        for (BaseTestParams t : tests) list.add(t);
        Intent intent = new Intent().putParcelableArrayListExtra(DiagnosticUiSdk.DIAGNOSTIC_PARAMS_KEY, list);
        return Robolectric.buildActivity(TestListActivity.class, intent).setup().get();
    }

    @Test
    public void runsTheTestsInTurnAndReturnsTheirResults() {
        BaseTestParams key = CoreTests.test("volume_up");
        TestListActivity activity = start(key);
        assertEquals(1, ((RecyclerView) activity.findViewById(com.mi.global.shop.R.id.zv_core_test_list)).getAdapter().getItemCount());

        activity.findViewById(com.mi.global.shop.R.id.zv_core_btn_start).performClick();
        // The first test is launched after a delay, so 500 ms of looper time passes before the
        // started intent is read.
        CoreTests.waitMs(500);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ButtonTestActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("RESULT_TEST_ITEM", true));
        // The status is checked through key, the same object that went into the intent's list.
        assertTrue(key.getTestModel().getTestStatus() instanceof TestStatus.PASSED);

        // The finish action reuses the start button's id; its text changes once the only test has
        // ended.
        Button finish = activity.findViewById(com.mi.global.shop.R.id.zv_core_btn_start);
        assertEquals("Selesai", finish.getText().toString());
        // With every test passed, one click finishes the activity and returns the one-item result
        // list.
        finish.performClick();
        assertTrue(activity.isFinishing());
        ArrayList<BaseTestParams> result = shadowOf(activity).getResultIntent().getParcelableArrayListExtra(DiagnosticUiSdk.DIAGNOSTIC_UISDK_RESULT);
        assertEquals(1, result.size());
    }

    @Test
    public void aSimTestRunsTheSimCheck() {
        // The in-place tests are picked by their type: the SIM test must not run the Wi-Fi check.
        TestListActivity activity = start(CoreTests.test("sim"));
        activity.findViewById(com.mi.global.shop.R.id.zv_core_btn_start).performClick();
        // 1000 ms lets the check that runs in place open its dialog. The dialog's title shows
        // which check actually ran.
        CoreTests.waitMs(1000);
        CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Tes Kartu SIM", dialog.getTitleText());
    }

    @Test
    public void aFailedTestAsksBeforeFinishing() {
        BaseTestParams key = CoreTests.test("back_button");
        TestListActivity activity = start(key);
        activity.findViewById(com.mi.global.shop.R.id.zv_core_btn_start).performClick();
        CoreTests.waitMs(500);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // RESULT_CANCELED with RESULT_TEST_ITEM false marks the test FAILED.
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, new Intent().putExtra("RESULT_TEST_ITEM", false));
        assertTrue(key.getTestModel().getTestStatus() instanceof TestStatus.FAILED);

        // Pressing finish with a failed test opens a confirmation dialog instead of finishing.
        activity.findViewById(com.mi.global.shop.R.id.zv_core_btn_start).performClick();
        CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Ada Tes yang Gagal", dialog.getTitleText());
        assertTrue(!activity.isFinishing());
    }
}

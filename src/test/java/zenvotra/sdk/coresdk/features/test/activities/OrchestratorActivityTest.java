/*
 * Runs OrchestratorActivity with a list of test parameters in DIAGNOSTIC_PARAMS_KEY. For the
 * volume-down test it starts ButtonTestActivity for result. The returned RESULT_TEST_ITEM sets
 * that test model's status, and the activity then finishes with the list in
 * DIAGNOSTIC_UISDK_RESULT. Without any list the activity finishes during setup.
 */
package zenvotra.sdk.coresdk.features.test.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zenvotra.sdk.coresdk.CoreTests;
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.BaseTestParams;
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.TestStatus;
import zenvotra.sdk.coresdk.publicapi.uisdk.DiagnosticUiSdk;

@RunWith(RobolectricTestRunner.class)
public class OrchestratorActivityTest {

    @Before
    public void setUp() {
        // The SDK config the screens read is installed before each activity is built.
        CoreTests.setupEnv();
    }

    @Test
    public void launchesEachTestAndEndsWithTheResults() {
        BaseTestParams key = CoreTests.test("volume_down");
        ArrayList<BaseTestParams> list = new ArrayList<>();
        list.add(key);
        OrchestratorActivity activity = Robolectric.buildActivity(OrchestratorActivity.class,
                new Intent().putParcelableArrayListExtra(DiagnosticUiSdk.DIAGNOSTIC_PARAMS_KEY, list)).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ButtonTestActivity.class.getName(), started.getComponent().getClassName());

        // The status is then read on the same key object that was put into the intent's list.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("RESULT_TEST_ITEM", true));
        assertTrue(key.getTestModel().getTestStatus() instanceof TestStatus.PASSED);
        assertTrue(activity.isFinishing());
        // One entry comes back, matching the one test passed in.
        assertEquals(1, shadowOf(activity).getResultIntent()
                .getParcelableArrayListExtra(DiagnosticUiSdk.DIAGNOSTIC_UISDK_RESULT).size());
    }

    @Test
    public void withoutTestsItEndsAtOnce() {
        // No extras at all, yet the activity finishes with RESULT_OK rather than RESULT_CANCELED.
        OrchestratorActivity activity = Robolectric.buildActivity(OrchestratorActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}

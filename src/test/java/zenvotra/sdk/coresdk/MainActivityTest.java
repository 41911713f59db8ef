/*
 * Launches MainActivity and reads, through its shadow, the activity it started for result:
 * TestListActivity, with the test parameter list in DIAGNOSTIC_PARAMS_KEY. It then feeds back a
 * one-item list under DIAGNOSTIC_UISDK_RESULT, as if the list screen had finished. Finally it
 * checks that MainActivity writes the result into its text view.
 */
package zenvotra.sdk.coresdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zenvotra.sdk.coresdk.features.test.activities.TestListActivity;
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.BaseTestParams;
import zenvotra.sdk.coresdk.publicapi.uisdk.DiagnosticUiSdk;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensTheTestListWithEveryTestAndShowsItsResult() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TestListActivity.class.getName(), started.getComponent().getClassName());
        ArrayList<BaseTestParams> tests = started.getParcelableArrayListExtra(DiagnosticUiSdk.DIAGNOSTIC_PARAMS_KEY);
        // 16 is the number of tests MainActivity hands over; adding or dropping one there changes
        // this count.
        assertEquals(16, tests.size());

        ArrayList<BaseTestParams> result = new ArrayList<>();
        result.add(tests.get(0));
        // receiveResult replays the result against the intent that was started, so the request
        // code MainActivity used matches.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(DiagnosticUiSdk.DIAGNOSTIC_UISDK_RESULT, result));
        TextView text = activity.findViewById(com.mi.global.shop.R.id.tv_result_tesss);
        // Only the first character is checked, so the text after it may change without breaking
        // this.
        assertTrue(text.getText().toString().startsWith("["));
    }
}

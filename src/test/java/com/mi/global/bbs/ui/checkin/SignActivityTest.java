/*
 * Checks the forum check-in from end to end. The test signs in a new member and taps the check-in
 * button. It waits for the first answer, clears it and taps again, then expects the refusal
 * message. The @After method signs out again.
 */
package com.mi.global.bbs.ui.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.mi.global.bbs.R;
import com.mi.global.shopcomponents.ShopApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.UUID;

import host.ShadowAppResources;
import host.ShopSession;
import shopserver.ShopServerRunner;

/**
 * The forum's check-in, against the forum server stand-in: the button checks the signed-in user
 * in, and the forum keeps the check-in, so a second one that day is refused with its message.
 */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class SignActivityTest {

    @After
    public void signOut() {
        // Saving a null session signs out, so later tests don't run as this member.
        ShopSession.saveSession(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void aCheckInIsKeptSoTheSecondOneOfTheDayIsRefused() throws Exception {
        // A random member id means the member has never checked in, even if the server kept
        // check-ins from earlier runs.
        ShopSession.saveSession(RuntimeEnvironment.getApplication(), "member-" + UUID.randomUUID());
        SignActivity activity = Robolectric.buildActivity(SignActivity.class).setup().get();
        TextView result = activity.findViewById(R.id.bbs_sign_result);

        activity.findViewById(R.id.bbs_sign_button).performClick();
        waitFor(result, activity.getString(R.string.bbs_check_in_done));
        // Clears the first answer, because waitFor stops as soon as the text is not empty and
        // would otherwise return at once.
        result.setText("");
        activity.findViewById(R.id.bbs_sign_button).performClick();
        waitFor(result, "Already checked in today");
    }

    /**
     * Sleeps and runs the main looper up to 250 times, 20 ms a round, about five seconds in all,
     * until the view shows any text, then asserts it is the expected text. An empty view after the
     * last round fails the assertion.
     */
    private static void waitFor(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 250 && view.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, view.getText().toString());
    }
}

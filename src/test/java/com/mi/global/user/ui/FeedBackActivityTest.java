/*
 * Drives the feedback form through its submit view, formTitle: a click on it checks the fields and
 * sends the feedback. An empty feedback field and a blank contact field each stop the submit with
 * their own toast. A complete form is answered by the shop server, after which the form finishes
 * with a success toast. The last test adds photos through the picker first and checks that the
 * grid holds them before submitting.
 */
package com.mi.global.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.EditText;

import com.mi.global.shop.R;
import com.mi.global.home.MiShopApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import host.PhoneGallery;
import host.ShadowAppResources;
import shopserver.ShopServerRunner;

@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class FeedBackActivityTest {

    @Test
    public void submitWithoutFeedbackAsksForIt() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        activity.findViewById(R.id.formTitle).performClick();
        // Runs the work queued on the main looper so the click's toast is in place before it is
        // read.
        ShadowLooper.idleMainLooper();
        // Nothing is typed, so the feedback check fails first and its prompt is the latest toast.
        assertEquals(activity.getString(R.string.enter_feedback), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackWithoutContactAsksForTheMail() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.formFieldFirst)).setText("The cart page stays empty");
        // Only blanks count as no contact.
        ((EditText) activity.findViewById(R.id.formFieldSecond)).setText("   ");
        activity.findViewById(R.id.formTitle).performClick();
        // Feedback is present but the contact holds only spaces, so the second check fails and
        // asks for the mail.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.enter_feedback_mail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackWithItsMailIsTakenByTheShopAndTheFormCloses() throws Exception {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.formFieldFirst)).setText("The cart page stays empty");
        ((EditText) activity.findViewById(R.id.formFieldSecond)).setText("asha@example.com");
        activity.findViewById(R.id.formTitle).performClick();
        // The server's answer comes off the main thread, so the test polls until the form finishes
        // and asserts that this happened within the wait.
        assertTrue(Host.waitFor(activity::isFinishing));
        assertEquals(activity.getString(R.string.submit_feedback_success), ShadowToast.getTextOfLatestToast());
    }

    /** The add picture opens the picker; a photo ticked in its grid and one ticked in its preview go with the feedback. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void feedbackGoesWithThePhotosTickedInThePickersGridAndPreview() throws Exception {
        // Filled before the form opens, so the picker opened later has photos in its grid.
        PhoneGallery.fill();
        Host host = new Host();
        Activity form = host.open(FeedBackActivity.class.getName());
        // Tap the add picture, take the dialog's second button and allow access. Then tick the
        // grid item at position 1, open the photo at position 2 and tick it in the preview with
        // iv_select, confirm the picker, and type the feedback and mail.
        for (String step : new String[] {"tap:image", "tap:custom_dialog_second_button", "allow", "tap:itemButton@1",
                "tap:photo@2", "tap:iv_select", "tap:btn_confirm", "type:formFieldFirst=The cart page stays empty",
                "type:formFieldSecond=asha@example.com"}) {
            host.step(step);
        }
        // The two photos and the add picture.
        assertEquals(3, ((AdapterView<?>) form.findViewById(R.id.formGrid)).getCount());
        // Submits with the two photos attached; the success path is the same one as the plain
        // form's.
        host.step("tap:formTitle");
        assertTrue(Host.waitFor(form::isFinishing));
        assertEquals(form.getString(R.string.submit_feedback_success), ShadowToast.getTextOfLatestToast());
    }
}

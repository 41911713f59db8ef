/*
 * Fills the PaymentSession singleton with transaction details, adds OtpFragment to an activity's
 * content view, and checks the amount the fragment shows. It then picks the OTP option, submits a
 * code and expects a failed status. The singleton is reset after each test, so the details set
 * here do not reach other tests.
 */
package app.otpui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mi.global.home.MiShopApp;
import com.mi.global.shopcomponents.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import app.res3.PaymentSession;
import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/** The Paytm SDK's OTP payment form: the amount, the OTP option, and a submitted OTP never pays. */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class OtpFragmentTest {

    @After
    public void tearDown() {
        // The session is a process-wide instance, so it is cleared here.
        PaymentSession.getInstance().reset();
    }

    @Test
    public void showsTheAmountAndASubmittedOtpEndsAsFailed() {
        // Only the amount 150.5 is checked below; the other arguments just fill the session.
        PaymentSession.getInstance().setTransactionDetails("MID1", false, 150.5, "Shop", "5201", "9999999999");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OtpFragment fragment = new OtpFragment();
        // commitNow runs the transaction at once, so the fragment's view exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();

        // The amount 150.5 is split into the whole rupees "₹ 150" and two-digit paise ".50".
        assertEquals("₹ 150", ((TextView) root.findViewById(R.id.labelOne)).getText().toString());
        assertEquals(".50", ((TextView) root.findViewById(R.id.labelThree)).getText().toString());

        // Tapping the OTP row checks its radio button and shows the OTP form.
        root.findViewById(R.id.rowTwo).performClick();
        assertTrue(((RadioButton) root.findViewById(R.id.radioButton)).isChecked());
        assertEquals(View.VISIBLE, root.findViewById(R.id.containerOne).getVisibility());

        View form = root.findViewById(R.id.containerOne);
        // The form's child 0 is the OTP field, and child 2 is the view that submits it.
        EditText otp = (EditText) ((android.view.ViewGroup) form).getChildAt(0);
        // Posted work runs before typing, so the field is ready to take the text.
        shadowOf(Looper.getMainLooper()).idle();
        otp.setText("123456");
        ((android.view.ViewGroup) form).getChildAt(2).performClick();

        TextView status = root.findViewById(R.id.labelFour);
        assertEquals(View.VISIBLE, status.getVisibility());
        // Submitting an OTP shows the status label with the failure text.
        assertEquals("Payment failed", status.getText().toString());
    }
}

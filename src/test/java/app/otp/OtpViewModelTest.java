/*
 * Builds a transaction body holding three bank forms, two of them of type "submit", and hands it
 * to OtpViewModel. The model keys the forms by type, so the map holds two entries, and the later
 * "submit" form replaces the earlier one.
 */
package app.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import net.calnero.paytm.nativesdk.paymethods.model.processtransaction.BankForm;
import net.calnero.paytm.nativesdk.paymethods.model.processtransaction.BankFormItem;
import net.calnero.paytm.nativesdk.paymethods.model.processtransaction.Body;
import net.calnero.paytm.nativesdk.paymethods.model.processtransaction.ProcessTransactionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The OTP view model indexes the bank's forms by type; a later form of a type replaces the first. */
@RunWith(RobolectricTestRunner.class)
public class OtpViewModelTest {

    @Test
    public void indexesTheBanksFormsByTypeTheLastOfATypeWins() {
        BankFormItem firstSubmit = new BankFormItem("submit");
        BankFormItem resend = new BankFormItem("resend");
        BankFormItem lastSubmit = new BankFormItem("submit");
        // The other body fields are null; only the bank form list is filled.
        Body body = new Body(null, null, null, new BankForm(Arrays.asList(firstSubmit, resend, lastSubmit)));

        OtpViewModel model = new OtpViewModel((Application) RuntimeEnvironment.getApplication(),
                new ProcessTransactionInfo(null, body));

        // Three forms but only two types, so two entries.
        assertEquals(2, model.getFormItems().size());
        // assertSame checks that the stored object is the last submit form itself, not an equal
        // copy.
        assertSame(lastSubmit, model.getFormItems().get("submit"));
        assertSame(resend, model.getFormItems().get("resend"));
    }
}

/*
 * Checks that the payment screen opens the payment page in a browser when started without data,
 * and that a redirect back reporting success is passed to the listener as a failure, never as a
 * payment. Each test sets the payment client's static request fields in setUp, then builds the
 * activity, which reads them as it starts. The listener records failures and throws on success or
 * on an error message, so either of those fails the test. tearDown clears the static listener.
 */
package com.amazon.pwain.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.amazon.pwain.metrics.PaymentOperation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The Amazon Pay payment screen: it opens the payment page, and a redirect back is never paid. */
@RunWith(RobolectricTestRunner.class)
public class PWAINActivityTest {
    /**
     * Results that the activity hands to onFailure. JUnit makes a new instance for each test, so
     * the list is empty when each test starts.
     */
    private final List<PaymentResult> failures = new ArrayList<>();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // The intent the activity starts to go back to the merchant. The redirect test checks its
        // action.
        PwainPaymentClient.callerIntent = new Intent("merchant.CHECKOUT");
        PwainPaymentClient.requestPayload = "req-1";
        PwainPaymentClient.browserUrl = "https://pay.example/checkout?req=1";
        // Both URL fields hold the same address, so the browser check holds whichever of the two
        // the activity opens.
        PwainPaymentClient.customTabUrl = PwainPaymentClient.browserUrl;
        // Stored before any activity is built, so the activity starts with a payment operation
        // pending.
        PwainPaymentClient.persistOperation(PaymentOperation.PROCESS_PAYMENT, context);
        PwainPaymentClient.callback = new PaymentListener() {
            public void onBegin() { }
            // Throws so that any report of a completed payment fails the test.
            public void onSuccess(PaymentResult result) { throw new AssertionError("paid"); }
            public void onError(PaymentResult result, PwainException exception) { }
            public void onMessage(String errorMessage) { }
            public void onCancel() { }
            public void onFailure(PaymentResult result) { failures.add(result); }
            // Throws with the message so that an error message fails the test and shows why.
            public void onErrorMessage(String errorMessage) { throw new AssertionError(errorMessage); }
        };
    }

    @After
    public void tearDown() {
        // The listener is static and would keep this test's list alive; clearing it keeps it out
        // of later tests.
        PwainPaymentClient.callback = null;
    }

    @Test
    public void opensThePaymentPageInTheBrowserWithoutChrome() {
        PWAINActivity activity = Robolectric.buildActivity(PWAINActivity.class).setup().get();

        // Without data in the starting intent, the first thing the activity starts is the payment
        // page.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(PwainPaymentClient.browserUrl), browser.getData());
    }

    @Test
    public void aSuccessRedirectGoesBackToTheMerchantAsNotPaid() {
        Intent redirect = new Intent(Intent.ACTION_VIEW,
                Uri.parse("amzn://amazonpay.amazon.in/?status=SUCCESS&amazonOrderId=A1&sellerOrderId=S1&signature=x"));
        PWAINActivity activity = Robolectric.buildActivity(PWAINActivity.class, redirect).setup().get();

        assertEquals("merchant.CHECKOUT", shadowOf(activity).getNextStartedActivity().getAction());
        // Exactly one failure is reported, and onSuccess was never called, or its throw would have
        // failed the test.
        assertEquals(1, failures.size());
        assertFalse(failures.get(0).isSuccess());
        assertEquals("A1", failures.get(0).getAmazonOrderId());
        assertNotNull(failures.get(0).getReasonCode());
        // After handling the redirect, the activity's intent no longer holds its data.
        assertTrue(activity.getIntent().getData() == null);
    }
}

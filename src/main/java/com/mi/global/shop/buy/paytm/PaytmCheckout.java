/*
 * Runs a Paytm native SDK payment for the order confirmation screen and reports the outcome back
 * to it. initSdk must be called first, because it stores the activity and registers this object as
 * the SDK's callback listener. startPayment then sends each payment type to a path: card and EMI
 * look up the card's BIN first, while net banking and UPI go straight to the SDK. Results come
 * back through the listener methods. Success reports RESULT_OK at once, while failures,
 * cancellations and errors report RESULT_CANCELED after a delay. The stored activity is cast to
 * ConfirmActivity throughout.
 */
package com.mi.global.shop.buy.paytm;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.s;
import com.mi.global.shop.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shop.buy.ConfirmActivity;
import com.mi.global.shop.locale.LocaleUtil;
import com.mi.global.shop.util.concurrent.DelayedTaskRunner;
import com.mi.multimonitor.CrashReport;

import net.calnero.paytm.nativesdk.DataSource.utils.AUTH_MODE;
import net.calnero.paytm.nativesdk.PaytmSDK;
import net.calnero.paytm.nativesdk.Utils.Server;
import net.calnero.paytm.nativesdk.app.PaytmSDKCallbackListener;
import net.calnero.paytm.nativesdk.instruments.a.a.b_2;
import net.calnero.paytm.nativesdk.paymethods.datasource.PaymentMethodDataSource;
import net.calnero.paytm.nativesdk.transcation.model.a_2;

public class PaytmCheckout implements PaytmSDKCallbackListener {

    private static final String TAG = "a";
    private Activity activity;

    /**
     * Test users are switched to the staging server after initialization. The activity passed here
     * must be a ConfirmActivity.
     */
    public void initSdk(Activity activity, String mid, double amount, String txnToken, String orderID) {
        this.activity = activity;
        PaytmSDK.getInstance().initialize(activity, mid, amount, orderID, txnToken, this);
        if (ShopApp.isUserTest()) {
            PaytmSDK.setServer(Server.STAGING);
        }
    }

    public void startPayment(String jusPayPaymentType, String cardNumber, String cardExpYear, String cardSecurityCode,
                             String netbankingCode, String emiPlanId, String creditCardToken, String vpaID, String isSaveCard) {

        // A null payment type throws NullPointerException from the string switch. An unmatched
        // type does nothing and never produces a result callback.
        switch (jusPayPaymentType) {
            case "card":
                // Card and EMI share the BIN path, and plain card payments pass a null EMI plan.
                fetchBinAndPay(cardNumber, cardExpYear, cardSecurityCode, null, creditCardToken, isSaveCard);
                break;
            case "netbank":
                startNetBanking(netbankingCode);
                break;
            case "emi":
                fetchBinAndPay(cardNumber, cardExpYear, cardSecurityCode, emiPlanId, creditCardToken, isSaveCard);
                break;
            case "upi":
                startUpi(vpaID);
                break;
        }
    }

    /**
     * The loading indicator shown here is hidden in both callbacks. cardNumber is needed even when
     * paying with a saved-card token. It must have at least six characters, or substring throws.
     */
    private void fetchBinAndPay(String cardNumber, String cardExpYear, String cardSecurityCode,
                                String emiPlanId, String creditCardToken, String isSaveCard) {
        ((ConfirmActivity)activity).showLoading();
        // Only the first six digits are sent for the BIN lookup, so "4111111111111111" becomes
        // "411111".
        PaytmSDK.getPaymentsHelper().fetchBinDetails(cardNumber.substring(0, 6), new PaymentMethodDataSource.Callback() {
            @Override
            public void onResponse(Object response) {
                onBinResponse((b_2) response);
            }

            @Override
            public void onErrorResponse(s error, Object response) {
                onBinError(error, (b_2) response);
            }

            public void onBinResponse(b_2 response) {
                ((ConfirmActivity)activity).hideLoading();
                // A null response, or a null a(), only hides the loading indicator, so no payment
                // starts and the activity gets no result.
                if (response != null && response.a() != null) {
                    if (response.a().getBinDetail() != null) {
                        String bankCode = response.a().getBinDetail().getIssuingBankCode();
                        String binChannelCode = response.a().getBinDetail().getChannelCode();
                        String paymentMode = response.a().getBinDetail().getPaymentMode();

                        // Without a saved-card token the full card details are sent
                        if (TextUtils.isEmpty(creditCardToken)) {
                            // Only the exact string "1" asks the SDK to save the card. Any other
                            // value, including null, passes false.
                            PaytmSDK.getPaymentsHelper().doNewCardTransaction(activity, cardNumber, cardExpYear,
                                    cardSecurityCode, bankCode, binChannelCode, AUTH_MODE.OTP, paymentMode, emiPlanId, "1".equals(isSaveCard));
                        } else {
                            // A saved card sends its token and expiry year, with no card number
                            // and no security code.
                            PaytmSDK.getPaymentsHelper().doSavedCardTransaction(activity, creditCardToken, cardExpYear, bankCode, binChannelCode, AUTH_MODE.OTP, paymentMode, emiPlanId);
                        }
                    } else if (response.a().getResultInfo() != null && response.a().getResultInfo().getResultMsg() != null) {
                        // With no BIN details, the SDK's result message is shown and no
                        // transaction is started.
                        Toast.makeText(activity, response.a().getResultInfo().getResultMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            // A lookup error ends the flow after hiding the loading indicator, and no payment
            // result reaches the activity.
            public void onBinError(s error, b_2 response) {
                ((ConfirmActivity)activity).hideLoading();
                Log.e("", "");
            }
        });
    }

    /**
     * Net banking passes the bank code straight through, with no BIN lookup or loading indicator.
     */
    private void startNetBanking(String netbankingCode) {
        PaytmSDK.getPaymentsHelper().doNBTransaction(activity, netbankingCode);
    }

    private void startUpi(String vpaID) {
        PaytmSDK.getPaymentsHelper().doUpiTransaction(activity, vpaID);
    }

    @Override
    public void onTransactionResponse(a_2 transactionResponse) {
        // "01" is the success result code
        if (transactionResponse != null &&
                transactionResponse.getResultInfo() != null &&
                "01".equals(transactionResponse.getResultInfo().getResultCode())) {
            ((ConfirmActivity)activity).commonPayResultHandle(Activity.RESULT_OK);
        } else {
            // A null response, missing result info or any other code is treated as a cancel with
            // no toast.
            postResultDelayed("");
            Log.d("onTransactionResponse", "onTransactionResponseFail");
        }
    }

    @Override
    public void networkError() {
        // This is the only failure path that shows the user a message.
        postResultDelayed(activity.getString(R.string.network_unavaliable));
    }

    @Override
    public void onBackPressedCancelTransaction() {
        postResultDelayed("");
    }

    @Override
    public void onTransactionCancel(String errorMessage) {
        postResultDelayed("");
    }

    @Override
    public void onGenericError(int errorCode, String errorMessage) {
        postResultDelayed("");
    }

    private void postResultDelayed(String toastMsg) {
        // handlePaymentResult runs later through DelayedTaskRunner with a delay of 100, not during
        // the SDK callback.
        DelayedTaskRunner.runDelayed(() -> handlePaymentResult(toastMsg), 100L);
    }

    private void handlePaymentResult(String message) {
        if (!TextUtils.isEmpty(message)) {
            // The toast uses the application instance, not the stored activity.
            Toast.makeText(ShopApp.getInstance(), message, Toast.LENGTH_LONG).show();
        }
        // Exceptions from the cast or the result handling are caught and sent to CrashReport
        // unless LocaleUtil says to skip it. The success path has no such guard.
        try {
            ((ConfirmActivity)activity).commonPayResultHandle(Activity.RESULT_CANCELED);
        } catch (Exception e) {
            if (!LocaleUtil.shouldSkipCrashReport()) {
                CrashReport.postCrash(e);
            }
        }
    }
}

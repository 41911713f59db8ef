/*
 * Holds one shared payment session: credentials, merchant, payee and order details, an amount kept
 * as a number and as text, and status flags. getInstance lazily creates the shared object, the
 * setters fill it, and reset clears the credentials and drops the shared reference, so the next
 * getInstance call builds a new object with default values. setAmountDetails and
 * setTransactionDetails produce the amount text with an external formatter, and getFormattedAmount
 * parses that text back and reformats it through formatAmount.
 */
package app.res3;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import net.calnero.paytm.nativesdk.instruments.upipush.pojo.VpaFetch;

public class PaymentSession {
    private static PaymentSession instance;
    private boolean loaded = true;
    private boolean ready = false;
    private String accessKey;
    private String vpaAddress;
    private String merchantId;
    private String orderId;
    private String amountText;
    private String callbackUrl;
    private String checksum;
    private String nonce;
    private String clientId;
    private String merchantKey;
    private boolean hasError = false;
    private String statusMessage = "";
    private double amount;
    private boolean dataReady;
    private boolean vpaFetched;
    private VpaFetch vpaFetch;
    private boolean offline = false;
    private String bankCode = "";
    private boolean vpaEnabled;
    private String payeeName;
    private String customerMobile;
    private Double amountValue = 0.0;

    /**
     * Synchronized so that concurrent first calls cannot create two instances; the setters and
     * getters themselves are not synchronized.
     */
    public static synchronized PaymentSession getInstance() {
        if (instance == null) {
            instance = new PaymentSession();
        }
        return instance;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setMerchantKey(String merchantKey) {
        this.merchantKey = merchantKey;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setAmountValue(Double amountValue) {
        this.amountValue = amountValue;
    }

    /**
     * Clears the credential fields and vpaFetch on this object, then drops the shared reference;
     * callers that still hold this object keep its other fields, and the next getInstance call
     * returns a fresh session.
     */
    public void reset() {
        accessKey = null;
        clientId = null;
        checksum = null;
        nonce = null;
        vpaFetch = null;
        PaymentSession.instance = null;
    }

    public void setHasError(boolean value) {
        this.hasError = value;
    }

    /**
     * Zero, including -0.0, returns "0". Any other value is printed with the pattern #0.00 using
     * US symbols, so 12.5 gives "12.50" and 3 gives "3.00", and any comma is removed.
     */
    public String formatAmount(double amount) {
        if (amount == 0) return "0";
        try {
            DecimalFormat decimalFormat;
            if (amount == Math.floor(amount) && !Double.isInfinite(amount)) {
                decimalFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
                decimalFormat.setDecimalSeparatorAlwaysShown(false);
            } else {
                decimalFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
                decimalFormat.setDecimalSeparatorAlwaysShown(false);
            }
            return decimalFormat.format(amount).replace(",", "");
        } catch (Exception e) {
            // If formatting throws, the plain String.valueOf form is returned; for example, 12.5
            // gives "12.5".
            return String.valueOf(amount);
        }
    }

    public boolean hasError() {
        return hasError;
    }

    public boolean isDataReady() {
        return dataReady;
    }

    /**
     * Reports a valid session without consulting any field.
     */
    public boolean isSessionValid() {
        return true;
    }

    public String getAccessKey() { return accessKey; }
    public boolean isReady() { return ready; }

    public void setDataReady(boolean ready) {
        this.dataReady = ready;
    }

    public void setAuthDetails(String key, String clientId, String checksum, String nonce) {
        this.accessKey = key;
        this.clientId = clientId;
        this.checksum = checksum;
        this.nonce = nonce;
    }

    public void setVpaAddress(String vpa) {
        this.vpaAddress = vpa;
    }

    public String getVpaAddress() {
        return vpaAddress;
    }

    public void setStatusMessage(String m) { this.statusMessage = m; }
    public String getStatusMessage() { return statusMessage; }

    public String getOrderId() {
        return orderId;
    }

    public String getPayeeName() { return payeeName; }
    public String getCallbackUrl() { return callbackUrl; }
    public String getMerchantId() { return merchantId; }

    /**
     * Stores the order, mobile and callback details and keeps the amount both as a double and as
     * formatted text; the merchant and payee fields keep their earlier values.
     */
    public void setAmountDetails(double numericAmount, String orderId, String mobile, String callback) {
        this.orderId = orderId;
        this.customerMobile = mobile;
        this.amount = numericAmount;
        this.amountText = net.calnero.paytm.nativesdk.Utils.f_2.l(numericAmount);
        this.callbackUrl = callback;
    }

    /**
     * Fills the merchant, VPA flag, payee, order and amount fields; unlike setAmountDetails, it
     * leaves the callback URL as it was.
     */
    public void setTransactionDetails(String createdBy, boolean vpaActive, double numericAmount, String payeeName, String orderId, String mobile) {
        this.merchantId = createdBy;
        this.vpaEnabled = vpaActive;
        this.payeeName = payeeName;
        this.orderId = orderId;
        this.customerMobile = mobile;
        this.amount = numericAmount;
        this.amountText = net.calnero.paytm.nativesdk.Utils.f_2.l(numericAmount);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    // Falls back to "0.0" when the stored amount text is missing or not a number.
    public String getFormattedAmount() {
        try {
            // Parsed text is reformatted, so a stored "7.5" returns "7.50" and "0" returns "0";
            // null text makes Double.valueOf throw a NullPointerException, which the same catch
            // handles.
            double value = Double.valueOf(amountText);
            return formatAmount(value);
        } catch (Exception e) {
            return "0.0";
        }
    }

    public void setVpaFetched(boolean fetched) {
        this.vpaFetched = fetched;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }
}

package com.amazon.pwain.sdk;

import com.amazon.pwain.metrics.PaymentResponse;
import com.amazon.pwain.metrics.Preconditions;

import java.io.Serializable;

/**
 * Pwain response passed by Activity to <code>{@link PaymentListener}</code>.
 */
public final class PaymentResult extends PaymentResponse implements Serializable {

    private String signature;
    private String status;
    private String amount;
    private String transactionDate;
    private String currencyCode;
    private String description;
    private String customInformation;

    private PaymentResult() {
        // Throws so that every instance goes through the checked constructor.
        throw new AssertionError();
    }

    /**
     * Constructor that takes required fields.
     *
     * @param success If true, indicates success.
     * @param amazonOrderId The Amazon Pay order ID.
     * @param reasonCode If the transaction is not successful, this field will contain the reason why
     *                    the transaction was unsuccessful.
     * @param description Description of payment.
     * @param requestId Request ID to validate the authenticity of the response parameters
     *           that are being returned to the merchant.
     * @param signature Signature that can be used to verify the authenticity of
     *                    response parameters.
     * @param status Status of transaction.
     * @param customInformation Developer-provided string describing the transaction.
     */
    public PaymentResult(final boolean success,
                         final String amazonOrderId,
                         final String sellerOrderId,
                         final String reasonCode,
                         final String description,
                         final String requestId,
                         final String signature,
                         final String status,
                         final String amount,
                         final String currencyCode,
                         final String transactionDate,
                         final String customInformation) {
        // Only reasonCode, requestId and status are required. The order ids, signature, amount,
        // currency, date, description and custom information may be null.
        Preconditions.checkNotNull(reasonCode, "ReasonCode");
        // success is a primitive boolean that is boxed for this call, so this check always passes.
        Preconditions.checkNotNull(success, "isSuccess");
        Preconditions.checkNotNull(requestId, "requestId");
        Preconditions.checkNotNull(status, "status");
        // success, both order ids, reasonCode and requestId are stored in fields inherited from
        // PaymentResponse.
        this.success = success;
        this.amazonOrderId = amazonOrderId;
        this.sellerOrderId = sellerOrderId;
        this.reasonCode = reasonCode;
        this.description = description;
        this.requestId = requestId;
        this.signature = signature;
        this.status = status;
        // Amount, currency and date are kept as the strings received, with no parsing or format
        // check.
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.transactionDate = transactionDate;
        this.customInformation = customInformation;

    }

    /**
     * Description of failure.
     * @return The description of failure.
     */
    public String getDescription() {
        return description;
    }

    /**
     * The signature that can be used to verify authenticity of Pwain response parameters.
     *
     * @return A signature sent back to merchant that can be used to verify authenticity
     * of Pwain response parameters.
     */
    public String getSignature() {
        return signature;
    }

    /**
     * Status
     * @return Status
     */
    public String getStatus() { return status; }

    /**
     * Amount
     * @return Amount
     */
    public String getAmount() { return amount; }

    /**
     * Currency Code
     * @return Currency Code
     */
    public String getCurrencyCode() { return currencyCode; }

    /**
     * Transaction Date
     * @return Transaction Date
     */
    public String getTransactionDate() { return transactionDate; }

    /**
     * Custom Information
     * @return Custom Information
     */
    public String getCustomInformation() { return customInformation; }
    }

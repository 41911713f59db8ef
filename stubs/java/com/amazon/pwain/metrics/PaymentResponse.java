package com.amazon.pwain.metrics;

/**
 * Stand-in for the Amazon Pay (PWAIN) SDK's payment response (the SDK is not served): the fields
 * that the SDK's PaymentResult sets.
 */
public abstract class PaymentResponse extends ResponseBase {
    protected boolean success;
    protected String amazonOrderId;
    protected String sellerOrderId;
    protected String reasonCode;
    protected String requestId;

    public boolean isSuccess() {
        return success;
    }

    public String getAmazonOrderId() {
        return amazonOrderId;
    }

    public String getSellerOrderId() {
        return sellerOrderId;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public String getRequestId() {
        return requestId;
    }
}

package net.calnero.paytm.nativesdk.transcation.model;

import java.io.Serializable;

/**
 * Stand-in for the Paytm SDK's OTP request response (the SDK is not served): no request is ever
 * answered by the payment server here, so it carries nothing.
 */
public class OtpApiResponse implements Serializable {
}

package net.calnero.paytm.nativesdk;

/**
 * Stand-in for the Paytm SDK's instrument state (the SDK is not served; payment is billing), in
 * the form its OTP screen calls it: which payment instrument the user picked last.
 */
public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private boolean otpInstrumentSelected;

    private a_2() {
    }

    public static a_2 g() {
        return INSTANCE;
    }

    /** The OTP (card) instrument was picked. */
    public void c() {
        otpInstrumentSelected = true;
    }
}

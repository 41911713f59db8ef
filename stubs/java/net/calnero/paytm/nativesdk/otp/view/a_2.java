package net.calnero.paytm.nativesdk.otp.view;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the Paytm SDK's OTP entry view (the SDK is not served), in the form its OTP screen
 * names it: a fragment that the screen removes when the OTP view is hidden.
 */
public class a_2 extends Fragment {
}

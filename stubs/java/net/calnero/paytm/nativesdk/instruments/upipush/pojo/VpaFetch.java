package net.calnero.paytm.nativesdk.instruments.upipush.pojo;

import java.io.Serializable;

/**
 * Stand-in for the Paytm SDK's fetched UPI address (VPA) result (the SDK is not served): the
 * payment session only keeps or clears it.
 */
public class VpaFetch implements Serializable {
}

package com.zenvotra.tradeinsdk.constant;

import androidx.annotation.Keep;

/**
 * How the traded-in device is handed over; it selects which campaign tags the session may use.
 */
@Keep
public enum Flows {
    Doorstep
}

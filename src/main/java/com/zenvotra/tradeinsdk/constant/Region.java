package com.zenvotra.tradeinsdk.constant;

import androidx.annotation.Keep;

/**
 * Region of the trade-in; its name is sent as the x-region-id header.
 */
@Keep
public enum Region {
    ID
}

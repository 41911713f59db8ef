package com.zenvotra.tradeinsdk.constant;

import androidx.annotation.Keep;

/**
 * The merchant that runs the trade-in; it picks the screens' theme and a few texts.
 */
@Keep
public enum Partners {
    Xiaomi, Estore, AkuLaku, Oppo, CA, Blibli
}

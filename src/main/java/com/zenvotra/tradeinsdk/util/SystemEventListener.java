package com.zenvotra.tradeinsdk.util;

/**
 * Told of a home ("HOME_BUTTON") or power ("POWER_BUTTON") key press.
 */
public interface SystemEventListener {
    void onSystemEvent(String intentAction);
}

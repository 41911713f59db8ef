/*
 * Callback pair that reports whether an action succeeded or failed, with no result data.
 */
package com.mi.global.shopcomponents.util;

public interface ActionCallback {

    void onSuccess();

    void onFailure();
}

/*
 * Single-method callback that receives a Context through onReady.
 */
package com.moengage.core.internal.listeners;

import android.content.Context;

public interface ContextCallback {
    void onReady(Context context);
}

/*
 * Gives static read-only access to the global enabled flag by delegating to the SdkGlobalState
 * singleton.
 */
package com.moengage.core;

import com.moengage.core.internal.global.SdkGlobalState;

public final class SdkStatus {
    public static final boolean isSdkDisabled() {
        // XOR with true is plain negation, so this always returns the opposite of isSdkEnabled.
        return (SdkGlobalState.instance.isSdkEnabled() ^ true);
    }

    public static final boolean isSdkEnabled() {
        return SdkGlobalState.instance.isSdkEnabled();
    }
}

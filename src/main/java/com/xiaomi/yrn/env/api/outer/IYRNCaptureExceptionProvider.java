package com.xiaomi.yrn.env.api.outer;

import com.xiaomi.yrn.env.entity.YRNReloadParams;

/**
 * Host hook asked before the SDK reloads after a native module exception.
 */
public interface IYRNCaptureExceptionProvider {
    /**
     * How many reloads the SDK may make after exceptions.
     */
    int getMaxReloadCount();

    /**
     * True when the host handled the exception itself, so the SDK does not reload.
     */
    boolean intercept(YRNReloadParams params);
}

/*
 * Callback contract that takes a NullShadowNodeException and answers a boolean handleSelf query.
 */
package com.facebook.react.bridge;

import com.facebook.react.uimanager.NullShadowNodeException;

public interface NullShadowNodeExceptionHandler {
    void handleException(NullShadowNodeException nullShadowNodeException);

    boolean handleSelf();
}

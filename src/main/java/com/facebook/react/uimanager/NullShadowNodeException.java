/*
 * Subtype of JSApplicationCausedNativeException that carries only a message string and is the type
 * NullShadowNodeExceptionHandler receives.
 */
package com.facebook.react.uimanager;

import com.facebook.react.bridge.JSApplicationCausedNativeException;

public class NullShadowNodeException extends JSApplicationCausedNativeException {
    public NullShadowNodeException(String message) {
        super(message);
    }
}

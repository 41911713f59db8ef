/*
 * Declares one method, check(), which returns a boolean result.
 */
package com.xiaomi.passport.ui.internal;

public interface Checkable {

    boolean check();
}

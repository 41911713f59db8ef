package com.xiaomi.passport.accountmanager;

import com.xiaomi.passport.servicetoken.data.XmAccountVisibility;

import gr.AsyncFuture;

/**
 * Completes with the XmAccountVisibility of the phone's system account.
 */
public class XmAccountVisibilityFuture extends AsyncFuture {

    public XmAccountVisibilityFuture(Task task) {
        super(task);
    }

    /**
     * A failed or interrupted check gives an ERROR_UNKNOWN or ERROR_CANCELLED visibility.
     */
    @Override
    public XmAccountVisibility get() {
        try {
            return (XmAccountVisibility) super.get();
        } catch (InterruptedException e) {
            return new XmAccountVisibility(XmAccountVisibility.ErrorCode.ERROR_CANCELLED, e.getMessage(), false, null, null);
        } catch (Exception e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            return new XmAccountVisibility(XmAccountVisibility.ErrorCode.ERROR_UNKNOWN, cause.getMessage(), false, null, null);
        }
    }
}

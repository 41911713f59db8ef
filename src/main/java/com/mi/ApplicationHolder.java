package com.mi;

import android.app.Application;

/**
 * The running Application, for code that has no Context at hand. Set when the Application starts.
 */
public class ApplicationHolder {
    public static Application application;
}

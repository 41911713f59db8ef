/*
 * Holds one Application for the whole process in a static field. getApplication returns null until
 * setApplication has been called.
 */
package app.holder;

import android.app.Application;

public abstract class AppHolder {
    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        AppHolder.application = application;
    }
}

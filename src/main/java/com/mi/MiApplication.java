/*
 * On process start, stores itself in ApplicationHolder, then sets up device info, analytics, the
 * component registry, networking and startup tasks, in that order.
 */
package com.mi;

import android.app.Application;

import com.mi.util.Device;

import analytics.AnalyticsTracker;
import startup.AnalyticsConfig;
import startup.ComponentRegistry;
import startup.NetworkSetup;
import startup.StartupTasks;

public class MiApplication extends Application {
    protected static final String GA_ID = "test_ga";

    @Override
    public void onCreate() {
        super.onCreate();

        ApplicationHolder.application = this;

        Device.init(this, GA_ID);
        AnalyticsTracker.init(AnalyticsConfig.DEFAULT);

        ComponentRegistry.getInstance().init(this);

        initNetwork();

        StartupTasks.run();
    }

    /**
     * Hook that subclasses can override; onCreate calls it after component registration and before
     * the startup tasks.
     */
    protected void initNetwork() {
        NetworkSetup.init(this);
    }
}

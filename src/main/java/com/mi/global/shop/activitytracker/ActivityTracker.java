/*
 * Keeps a process-wide record of activities through application lifecycle callbacks: each created
 * activity is pushed as a weak reference onto an ActivityStack and removed when destroyed, while
 * resume and pause keep a weak reference to the resumed one. The single instance is built lazily
 * on the first getInstance call, using ShopApp's application, and then answers lookups that skip
 * finishing or destroyed activities.
 */
package com.mi.global.shop.activitytracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mi.global.shop.ShopApp;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Intended for tracking foreground Activity. It will be created lazily, and never released.
 */
public class ActivityTracker {

    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a half-built
     * tracker.
     */
    private static volatile ActivityTracker instance;
    private ActivityStack stack;
    private WeakReference<Activity> resumedActivity;

    private ActivityTracker(Application app) {
        stack = new ActivityStack();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                stack.push(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumedActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                final Reference<Activity> r = resumedActivity;
                // Clears only when the paused activity is the one recorded, so a reference already
                // set by another activity's resume is kept.
                if (r != null && r.get() == activity) {
                    r.clear();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Matches by identity; an activity that is not on the stack leaves it unchanged.
                stack.remove(activity);
            }
        });
    }

    /**
     * Ensure {@link ActivityTracker} is initialized.
     *
     * @return {@link ActivityTracker} instance
     */
    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker(ShopApp.getInstance());
                }
            }
        }
        return instance;
    }


    /**
     * Ensure {@link ActivityTracker} is initialized.
     */
    public static void ensureInitialized() {
        getInstance();
    }

    /**
     * Get all managed activities. This will skip any dead activity.
     * Return instance is safe for read only.
     *
     * @return all managed activities.
     */
    public List<Activity> getActivities(ActivityFilter filter) {
        // Returns null when the stack is empty; otherwise returns a new list, possibly empty, that
        // leaves out any activity the filter accepts.
        return stack.getActivities(filter);
    }


    public Activity getCurrentActivity() {
        // The most recently created live activity, not necessarily the resumed one; dead entries
        // above it are dropped first.
        return stack.getTopActivity();
    }
}

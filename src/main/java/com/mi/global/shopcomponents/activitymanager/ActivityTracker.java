/*
 * Lazily creates one process-wide tracker that registers lifecycle callbacks on the ShopApp
 * application and mirrors created and destroyed activities into an ActivityStack. Queries for the
 * top activity, filtered lists and class-name search read that stack, so they only see activities
 * created after the tracker was built; calling init builds it early. The latest resumed activity
 * is held separately as a weak reference and cleared when that same activity pauses.
 */
package com.mi.global.shopcomponents.activitymanager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mi.global.shopcomponents.ShopApp;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActivityTracker {
    private static volatile ActivityTracker sInstance;
    private ActivityStack activities = new ActivityStack();
    private WeakReference<Activity> resumedActivity;

    private ActivityTracker(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) {
                activities.push(activity);
            }

            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
                // Clears only when the pausing activity is the stored one, so a pause never wipes
                // a different, newer resumed activity.
                WeakReference<Activity> ref = resumedActivity;
                if (ref != null && ref.get() == activity) {
                    ref.clear();
                }
            }

            public void onActivityResumed(Activity activity) {
                resumedActivity = new WeakReference<>(activity);
            }
        });
    }

    public static ActivityTracker getInstance() {
        // Double-checked locking: the volatile field makes the unsynchronized first read see a
        // fully built instance, and the inner check stops two threads from both registering
        // callbacks.
        if (sInstance == null) {
            synchronized (ActivityTracker.class) {
                if (sInstance == null) {
                    sInstance = new ActivityTracker(ShopApp.getInstance());
                }
            }
        }
        return sInstance;
    }

    public static void init() {
        getInstance();
    }

    public List<Activity> getFilteredActivities(ActivityFilter filter) {
        return activities.getFilteredActivities(filter);
    }

    public Activity findActivity(String clsName) {
        List<Activity> all = activities.getActivities();
        if (all == null || all.isEmpty()) {
            return null;
        }
        for (Activity activity : all) {
            // Substring match on the fully qualified name, newest first: passing "Main" returns
            // the newest activity whose class name contains it, such as com.example.MainActivity.
            if (activity.getClass().getName().contains(clsName)) {
                return activity;
            }
        }
        return null;
    }

    public Activity getTopActivity() {
        return activities.getTopActivity();
    }

    /** The activity in front: the one last created that is still alive. */
    public Activity getCurrentActivity() {
        return activities.getTopActivity();
    }

}

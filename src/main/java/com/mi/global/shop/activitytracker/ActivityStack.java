package com.mi.global.shop.activitytracker;

import android.app.Activity;
import android.os.Build;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ActivityStack {

    private LinkedList<Reference<Activity>> activities;

    public ActivityStack() {
        activities = new LinkedList<>();
    }

    public void push(Activity activity) {
        final Reference<Activity> ref = new WeakReference<>(activity);
        // LinkedList.push inserts at the head, so peek and iteration see the newest activity
        // first.
        activities.push(ref);
    }

    /**
     * Get all live activities that are not excluded by the filter.
     * Return instance is safe for read only.
     *
     * @return the live activities, or {@code null} if nothing is tracked
     */
    public List<Activity> getActivities(ActivityFilter filter) {
        // An empty stack yields null rather than an empty list, and callers must check for it.
        if (activities.size() == 0) {
            return null;
        }
        List<Activity> list = new ArrayList<>();
        //noinspection Java8ListForEach
        for (Reference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (isAlive(activity)) {
                // A null filter keeps every live activity.
                if (filter == null || !filter.test(activity)) {
                    list.add(activity);
                }
            }
        }
        return list;
    }

    /**
     * Get top activity, and remove dead object if has.
     *
     * @return return the top {@code Activity} or {@code null} if it does not exist
     */
    public Activity getTopActivity() {
        if (activities.size() == 0) {
            return null;
        }

        // Dead entries are dropped from the head until a live one is found. Peek returns null once
        // the list is empty.
        for (; ; ) {
            final Reference<Activity> ref = activities.peek();
            if (ref != null) {
                final Activity activity = ref.get();
                if (isAlive(activity)) {
                    return activity;
                } else {
                    activities.remove(ref);
                }
            } else {
                // if ref is null, it means it is empty now
                return null;
            }
        }
    }

    public Activity remove(Activity activity) {
        if (activities.size() == 0) {
            return null;
        }

        // Removing inside the for-each is allowed only because the method returns at once, so the
        // iterator is never advanced again.
        for (Reference<Activity> ref : activities) {
            Activity activity1 = ref.get();
            // This is an identity match, and only the newest matching entry is removed.
            if (activity1 == activity) {
                activities.remove(ref);
                return activity;
            }
        }

        return null;
    }

    private static boolean isAlive(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            // isDestroyed exists from API 17; below that only isFinishing decides.
            if (Build.VERSION.SDK_INT >= 17) {
                return !activity.isDestroyed();
            }

            return true;
        }

        return false;
    }
}

/*
 * Keeps weak references to activities in a linked list used as a stack, with the newest at the
 * head, so tracked activities can still be garbage collected. Readers skip any entry whose
 * activity is gone, finishing or destroyed. getTopActivity also prunes such entries from the head,
 * and remove drops the first entry that holds the given activity.
 */
package com.mi.global.shopcomponents.activitymanager;

import android.app.Activity;
import android.os.Build;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActivityStack {
    private LinkedList<Reference<Activity>> activityRefs = new LinkedList<>();

    /**
     * A null referent means the weak reference was cleared. isDestroyed exists only from API 17,
     * so on older devices only null and isFinishing decide.
     */
    private static boolean isActivityAlive(Activity activity) {
        boolean isAlive = !(activity == null || activity.isFinishing());
        if (!isAlive || Build.VERSION.SDK_INT < 17) {
            return isAlive;
        }
        return !activity.isDestroyed();
    }

    public List<Activity> getActivities() {
        return getFilteredActivities((ActivityFilter) null);
    }

    public List<Activity> getFilteredActivities(ActivityFilter filter) {
        // Returns null for an empty stack but an empty list when every entry is dead or excluded,
        // so callers must handle both.
        if (this.activityRefs.size() == 0) {
            return null;
        }
        List<Activity> activities = new ArrayList<>();
        for (Reference<Activity> ref : this.activityRefs) {
            Activity a = ref.get();
            if (isActivityAlive(a) && (filter == null || !filter.accept(a))) {
                activities.add(a);
            }
        }
        return activities;
    }

    public Activity getTopActivity() {
        if (this.activityRefs.size() == 0) {
            return null;
        }
        // Repeats until a live head is found or the list is empty, where peek yields null.
        while (true) {
            Reference<Activity> ref = this.activityRefs.peek();
            if (ref == null) {
                return null;
            }
            Activity a = ref.get();
            if (isActivityAlive(a)) {
                return a;
            }
            this.activityRefs.remove(ref);
        }
    }

    public void push(Activity activity) {
        this.activityRefs.push(new WeakReference<>(activity));
    }

    public Activity remove(Activity activity) {
        if (this.activityRefs.size() == 0) {
            return null;
        }
        Iterator<Reference<Activity>> iterator = this.activityRefs.iterator();
        while (iterator.hasNext()) {
            Reference<Activity> ref = iterator.next();
            Activity a = ref.get();
            if (a == activity) {
                this.activityRefs.remove(ref);
                return a;
            }
        }
        return null;
    }
}

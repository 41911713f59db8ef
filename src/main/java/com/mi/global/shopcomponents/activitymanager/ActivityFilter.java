package com.mi.global.shopcomponents.activitymanager;

import android.app.Activity;

/**
 * Used by ActivityStack.getFilteredActivities; a null filter keeps every live activity.
 */
public interface ActivityFilter {
    // Return true to exclude this activity.
    boolean accept(Activity activity);
}

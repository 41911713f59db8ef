/*
 * A true result makes ActivityStack.getActivities leave that activity out.
 */
package com.mi.global.shop.activitytracker;

import android.app.Activity;

public interface ActivityFilter {

    boolean test(Activity activity);
}

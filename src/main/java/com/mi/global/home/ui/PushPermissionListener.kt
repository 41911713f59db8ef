/*
 * Records a tracking event for each choice on the home marketing notification dialog, agree or
 * dismiss, using the activity as context.
 */
package com.mi.global.home.ui

import com.mi.global.shopcomponents.util.EventTracker
import app.notification.NotificationAuthorizeDialog

internal class PushPermissionListener(
    private val activity: MainTabActivity
) : NotificationAuthorizeDialog.Listener {
    override fun onAgree() {
        EventTracker.track(activity, "push_popup", "init_promotional_notification")
    }

    override fun onDismiss() {
        EventTracker.track(activity, "push_popup", "init_promotional_notification_close")
    }
}

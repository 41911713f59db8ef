package resources;

import com.mi.global.shop.R;

/** The user module's layouts that this package's callers name. */
public final class UserLayouts {
    /** The notification settings screen (bound as ListLayoutBinding). */
    public static final int list_layout = R.layout.activity_notification;
    /** The email-promotion opt-out dialog: the reasons, a free-text reason and the buttons. */
    public static final int layout_notification_email_switch_view = R.layout.layout_notification_email_switch_view;

    private UserLayouts() {
    }
}

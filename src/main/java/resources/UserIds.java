package resources;

import com.mi.global.shop.R;

/** The view ids of the user module's dialogs that this package's callers name. */
public final class UserIds {
    /** The cancel / confirm button pair of the email-promotion opt-out dialog. */
    public static final int button_view2 = R.id.button_view2;

    private UserIds() {
    }
}

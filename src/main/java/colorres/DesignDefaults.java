package colorres;

import com.mi.global.shop.R;

/** Resource ids that the shop's helpers share. */
public final class DesignDefaults {
    /** The view tag under which ClickThrottleUtils keeps the time of the last accepted click. */
    public static final int lastClickTimeTag = R.id.last_click_time_tag;

    private DesignDefaults() {
    }
}

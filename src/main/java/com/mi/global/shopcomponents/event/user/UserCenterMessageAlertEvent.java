/*
 * Immutable LiveEventBus event carrying a single show flag, fixed at construction and read through
 * getShow.
 */
package com.mi.global.shopcomponents.event.user;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public final class UserCenterMessageAlertEvent implements LiveEvent {

    private final boolean show;

    public UserCenterMessageAlertEvent(boolean show) {
        this.show = show;
    }

    public final boolean getShow() {
        return this.show;
    }

}

/*
 * Immutable LiveEventBus event carrying a percent value for the title bar and a force flag. Both
 * are fixed at construction and exposed only through getters.
 */
package com.mi.global.shopcomponents.event.home;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public final class TitleBarAlphaEvent implements LiveEvent {

    private final float percent;

    private final boolean force;

    public TitleBarAlphaEvent(float percent, boolean force) {
        this.percent = percent;
        this.force = force;
    }

    public final boolean getForce() {
        return this.force;
    }

    public final float getPercent() {
        return this.percent;
    }

}

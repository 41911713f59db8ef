/*
 * Immutable LiveEventBus event carrying a target tab index and a flag for whether the switch came
 * from a view-more button. Both values are set once in the constructor and are only read
 * afterwards.
 */
package com.mi.global.shopcomponents.event.home;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public final class ChangeTabEvent implements LiveEvent {

    private final int tab;
    private final boolean changeTabFromViewMoreBtn;

    public ChangeTabEvent(int tab, boolean changeTabFromViewMoreBtn) {
        this.tab = tab;
        this.changeTabFromViewMoreBtn = changeTabFromViewMoreBtn;
    }

    public final boolean getChangeTabFromViewMoreBtn() {
        return changeTabFromViewMoreBtn;
    }

    public final int getTab() {
        return this.tab;
    }

}

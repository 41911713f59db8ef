package com.mi.global.shopcomponents.widget.verticaltablayout.tab;

import android.view.Gravity;

/**
 * A tab's icon placement: the side of the title an icon stands on (a Gravity value). The tab
 * pads its title on that side.
 */
public class TabIcon {
    private final int iconGravity;

    private TabIcon(Builder builder) {
        this.iconGravity = builder.iconGravity;
    }

    public int getIconGravity() {
        return iconGravity;
    }

    public static class Builder {
        private int iconGravity = Gravity.START;

        public Builder setIconGravity(int gravity) {
            this.iconGravity = gravity;
            return this;
        }

        public TabIcon build() {
            return new TabIcon(this);
        }
    }
}

/*
 * Holds an immutable tab title built through the nested Builder, which collects the text, two
 * colours and a size; build() copies them into final fields, so later changes to the builder never
 * reach a title already built.
 */
package com.mi.global.shopcomponents.widget.verticaltablayout.tab;

import android.content.Context;
import android.graphics.Color;

/**
 * A tab's title: its text, its colours when selected and when not, and its size in sp.
 */
public class TabTitle {
    private final String content;
    private final int selectedColor;
    private final int normalColor;
    private final int textSize;

    private TabTitle(Builder builder) {
        this.content = builder.content;
        this.selectedColor = builder.selectedColor;
        this.normalColor = builder.normalColor;
        this.textSize = builder.textSize;
    }

    public String getContent() {
        return content;
    }

    public int getColor(boolean selected) {
        // Picks the colour by state: with the builder's defaults, true gives Color.BLACK and false
        // gives Color.DKGRAY.
        return selected ? selectedColor : normalColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public static class Builder {
        private String content = "";
        private int selectedColor = Color.BLACK;
        private int normalColor = Color.DKGRAY;
        /**
         * The size is a plain number stored as given, and getTextSize returns it without any unit
         * conversion.
         */
        private int textSize = 14;

        public Builder(Context context) {
        }

        public Builder setContent(String content) {
            // A null text becomes the empty string, so getContent never returns null.
            this.content = content == null ? "" : content;
            return this;
        }

        public Builder setTextColor(int selectedColor, int normalColor) {
            this.selectedColor = selectedColor;
            this.normalColor = normalColor;
            return this;
        }

        public Builder setTextSize(int sp) {
            this.textSize = sp;
            return this;
        }

        public TabTitle build() {
            return new TabTitle(this);
        }
    }
}

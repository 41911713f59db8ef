/*
 * Immutable LiveEventBus event that bundles seven values, six strings and one int, set once by the
 * constructor and read back through matching getters. Nothing is checked or transformed, so nulls
 * pass straight through. The constructor order is b, c, d, e, element title, element name, module,
 * and swapping two string arguments still compiles.
 */
package com.mi.global.shopcomponents.event.home;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public final class TrackMainPageEvent implements LiveEvent {

    private final String b;

    private final String c;

    private final int d;

    private final String e;

    private final String elementTitle;

    private final String elementName;

    private final String module;


    public final String getB() {
        return this.b;
    }

    public final String getC() {
        return this.c;
    }

    public final int getD() {
        return this.d;
    }

    public final String getE() {
        return this.e;
    }

    public final String getElementName() {
        return this.elementName;
    }

    public final String getElementTitle() {
        return this.elementTitle;
    }

    public final String getModule() {
        return this.module;
    }

    public TrackMainPageEvent(String b, String c, int d, String e, String elementTitle, String elementName, String module) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.elementTitle = elementTitle;
        this.elementName = elementName;
        this.module = module;
    }

}

/*
 * Supplies a shared Function0 whose invoke does nothing and returns Unit, used where an
 * animation-end callback is required but no follow-up is wanted.
 */
package com.mi.global.shopcomponents.discover.video;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyCallback extends Lambda implements Function0 {
    public static final EmptyCallback INSTANCE = new EmptyCallback();

    EmptyCallback() {
        super(0);
    }

    public final void doNothing() {
    }

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }
}

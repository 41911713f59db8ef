/*
 * Provides one shared callback that does nothing and returns Unit, passed wherever a fade needs an
 * end action but nothing should follow.
 */
package com.mi.global.shopcomponents.review.buyershow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpAction extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public Unit invoke() {
         doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {
    }

    NoOpAction() {
        super(0);
    }
}

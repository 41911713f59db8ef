/*
 * A shared Kotlin lambda with no arguments that does nothing: invoke runs the empty execute and
 * returns Unit. The controller passes it to fadeView when an animation end needs no follow-up.
 */
package com.mi.global.shop.discover.video;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultPlayCompleteAction extends Lambda implements Function0 {
    public static final DefaultPlayCompleteAction INSTANCE = new DefaultPlayCompleteAction();

    DefaultPlayCompleteAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
    }
}

/*
 * A no-argument function object that builds the AudioSensor when AudioSensor's lazy holder is
 * first read.
 */
package com.mi.global.shop.voice;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class Factory extends Lambda implements Function0<AudioSensor> {
    public static final Factory INSTANCE = new Factory();

    Factory() {
        super(0);
    }

    @Override
    public final AudioSensor invoke() {
        return new AudioSensor(null);
    }
}

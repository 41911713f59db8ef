package com.xiaomi.yrn.env.entity;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * How a newer bundle replaces a running one: 1 on the next load, 2 silently once no view shows
 * the old one, 3 at once (views are rebuilt).
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({YRNBundleLoadStrategy.NEXT_LOAD, YRNBundleLoadStrategy.SILENT, YRNBundleLoadStrategy.REALTIME})
public @interface YRNBundleLoadStrategy {
    int NEXT_LOAD = 1;
    int SILENT = 2;
    int REALTIME = 3;
}

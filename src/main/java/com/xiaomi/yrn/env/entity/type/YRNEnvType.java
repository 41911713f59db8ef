/*
 * String constants for the three bundle server environments; the annotation is kept only in
 * source, so it lets lint check String parameters at build time and adds nothing at runtime.
 */
package com.xiaomi.yrn.env.entity.type;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The bundle server environments.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({YRNEnvType.PRODUCTION, YRNEnvType.STAGING, YRNEnvType.PREVIEW})
public @interface YRNEnvType {
    String PRODUCTION = "production";
    String STAGING = "staging";
    String PREVIEW = "preview";
}

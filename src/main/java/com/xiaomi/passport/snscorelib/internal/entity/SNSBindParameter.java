package com.xiaomi.passport.snscorelib.internal.entity;

/**
 * What the passport server hands back when a third-party account still has to be bound to a Mi
 * account; the sign-in keeps it pending for the bind step.
 */
public class SNSBindParameter {
}

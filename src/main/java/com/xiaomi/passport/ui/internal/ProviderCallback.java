/*
 * Marker interface with no methods; any type may implement it.
 */
package com.xiaomi.passport.ui.internal;

public interface ProviderCallback {}

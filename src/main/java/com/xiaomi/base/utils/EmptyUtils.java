package com.xiaomi.base.utils;

/**
 * The class has no members, and final prevents subclassing.
 */
public final class EmptyUtils {
}

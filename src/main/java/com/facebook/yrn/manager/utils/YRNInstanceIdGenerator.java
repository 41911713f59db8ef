package com.facebook.yrn.manager.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide ids of biz instances. Like React Native's root view tags they start at 1 and
 * step by 10, so they never collide with view tags 1..9 of a root.
 */
public class YRNInstanceIdGenerator {
    private static final AtomicInteger NEXT = new AtomicInteger(1);

    public static int getNextRootViewTag() {
        return NEXT.getAndAdd(10);
    }
}

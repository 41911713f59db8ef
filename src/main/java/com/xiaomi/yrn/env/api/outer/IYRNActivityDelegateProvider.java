package com.xiaomi.yrn.env.api.outer;

/**
 * An activity that hosts YRN views and hands them its delegate.
 */
public interface IYRNActivityDelegateProvider {
    IYRNActivityDelegate getActivityDelegate();
}

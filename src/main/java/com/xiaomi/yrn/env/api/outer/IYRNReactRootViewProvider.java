package com.xiaomi.yrn.env.api.outer;

import com.facebook.yrn.manager.YRNReactContainerView;

/**
 * Hands the container its ReactRootViews, and is told when a container is destroyed.
 */
public interface IYRNReactRootViewProvider extends YRNReactContainerView.OnReactRootViewProvider {
    void destroyReactRootView(YRNReactContainerView containerView);
}

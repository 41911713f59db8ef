/*
 * Registers a DiscoverService implementation under the ARouter path "/discover/service" so it can
 * be found by that path. Calling init with any context throws kotlin.NotImplementedError.
 */
package com.mi.global.discover.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mi.global.shopcomponents.service.discover.DiscoverService;

import kotlin.NotImplementedError;

@Route(path = "/discover/service")
public final class DiscoverServiceImpl implements DiscoverService {
    @Override
    public void init(Context context) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }
}

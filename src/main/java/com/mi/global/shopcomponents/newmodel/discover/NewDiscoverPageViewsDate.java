package com.mi.global.shopcomponents.newmodel.discover;

import com.mi.global.shopcomponents.newmodel.BaseResult;

/**
 * Reply of the discover page-views report (errno/errmsg only); the callers ignore its contents.
 */
public class NewDiscoverPageViewsDate extends BaseResult {
}

/*
 * Relays the outcome of the fifth tab image preload to MainTabActivity: success installs the new
 * tab data and rebuilds the tabs, and failure clears the data as if the tab had been withdrawn.
 */
package com.mi.global.home.ui

import com.mi.global.shopcomponents.newmodel.sync.NewTabData
import com.mi.global.shopcomponents.util.ImagePreloadListener
import logging.Logger

internal class NewTabPreloadListener(
    activity: MainTabActivity,
    data: NewTabData
) : ImagePreloadListener {
    private val activity: MainTabActivity? = activity
    private val data: NewTabData? = data

    override fun onSuccess() {
        Logger.debug("GlideLoader", "第五按钮预加载成功");
        activity?.onNewTabDataLoaded(data);
    }

    override fun onFailure() {
        Logger.error("GlideLoader", "第五按钮预加载失败");
        activity?.onNewTabDataLoaded(null);
    }

}

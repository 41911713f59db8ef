/*
 * Pairs optional update details with an optional ad layout; either may be null.
 */
package com.mi.global.shopcomponents.newmodel.appversion

import com.xiaomi.elementcell.bean.ComponentInfo

data class VersionAndAdInfo(
    var versionInfo: UpdateInfoNew?,
    var adInfo: ComponentInfo.Layouts?
)

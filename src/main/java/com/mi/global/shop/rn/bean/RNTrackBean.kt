/*
 * Carries one tracking event for upload, with value equality over all five properties.
 */
package com.mi.global.shop.rn.bean

import com.xiaomi.yrn.env.trace.YRNTraceEvent

/**
 * 埋点上传的数据
 */
class RNTrackBean(
    val event: YRNTraceEvent,
    var eventName: String,
    var moduleName: String? = null,
    var version: String? = null,
    var downloadUrl: String? = null
) {
    override fun toString(): String {
        return "RNTrackBean(event=$event, eventName=$eventName, moduleName=$moduleName, version=$version, downloadUrl=$downloadUrl)"
    }

    /**
     * Two beans are equal when event, eventName, moduleName, version and downloadUrl all match,
     * with null equal to null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RNTrackBean) return false
        if (event != other.event) return false
        if (eventName != other.eventName) return false
        if (moduleName != other.moduleName) return false
        if (version != other.version) return false
        if (downloadUrl != other.downloadUrl) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the same five properties with the usual multiply-by-31 scheme, counting a null
        // as 0, so equal beans hash alike; because four properties are var, changing one after the
        // bean is stored in a hash-based collection changes its hash.
        var result = event.hashCode()
        result = 31 * result + eventName.hashCode()
        result = 31 * result + (moduleName?.hashCode() ?: 0)
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (downloadUrl?.hashCode() ?: 0)
        return result
    }
}

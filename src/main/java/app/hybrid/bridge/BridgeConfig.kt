/*
 * Holds one hybrid bridge configuration: features keyed by name, permissions keyed by uri, plus a
 * timestamp, a vendor and a region. It answers whether a feature action may be called.
 * ConfigSerializer reads the features, permissions, timestamp and vendor through the getters to
 * build its string, but it does not read the region.
 */
package app.hybrid.bridge

/**
 * Hybrid 配置的数据模型类
 */
class BridgeConfig {
    private val features: MutableMap<String,Feature>
    private var timestamp: SecurityInfo
    private var label = ""
    private var vendor: String
    private var region = ""
    private val permissions: MutableMap<String,Permission>

    constructor() {
        features = HashMap()
        permissions = HashMap()
        timestamp = SecurityInfo()
        vendor = ""
    }

    fun addFeature(feature: Feature) {
        // A feature with a name already present replaces the earlier one.
        features[feature.getName()] = feature
    }

    fun addPermission(permission: Permission) {
        // A permission with a uri already present overwrites the earlier one.
        this.permissions[permission.uri] = permission
    }

    fun getFeature(name: String): Feature? {
        return features[name]
    }

    fun getFeatures(): Map<String, Feature> {
        return features
    }

    fun getPermission(url: String): Permission? {
        return this.permissions[url]
    }

    fun getPermissions(): Map<String, Permission> {
        return permissions
    }

    fun getTimestamp() = timestamp

    fun getVendor() = vendor

    /**
     * Returns true when the named feature lists the action, or when its only action is "*".
     * Example: with features {Scan:[open]}, ("Scan","open") is true and ("Scan","close") is false.
     * An unknown name is false.
     */
    fun isAllowed(featureName: String, action: String): Boolean {
        // The global "*" with the single action "*" allows everything, but only when it is the
        // sole feature. Next to other features, it is matched by name like any other entry.
        if (features.size == 1) {
            val entry = features.values.iterator().next()
            if (entry.getName() == "*" && entry.getActions().size == 1 && entry.getActions().iterator().next() == "*") {
                // * : * 情况, 默认允许
                return true
            }
        }
        val feature = getFeature(featureName)
        if (feature != null) {
            val actions = feature.getActions()
            if (actions.contains(action) || actions.size==1 && actions.iterator().next() =="*") {
                return true
            }
        }
        return false
    }

    fun setRegion(region: String) {
        this.region = region
    }

    fun setTimestamp(timestamp: SecurityInfo) {
        this.timestamp = timestamp
    }

    fun setVendor(vendor: String) {
        this.vendor = vendor
    }
}

/*
 * Turns a BridgeConfig into a JSON-like string with unquoted keys, in this order: timestamp,
 * quoted vendor, features, permissions. Features and permissions are written as arrays in sorted
 * key order through TreeSet, so the same content always gives the same text. Each entry builder
 * appends a comma after every item and then trims the last one. The list helpers wrap the result
 * in brackets.
 */
package app.hybrid.bridge

import java.util.TreeSet

/**
 *  BridgeConfig 序列化工具, 类 JSON 字符串格式
 */
object ConfigSerializer {

    private fun joinActions(feature: Feature?): String {
        if(feature != null) {
            // The actions are sorted and joined without quotes. For example, {"open","close"}
            // becomes close,open.
            return TreeSet(feature.getActions()).joinToString(",")
        }
        return ""
    }

    private fun serializeFeatureEntries(config: BridgeConfig): String {
        val sb = StringBuilder()
        val featureSet = TreeSet(config.getFeatures().keys)
        // This early return is required: trimming an empty builder would call substring(0, -1) and
        // throw.
        if (featureSet.isEmpty()) {
            return ""
        }
        for(name in featureSet) {
            sb.append("""{name:"$name",actions:[${joinActions(config.getFeature(name))}]},""")
        }
        //delete last comma
        return  sb.substring(0, sb.length-1)
    }

    private fun serializeFeatureList(config: BridgeConfig): String {
        return "["+serializeFeatureEntries(config) + "]"
    }

    private fun serializePermissionEntries(config: BridgeConfig): String {
        val sb = StringBuilder()
        val featureSet = TreeSet(config.getPermissions().keys)
        if (featureSet.isEmpty()) {
            return ""
        }
        for(name in featureSet) {
            // The !! holds because each name is taken from the permission map's own keys.
            val p = config.getPermission(name)!!
            sb.append("""{origin:"$name",subdomains:${p.isApplySubDomain}},""")
        }
        //delete last comma
        return  sb.substring(0, sb.length-1)
    }

    private fun serializePermissionList(config: BridgeConfig): String {
        return "["+serializePermissionEntries(config) + "]"
    }

    fun serialize(config: BridgeConfig): String {
        val timestamp = "timestamp:${config.getTimestamp().timestamp},"
        val vendor = """vendor:"${config.getVendor()}","""
        val features = """features:"""+ serializeFeatureList(config)+","
        val permissions = """permissions:"""+ serializePermissionList(config)
        // Example: timestamp 5, vendor "x", and no features or permissions give
        // {timestamp:5,vendor:"x",features:[],permissions:[]}.
        return """{${timestamp}${vendor}${features}${permissions}}"""
    }

}

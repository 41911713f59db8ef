/*
 * Turns a JSON configuration string into a BridgeConfig and reports every JSON parsing failure as
 * a BridgeException with code 201. The companion parse builds the JSON object. parseConfig then
 * fills one BridgeConfig from the top-level keys and hands the features and permissions arrays to
 * the private helpers, which add to that same config. The helpers run inside parseConfig's try
 * block, so a malformed array entry also surfaces as code 201.
 */
package app.hybrid.bridge

import org.json.JSONException
import org.json.JSONObject

class HybridConfigParser(private val json: JSONObject) {

    companion object {
        fun parse(content: String): HybridConfigParser {
            return try {
                create(JSONObject(content))
            } catch (e: JSONException) {
                throw BridgeException(201, e.message ?: "")
            }
        }

        private fun create(json: JSONObject): HybridConfigParser {
            return HybridConfigParser(json)
        }
    }

    fun parseConfig(): BridgeConfig {
        val config = BridgeConfig()
        return try {
            val info = SecurityInfo()
            // signature, timestamp and vendor are required, because the get calls throw when they
            // are absent. The region comes from the optional content key and is an empty string
            // when that key is missing.
            info.signature = json.getString("signature")
            info.timestamp = json.getLong("timestamp")
            config.setTimestamp(info)
            config.setVendor(json.getString("vendor"))
            config.setRegion(json.optString("content"))

            parseFeatures(config, json)
            parsePermissions(config, json)
            config
        } catch (e: JSONException) {
            throw BridgeException(201, e.message ?: "")
        }
    }

    private fun parseFeatures(config: BridgeConfig, json: JSONObject) {
        val jsonArray = json.optJSONArray("features")
        if (jsonArray != null) {
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val feature = Feature()
                // A HashSet drops duplicates, so the actions ["a","a","b"] are stored as two
                // actions. A missing or empty actions array gives an empty set.
                val actions = HashSet<String>()
                feature.setName(jsonObject.getString("name"))
                val actionsArray = jsonObject.optJSONArray("actions")
                if (actionsArray != null && actionsArray.length() > 0) {
                    for (j in 0 until actionsArray.length()) {
                        actions.add(actionsArray.getString(j))
                    }
                }
                feature.setActions(actions)
                config.addFeature(feature)
            }
        }
    }

    private fun parsePermissions(config: BridgeConfig, json: JSONObject) {
        // Each entry must be an object with an origin. subdomains defaults to false, and
        // isForbidden keeps its default.
        json.optJSONArray("permissions")?.let { array ->
            (0 until array.length()).forEach { i ->
                array.getJSONObject(i).let { permission ->
                    config.addPermission(
                        Permission(
                            permission.getString("origin"),
                            isApplySubDomain = permission.optBoolean("subdomains")
                        )
                    )
                }
            }
        }
    }
}

package app.prefs

/**
 * In-memory key-value store.
 * Values stored here are lost when the app process is killed.
 */
class KeyValueStore {

    /**
     * Entries live only in this map, so nothing is kept across process restarts.
     */
    private val map = mutableMapOf<String, Any>()

    fun hasKey(key: String): Boolean = map.containsKey(key)

    /**
     * Returns null both for a missing key and for a key holding a non-String value.
     */
    fun getString(key: String): String? = map[key] as? String

    // Any array is accepted here and then cast to a String array
    @Suppress("UNCHECKED_CAST")
    fun getStringArray(key: String): Array<String>? =
        if (map[key] is Array<*>) map[key] as Array<String> else null

    @Suppress("UNCHECKED_CAST")
    fun getMap(key: String): Map<String, String>? = map[key] as? Map<String, String>

    fun putString(key: String, value: String) {
        map[key] = value
    }

}

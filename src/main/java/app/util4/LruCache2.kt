/*
 * Wraps a LinkedHashMap in access order, so get and put on a key move it to the end, and entries()
 * iterates from least to most recently accessed.
 */
package app.util4

class LruCache2 {
    private val map: LinkedHashMap<Any, Any>

    constructor(initialCapacity: Int, loadFactor: Float) {
        this.map = LinkedHashMap(initialCapacity, loadFactor, true)
    }

    operator fun get(k: Any): Any? {
        return this.map[k]
    }

    fun entries(): Set<Map.Entry<Any, Any>> {
        return map.entries
    }

    fun isEmpty(): Boolean {
        return this.map.isEmpty()
    }

    fun put(key: Any, value: Any): Any? {
        return this.map.put(key, value)
    }

    fun remove(key: Any): Any? {
        return this.map.remove(key)
    }

}

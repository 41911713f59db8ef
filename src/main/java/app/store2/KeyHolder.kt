/*
 * Holds one CacheKey, set at construction and returned unchanged.
 */
package app.store2

import g2.CacheKey

class KeyHolder(id: CacheKey) {
    private val key: CacheKey = id

    fun getKey(): CacheKey {
        return key
    }
}

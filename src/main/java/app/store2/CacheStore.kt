/*
 * Defines a cache keyed by CacheKey. fetchBySpec turns a CacheSpec into a key through
 * KeyResolver.toKey and then goes through fetch. Factory always builds a DynamicLinkListener,
 * wrapping it in PersistentCacheStore unless persistent is false. The companion's static methods
 * just delegate to Factory.
 */
package app.store2

import g2.CacheKey
import g2.CacheSpec
import g2.KeyResolver

interface CacheStore {

    fun contains(key: CacheKey): Boolean

    fun load(key: CacheKey): KeyHolder

    fun fetch(key: CacheKey): KeyHolder

    fun fetchBySpec(spec: CacheSpec): KeyHolder {
        return fetch(KeyResolver.toKey(spec))
    }

    fun remove(key: String): List<String>

    object Factory {
        fun createStore(persistent: Boolean = true): CacheStore {
            val cacheStore: CacheStore = DynamicLinkListener()
            // persistent defaults to true, so createDefault and create both return the wrapped
            // store.
            return if (persistent) {
                PersistentCacheStore(cacheStore)
            } else {
                cacheStore
            }
        }

        fun createDefault(): CacheStore {
            return createStore()
        }
    }

    companion object {
        val FACTORY = CacheStore.Factory

        @JvmStatic
        fun createPersistent(persistent: Boolean): CacheStore {
            return FACTORY.createStore(persistent)
        }

        @JvmStatic
        fun create(): CacheStore {
            return FACTORY.createDefault()
        }
    }
}

/*
 * Keeps an in-memory map from string keys to values of any type. Readers return null when a key is
 * missing or holds another type, and only strings can be written.
 */
package com.mi.global.lib.restring.internal.repository

internal class ValueStore {
    private val entries = mutableMapOf<String,Any>()

    fun hasKey(key: String): Boolean {
        return entries.containsKey(key)
    }

    fun getString(key: String): String? {
        return entries[key] as? String
    }

    fun getStringArray(key: String): Array<String>? {
        // Any array value passes this check, and its element type is not checked before the cast.
        return if (entries[key] is Array<*>) entries[key] as Array<String> else null
    }

    fun getMap(key: String): Map<String, String>? {
        return entries[key] as? Map<String, String>
    }

    fun putString(key: String, value: String) {
        entries[key] = value
    }
}

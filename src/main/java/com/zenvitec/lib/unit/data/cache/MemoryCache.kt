package com.zenvitec.lib.unit.data.cache

import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps values for the life of the process, by key.
 */
class MemoryCache {
    private val values = ConcurrentHashMap<String, Any>()

    fun get(key: String): Any? = values[key]

    fun put(key: String, value: Any) {
        values[key] = value
    }

    fun remove(key: String) {
        values.remove(key)
    }
}

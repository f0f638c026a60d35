package com.callalin.datasdk.feature.logfilter

import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

/**
 * Filters the common header fields of each log: a field may be left out, hashed (SHA-256, hex)
 * or masked with '*', as set per key.
 */
object NPALogFilterManager {
    private val filters = ConcurrentHashMap<String, NXDFieldFilterType>()

    @JvmStatic
    fun addFilterKey(key: String?, type: NXDFieldFilterType): Boolean {
        if (key.isNullOrEmpty()) return false
        filters[key] = type
        return true
    }

    /**
     * Returns a filtered copy; the given header is left as it is.
     */
    @JvmStatic
    fun filterCommonLogHeader(header: Map<String, Any?>): MutableMap<String, Any?> {
        val filtered = HashMap(header)
        for ((key, type) in filters) {
            val value = filtered[key]?.toString() ?: continue
            when (type) {
                NXDFieldFilterType.NXDFieldFilterTypeExclude -> filtered.remove(key)
                NXDFieldFilterType.NXDFieldFilterTypeHashing -> filtered[key] = MessageDigest.getInstance("SHA-256")
                    .digest(value.toByteArray()).joinToString("") { "%02x".format(it) }
                NXDFieldFilterType.NXDFieldFilterTypeMasking -> filtered[key] = "*".repeat(value.length)
                NXDFieldFilterType.NXDFieldFilterTypeNone -> Unit
            }
        }
        return filtered
    }
}

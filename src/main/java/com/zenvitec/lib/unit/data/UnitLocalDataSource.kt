package com.zenvitec.lib.unit.data

import com.zenvitec.lib.unit.data.cache.MemoryCache
import com.zenvitec.lib.unit.domain.model.Unit

/**
 * The units fetched so far, by unit id.
 */
class UnitLocalDataSource(private val memoryCache: MemoryCache) {
    fun get(unitId: String): Unit<*>? = memoryCache.get(KEY_PREFIX + unitId) as? Unit<*>

    fun save(unit: Unit<*>) {
        memoryCache.put(KEY_PREFIX + unit.id, unit)
    }

    private companion object {
        const val KEY_PREFIX = "unit:"
    }
}

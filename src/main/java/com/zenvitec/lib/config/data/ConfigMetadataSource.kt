package com.zenvitec.lib.config.data

/**
 * When each unit's config was last updated in this process.
 */
internal interface ConfigMetadataSource {
    fun getLastUpdatedAt(unitId: String): Long?

    fun setLastUpdatedAt(unitId: String, time: Long)
}

internal class ConfigMetadataMemorySource : ConfigMetadataSource {
    private val updatedAt = java.util.concurrent.ConcurrentHashMap<String, Long>()

    override fun getLastUpdatedAt(unitId: String): Long? = updatedAt[unitId]

    override fun setLastUpdatedAt(unitId: String, time: Long) {
        updatedAt[unitId] = time
    }
}

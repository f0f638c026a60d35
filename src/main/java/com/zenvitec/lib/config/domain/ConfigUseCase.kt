/*
 * Wraps the config repository: refreshes configs only when the repository reports it is needed,
 * and reads single values as strings that are then parsed into typed results with a caller-given
 * fallback.
 */
package com.zenvitec.lib.config.domain

import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.domain.model.Config

import io.reactivex.Completable
import io.reactivex.Single

internal class ConfigUseCase(
    private val repository: ConfigRepository
) {
    fun update(configParams: ConfigParams): Completable {
        return when (repository.isUpdateRequired(configParams)) {
            true -> repository.update(configParams)
            false -> Completable.complete()
        }
    }

    fun fetchConfigs(unitId: String): Single<Config> {
        return repository.fetchConfigs(unitId)
    }

    fun isUpdateRequired(configParams: ConfigParams): Boolean {
        return repository.isUpdateRequired(configParams)
    }

    fun getString(unitId: String, key: String, defaultValue: String): String {
        return repository.getConfig(unitId, key) ?: defaultValue
    }

    /**
     * A missing key returns defaultValue; a value that is not a whole number, such as "1.5",
     * throws NumberFormatException, which is logged and also yields defaultValue.
     */
    fun getLong(unitId: String, key: String, defaultValue: Long): Long {
        return try {
            repository.getConfig(unitId, key)?.toLong() ?: defaultValue
        } catch (e: NumberFormatException) {
            BuzzLog.e("ConfigUseCase", "Failed to parse long", e)
            defaultValue
        }
    }

    fun getDouble(unitId: String, key: String, defaultValue: Double): Double {
        return try {
            repository.getConfig(unitId, key)?.toDouble() ?: defaultValue
        } catch (e: NumberFormatException) {
            BuzzLog.e("ConfigUseCase", "Failed to parse double", e)
            defaultValue
        }
    }

    /**
     * Kotlin's toBoolean is true only for "true" in any letter case, so a stored "yes" gives false
     * rather than defaultValue; only a missing key gives the default.
     */
    fun getBoolean(unitId: String, key: String, defaultValue: Boolean): Boolean {
        return repository.getConfig(unitId, key)?.toBoolean() ?: defaultValue
    }
}

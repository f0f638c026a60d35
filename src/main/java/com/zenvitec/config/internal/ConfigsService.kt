package com.zenvitec.config.internal

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.zenvitec.buzzlib.logger.BuzzLog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Keeps the server's configs in [dataStore], each under the key kind its [Config.Type] names, and
 * fetches them again once [FETCH_INTERVAL_MILLIS] has passed since the last fetch.
 */
class ConfigsService(
    private val dataStore: DataStore<Preferences>,
    private val configsApiClient: ConfigsApiClient,
) {
    suspend fun fetchConfigsIfOutdated(forceFetch: Boolean) {
        val fetchedAt = dataStore.data.first()[LAST_FETCHED_AT] ?: 0L
        if (!forceFetch && System.currentTimeMillis() - fetchedAt < FETCH_INTERVAL_MILLIS) return
        val configs = try {
            configsApiClient.fetchConfigs()
        } catch (e: Exception) {
            // The stored values (or the defaults) stay in use.
            BuzzLog.w(TAG, "Failed to fetch configs", e)
            return
        }
        dataStore.edit { preferences ->
            configs.forEach { store(preferences, it) }
            preferences[LAST_FETCHED_AT] = System.currentTimeMillis()
        }
    }

    private fun store(preferences: MutablePreferences, dto: ConfigDto) {
        val config = Config.map(dto.key)
        val value = dto.value ?: return
        if (config == Config.UNKNOWN) return
        when (config.type) {
            is Config.Type.BooleanConfig -> value.toBooleanStrictOrNull()?.let { preferences[booleanPreferencesKey(config.key)] = it }
            is Config.Type.IntConfig -> value.toIntOrNull()?.let { preferences[intPreferencesKey(config.key)] = it }
            is Config.Type.LongConfig -> value.toLongOrNull()?.let { preferences[longPreferencesKey(config.key)] = it }
            is Config.Type.StringConfig -> preferences[stringPreferencesKey(config.key)] = value
        }
    }

    suspend fun <T> getDataStorePreference(key: Preferences.Key<T>, defaultValue: T): T =
        dataStore.data.first()[key] ?: defaultValue

    fun <T> getDataStorePreferenceFromLocal(key: Preferences.Key<T>, defaultValue: T): T =
        runBlocking { getDataStorePreference(key, defaultValue) }

    companion object {
        private const val TAG = "ConfigsService"
        private const val FETCH_INTERVAL_MILLIS = 60 * 60 * 1000L
        private val LAST_FETCHED_AT = longPreferencesKey("configs_last_fetched_at")
    }
}

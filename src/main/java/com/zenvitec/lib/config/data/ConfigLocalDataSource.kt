package com.zenvitec.lib.config.data

import android.content.SharedPreferences
import com.google.gson.Gson
import com.zenvitec.lib.config.domain.model.Config
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Keeps each unit's config as JSON under "config_<unitId>".
 */
internal class ConfigLocalDataSource(private val preferences: SharedPreferences) : ConfigDataSource {
    private val gson = Gson()

    override fun fetch(unitId: String): Single<Config> =
        Single.fromCallable { get(unitId) ?: throw NoSuchElementException("No config stored for $unitId") }

    override fun save(config: Config): Completable =
        Completable.fromAction { preferences.edit().putString(key(config.unitId), gson.toJson(config)).apply() }

    override fun get(unitId: String): Config? =
        preferences.getString(key(unitId), null)?.let { runCatching { gson.fromJson(it, Config::class.java) }.getOrNull() }

    private fun key(unitId: String) = "config_$unitId"
}

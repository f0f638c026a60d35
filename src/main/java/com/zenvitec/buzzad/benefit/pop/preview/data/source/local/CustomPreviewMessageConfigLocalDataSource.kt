package com.zenvitec.buzzad.benefit.pop.preview.data.source.local

import com.google.gson.Gson
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.preview.data.CustomPreviewMessageConfigDataSource
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageConfig
import io.reactivex.Single

/** Keeps the unit's last fetched config in the pop's DataStore, as JSON. */
class CustomPreviewMessageConfigLocalDataSource(
    private val dataStore: DataStore,
) : CustomPreviewMessageConfigDataSource {
    override fun getConfig(unitId: String): Single<CustomPreviewMessageConfig> =
        Single.fromCallable {
            val json = dataStore.get(key(unitId), String::class.java)
                ?: throw NoSuchElementException("No custom preview message config for $unitId")
            Gson().fromJson(json, CustomPreviewMessageConfig::class.java)
        }

    override fun setConfig(unitId: String, config: CustomPreviewMessageConfig) {
        dataStore.set(key(unitId), Gson().toJson(config))
    }

    private fun key(unitId: String) = "custom-preview-message-config-$unitId"
}

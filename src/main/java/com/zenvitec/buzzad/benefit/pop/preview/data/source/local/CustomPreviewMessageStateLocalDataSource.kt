package com.zenvitec.buzzad.benefit.pop.preview.data.source.local

import com.google.gson.Gson
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.preview.data.CustomPreviewMessageStateDataSource
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageState

/** Keeps the unit's impression and click counts in the pop's DataStore, as JSON. */
class CustomPreviewMessageStateLocalDataSource(
    private val dataStore: DataStore,
) : CustomPreviewMessageStateDataSource {
    override fun getState(unitId: String): CustomPreviewMessageState =
        dataStore.get(key(unitId), String::class.java)
            ?.let { Gson().fromJson(it, CustomPreviewMessageState::class.java) }
            ?: CustomPreviewMessageState()

    override fun setState(unitId: String, state: CustomPreviewMessageState) {
        dataStore.set(key(unitId), Gson().toJson(state))
    }

    private fun key(unitId: String) = "custom-preview-message-state-$unitId"
}

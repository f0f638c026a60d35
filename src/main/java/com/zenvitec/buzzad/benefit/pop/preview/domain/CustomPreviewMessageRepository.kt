package com.zenvitec.buzzad.benefit.pop.preview.domain

import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageConfig
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageState
import io.reactivex.Completable

interface CustomPreviewMessageRepository {
    /** Fetches the unit's config from the server and keeps it for getConfig. */
    fun updateConfig(unitId: String): Completable

    /** The kept config of the unit, or null before a fetch succeeded. */
    fun getConfig(unitId: String): CustomPreviewMessageConfig?

    fun getState(unitId: String): CustomPreviewMessageState

    fun setState(unitId: String, state: CustomPreviewMessageState)
}

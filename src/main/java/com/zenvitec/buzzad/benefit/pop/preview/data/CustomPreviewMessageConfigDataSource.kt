package com.zenvitec.buzzad.benefit.pop.preview.data

import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageConfig
import io.reactivex.Single

/** Where a unit's custom preview message config is read (the server) or kept (the device). */
interface CustomPreviewMessageConfigDataSource {
    fun getConfig(unitId: String): Single<CustomPreviewMessageConfig>

    /** Keeps the config; a source that only reads ignores it. */
    fun setConfig(unitId: String, config: CustomPreviewMessageConfig) {}
}

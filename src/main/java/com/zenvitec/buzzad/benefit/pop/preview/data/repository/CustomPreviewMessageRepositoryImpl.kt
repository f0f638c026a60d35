package com.zenvitec.buzzad.benefit.pop.preview.data.repository

import com.zenvitec.buzzad.benefit.pop.preview.data.CustomPreviewMessageConfigDataSource
import com.zenvitec.buzzad.benefit.pop.preview.data.CustomPreviewMessageStateDataSource
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageRepository
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageConfig
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageState
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig
import io.reactivex.Completable

/**
 * The server's config (configDataSource), kept on the device (localConfigDataSource) so the pop
 * reads it at once; the counts live in stateDataSource.
 */
class CustomPreviewMessageRepositoryImpl(
    private val configDataSource: CustomPreviewMessageConfigDataSource,
    private val stateDataSource: CustomPreviewMessageStateDataSource,
    private val localConfigDataSource: CustomPreviewMessageConfigDataSource,
    private val remoteConfig: PopRemoteConfig,
) : CustomPreviewMessageRepository {
    override fun updateConfig(unitId: String): Completable =
        configDataSource.getConfig(unitId)
            .doOnSuccess { localConfigDataSource.setConfig(unitId, it) }
            .ignoreElement()

    override fun getConfig(unitId: String): CustomPreviewMessageConfig? =
        localConfigDataSource.getConfig(unitId).onErrorReturnItem(NONE).blockingGet().takeIf { it !== NONE }

    override fun getState(unitId: String): CustomPreviewMessageState = stateDataSource.getState(unitId)

    override fun setState(unitId: String, state: CustomPreviewMessageState) {
        stateDataSource.setState(unitId, state)
    }

    private companion object {
        val NONE = CustomPreviewMessageConfig(null, null, null, 0, 0)
    }
}

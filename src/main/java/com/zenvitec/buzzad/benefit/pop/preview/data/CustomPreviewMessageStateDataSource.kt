package com.zenvitec.buzzad.benefit.pop.preview.data

import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageState

interface CustomPreviewMessageStateDataSource {
    fun getState(unitId: String): CustomPreviewMessageState

    fun setState(unitId: String, state: CustomPreviewMessageState)
}

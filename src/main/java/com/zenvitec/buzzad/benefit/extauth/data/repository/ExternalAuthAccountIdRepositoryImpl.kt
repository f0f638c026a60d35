package com.zenvitec.buzzad.benefit.extauth.data.repository

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountIdDatasource
import javax.inject.Inject

/** The external-auth repository over its datasource, as ExternalAuthAccountIdRepositoryImpl_Factory builds it. */
class ExternalAuthAccountIdRepositoryImpl @Inject constructor(
    private val datasource: ExternalAuthAccountIdDatasource,
)

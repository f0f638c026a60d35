package com.zenvitec.buzzad.benefit.extauth.data.repository

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountAuthorizationStateDatasource
import javax.inject.Inject

/** The external-auth repository over its datasource, as ExternalAuthAccountAuthorizationStateRepositoryImpl_Factory builds it. */
class ExternalAuthAccountAuthorizationStateRepositoryImpl @Inject constructor(
    private val datasource: ExternalAuthAccountAuthorizationStateDatasource,
)

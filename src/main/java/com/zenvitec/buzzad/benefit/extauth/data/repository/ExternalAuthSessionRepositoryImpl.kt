package com.zenvitec.buzzad.benefit.extauth.data.repository

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthSessionDatasource
import javax.inject.Inject

/** The external-auth repository over its datasource, as ExternalAuthSessionRepositoryImpl_Factory builds it. */
class ExternalAuthSessionRepositoryImpl @Inject constructor(
    private val datasource: ExternalAuthSessionDatasource,
)

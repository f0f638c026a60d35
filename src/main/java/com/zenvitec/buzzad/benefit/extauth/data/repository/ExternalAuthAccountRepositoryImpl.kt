package com.zenvitec.buzzad.benefit.extauth.data.repository

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountDatasource
import javax.inject.Inject

/** The external-auth repository over its datasource, as ExternalAuthAccountRepositoryImpl_Factory builds it. */
class ExternalAuthAccountRepositoryImpl @Inject constructor(
    private val datasource: ExternalAuthAccountDatasource,
)

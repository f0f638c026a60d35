package com.zenvitec.buzzad.benefit.extauth.data.repository

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthProviderDatasource
import javax.inject.Inject

/**
 * The auth providers over two datasources, as ExternalAuthProviderRepositoryImpl_Factory builds it
 * (the first and the second source, in that order).
 */
class ExternalAuthProviderRepositoryImpl @Inject constructor(
    private val firstDatasource: ExternalAuthProviderDatasource,
    private val secondDatasource: ExternalAuthProviderDatasource,
)

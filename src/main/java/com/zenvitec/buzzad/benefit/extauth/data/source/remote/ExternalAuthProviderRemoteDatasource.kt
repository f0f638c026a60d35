package com.zenvitec.buzzad.benefit.extauth.data.source.remote

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthProviderDatasource
import javax.inject.Inject

/** Reads this external-auth data from the SDK's server through ExternalAuthServiceApi. */
class ExternalAuthProviderRemoteDatasource @Inject constructor(
    private val api: ExternalAuthServiceApi,
) : ExternalAuthProviderDatasource

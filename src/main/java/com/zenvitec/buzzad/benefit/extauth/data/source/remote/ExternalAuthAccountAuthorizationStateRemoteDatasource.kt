package com.zenvitec.buzzad.benefit.extauth.data.source.remote

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountAuthorizationStateDatasource
import javax.inject.Inject

/** Reads this external-auth data from the SDK's server through ExternalAuthServiceApi. */
class ExternalAuthAccountAuthorizationStateRemoteDatasource @Inject constructor(
    private val api: ExternalAuthServiceApi,
) : ExternalAuthAccountAuthorizationStateDatasource

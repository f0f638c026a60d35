package com.zenvitec.buzzad.benefit.extauth.data.source.local

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountIdDatasource
import javax.inject.Inject

/** Keeps this external-auth data in the SDK's data store. */
class ExternalAuthAccountIdLocalDatasource @Inject constructor(
    private val dataStore: DataStore,
) : ExternalAuthAccountIdDatasource

package com.zenvitec.buzzad.benefit.extauth.data.source.remote

/** The external-auth calls of the SDK's server (a Retrofit service); the remote datasources hold it. */
interface ExternalAuthServiceApi

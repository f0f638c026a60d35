package com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.request

import com.callalin.core_ktx.core.networking.rpcs.inface.NXPSdkApiRequestBase

/**
 * Base of the user-consent requests: the sdk-api server and headers; each request gives its own
 * path and values.
 */
abstract class NXPUserConsentRequestBase : NXPSdkApiRequestBase()

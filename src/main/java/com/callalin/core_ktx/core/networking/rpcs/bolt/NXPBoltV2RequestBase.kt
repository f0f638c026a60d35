/*
 * Fixes the request path of Bolt requests to /toy/sdk/ followed by the endPoint each subclass
 * supplies; for example, endPoint "login" gives "/toy/sdk/login".
 */
package com.callalin.core_ktx.core.networking.rpcs.bolt

import com.callalin.core.requestpostman.request.NXPAuthRequestCredential
import com.callalin.core_ktx.core.networking.NXPRequestConfiguration

abstract class NXPBoltV2RequestBase(
  authRequestCredential: NXPAuthRequestCredential,
  requestConfiguration: NXPRequestConfiguration,
) : NXPBoltRequestBase(authRequestCredential, requestConfiguration) {
  abstract val endPoint: String
  override val path: String
    get() = "/toy/sdk/${endPoint}"
}

/*
 * Error codes the Inface manager puts into NXPError for gateway failures.
 */
package com.callalin.core_ktx.core.networking.rpcs.inface

internal enum class NXPInfaceErrorCode(val code: Int) {
    Unauthorized(401),
    InfaceGatewayNotReached(10404)
}

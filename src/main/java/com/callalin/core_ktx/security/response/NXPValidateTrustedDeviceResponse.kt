package com.callalin.core_ktx.security.response

import com.callalin.core_ktx.core.networking.interfaces.NXPResponse

/**
 * The device's trusted-device status (1 registered, 2 no device registered, 3 this device not
 * registered, 4 no more devices can be registered) and how many devices an account may register.
 */
data class NXPValidateTrustedDeviceResponse(
    val result: Result = Result(),
) : NXPResponse {
    data class Result(
        val status: Int = 0,
        val maxDeviceCount: Int = 0,
    )
}

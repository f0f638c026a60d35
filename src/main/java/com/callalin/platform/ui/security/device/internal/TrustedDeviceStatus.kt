package com.callalin.platform.ui.security.device.internal

/** A trusted-device status as fetched for the session holding npToken. */
internal data class TrustedDeviceStatus(
    val type: TrustedDeviceStatusType,
    val npToken: String
)

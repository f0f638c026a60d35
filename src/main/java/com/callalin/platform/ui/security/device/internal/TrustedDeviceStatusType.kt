/*
 * Turns integer status values into trusted-device statuses through a map built once from the
 * entries.
 */
package com.callalin.platform.ui.security.device.internal

internal enum class TrustedDeviceStatusType(val value: Int) {
    REGISTERED(1),
    NOT_REGISTERED_ANY_DEVICE(2),
    NOT_REGISTERED_DEVICE(3),
    CAN_NOT_REGISTER_ANYMORE(4);

    companion object {

        private val CACHE = entries.associateBy { it.value }

        fun from(value: Int): TrustedDeviceStatusType? {
            // Returns null when no entry matches, for example 0 or 5.
            return CACHE[value]
        }
    }
}

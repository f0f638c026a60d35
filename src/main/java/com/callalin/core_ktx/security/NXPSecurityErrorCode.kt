/*
 * Pairs a security error case with its numeric error code.
 */
package com.callalin.core_ktx.security

enum class NXPSecurityErrorCode(val code: Int) {
    TRUSTED_DEVICE_CONSOLE_OFF(202601),
}

package com.callalin.core_ktx.auth

/**
 * The account system a service signs its users in with.
 */
enum class NXPAuthenticationEnvironment(val value: Int) {
    UNKNOWN(0),
    KRPC(1),
    JPPC(2),
    ARENA(3),
    GAMANIA(4),
    TPA(5),
    TOYNPSN(6),
    MINTROCKET(7),
}

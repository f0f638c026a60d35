/*
 * Enumerates four crypto types, each carrying a fixed Int value from 0 to 3.
 */
package com.callalin.core_ktx.core.networking

enum class NXPCryptoType(val value: Int) {
    NONE(0), COMMON(1), PRIVATE(2), NXCOMSIGNUP(3),
}

/*
 * Enumerates landing kinds: page, deep link, or unknown.
 */
package com.zenvitec.entrypoint.domain.model

internal enum class LandingType {
    PAGE,
    DEEPLINK,
    UNKNOWN
}

/*
 * Lists the three auto-play modes a video ad load request can carry.
 */
package com.zenvitec.lib.covi.internal.domain.model

internal enum class AutoPlay {
    ENABLED,
    DISABLED,
    ON_WIFI
}

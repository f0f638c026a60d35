package com.zenvitec.buzzad.benefit.nativead.domain

/** Gives the native overlay's config (whether it shows, how often, for which ads). */
interface OverlayConfigProvider {
    suspend fun getOverlayConfig(): OverlayConfig
}

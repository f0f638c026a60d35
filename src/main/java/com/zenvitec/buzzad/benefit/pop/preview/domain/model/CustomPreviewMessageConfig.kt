package com.zenvitec.buzzad.benefit.pop.preview.domain.model

/**
 * The server's custom preview message of a pop unit: its text (null: none to show), landing and
 * icon, and how often a day it may be shown and clicked (0: no limit).
 */
data class CustomPreviewMessageConfig(
    val message: String?,
    val landingUrl: String?,
    val iconUrl: String?,
    val dailyImpressionCap: Int,
    val dailyClickCap: Int,
)

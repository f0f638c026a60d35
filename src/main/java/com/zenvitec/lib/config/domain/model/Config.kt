package com.zenvitec.lib.config.domain.model

/**
 * The remote config of one unit: its key/value pairs as text, and when they were fetched.
 */
data class Config(
    val unitId: String,
    val values: Map<String, String>,
    val fetchedAt: Long,
)

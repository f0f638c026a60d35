package com.zenvitec.entrypoint.domain.model

/** Where an entry point leads: a benefit hub page or a deep link. */
internal data class Landing(
    val url: String,
    val type: LandingType,
)

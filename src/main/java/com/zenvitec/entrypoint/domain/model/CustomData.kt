package com.zenvitec.entrypoint.domain.model

/** A custom entry point, found by the identifier the app passes on its click. */
internal data class CustomData(
    val identifier: String?,
)

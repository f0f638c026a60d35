package com.zenvitec.entrypoint.domain.model

/** The app's entry points as the server gives them, one group per kind (null: none of that kind). */
internal data class EntryPointContainer(
    val fab: EntryPointGroup? = null,
    val banner: EntryPointGroup? = null,
    val popup: EntryPointGroup? = null,
    val bottomSheet: EntryPointGroup? = null,
    val custom: EntryPointGroup? = null,
    val nativeOverlay: EntryPointGroup? = null,
)

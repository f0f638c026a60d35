package com.zenvitec.lib.unit.domain.model

/**
 * A unit of the publisher: its id, its type and the settings of that type.
 */
data class Unit<T : Any>(
    val id: String,
    val type: UnitType,
    val settings: T,
)

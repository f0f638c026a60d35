package com.zenvitec.lib.unit.data.mapper

import com.zenvitec.lib.unit.domain.model.UnitType

class UnitTypeMapper {
    /** The server's type name, any case; a missing or unknown name is UNKNOWN. */
    fun transform(type: String?): UnitType =
        UnitType.values().firstOrNull { it.name.equals(type, ignoreCase = true) } ?: UnitType.UNKNOWN
}

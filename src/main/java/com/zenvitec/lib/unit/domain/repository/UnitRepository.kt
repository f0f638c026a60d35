package com.zenvitec.lib.unit.domain.repository

import com.zenvitec.lib.unit.domain.model.Unit
import kotlin.reflect.KClass

interface UnitRepository {
    /** Asks the server for the unit and keeps it; throws UnitException when none can be had. */
    suspend fun <T : Any> fetchUnit(unitId: String, settingsType: KClass<T>): Unit<T>

    /** The unit kept from the last fetch, or null. */
    fun <T : Any> getUnit(unitId: String, settingsType: KClass<T>): Unit<T>?
}

package com.zenvitec.lib.unit.data.mapper

import com.zenvitec.lib.apiclient.feature.unit.UnitServiceApi.UnitResponse
import com.zenvitec.lib.unit.domain.model.Unit
import com.zenvitec.lib.unit.domain.model.UnitException
import com.zenvitec.lib.unit.domain.model.UnitType
import com.zenvitec.lib.unit.domain.model.settings.LockScreenSettings
import kotlin.reflect.KClass

class UnitMapper(
    private val lockScreenSettingsMapper: LockScreenSettingsMapper,
    private val unitTypeMapper: UnitTypeMapper,
) {
    /**
     * The unit with the settings of [settingsType]; a unit of another type throws
     * UNIT_TYPE_MISMATCH, an answer without id or settings INVALID_RESPONSE.
     */
    fun <T : Any> transform(response: UnitResponse, settingsType: KClass<T>): Unit<T> {
        val id = response.id
        val settings = response.settings
        if (id.isNullOrEmpty() || settings == null) {
            throw UnitException(UnitException.ErrorType.INVALID_RESPONSE)
        }
        val type = unitTypeMapper.transform(response.type)
        val mapped: Any = when (settingsType) {
            LockScreenSettings::class -> {
                if (type != UnitType.LOCKSCREEN) throw UnitException(UnitException.ErrorType.UNIT_TYPE_MISMATCH)
                lockScreenSettingsMapper.transform(settings)
            }
            else -> throw UnitException(UnitException.ErrorType.UNIT_TYPE_MISMATCH)
        }
        return Unit(id, type, settingsType.java.cast(mapped))
    }
}

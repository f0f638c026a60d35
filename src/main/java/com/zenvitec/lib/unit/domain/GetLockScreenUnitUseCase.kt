package com.zenvitec.lib.unit.domain

import com.zenvitec.lib.unit.domain.model.Unit
import com.zenvitec.lib.unit.domain.model.settings.LockScreenSettings
import com.zenvitec.lib.unit.domain.repository.UnitRepository

/**
 * The lock-screen unit as last fetched, without asking the server.
 */
class GetLockScreenUnitUseCase(private val unitRepository: UnitRepository) {
    fun execute(lockScreenUnitId: String): Unit<LockScreenSettings>? =
        unitRepository.getUnit(lockScreenUnitId, LockScreenSettings::class)
}

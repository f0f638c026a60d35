package com.zenvitec.lib.unit

import com.zenvitec.lib.unit.domain.FetchLockScreenUnitUseCase
import com.zenvitec.lib.unit.domain.GetLockScreenUnitUseCase

/**
 * Hands out the unit use cases, each over one repository on the SDK's UnitServiceApi.
 */
interface UnitComponent {
    fun fetchLockScreenUnitUseCase(): FetchLockScreenUnitUseCase

    fun getLockScreenUnitUseCase(): GetLockScreenUnitUseCase
}

package com.zenvitec.buzzad.benefit.core.unit

import com.zenvitec.buzzad.benefit.core.unit.model.BenefitSettings
import java.util.concurrent.ConcurrentHashMap

/**
 * The settings of each unit; a unit nobody set up has the default settings.
 */
class UnitManager {
    private val settings = ConcurrentHashMap<String, BenefitSettings>()

    fun getBenefitSettings(unitId: String): BenefitSettings = settings[unitId] ?: BenefitSettings()

    fun setBenefitSettings(unitId: String, benefitSettings: BenefitSettings) {
        settings[unitId] = benefitSettings
    }
}

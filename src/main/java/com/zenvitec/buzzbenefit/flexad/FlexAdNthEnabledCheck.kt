/*
 * Reports the isFlexAdNthEnabled remote config value from the shared BuzzAdBenefitBase instance.
 */
package com.zenvitec.buzzbenefit.flexad

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase

internal class FlexAdNthEnabledCheck {
    /**
     * Operator invoke lets callers write check() from a coroutine.
     */
    suspend operator fun invoke(): Boolean =
        BuzzAdBenefitBase.getInstance().remoteConfigs.isFlexAdNthEnabled()
}

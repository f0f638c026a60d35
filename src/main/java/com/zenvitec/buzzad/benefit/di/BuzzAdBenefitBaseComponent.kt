package com.zenvitec.buzzad.benefit.di

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager

/**
 * The SDK base's graph: fills BuzzAdBenefitBase's injected fields. DaggerBuzzAdBenefitBaseComponent
 * builds it.
 */
@BuzzAdBenefitScope
interface BuzzAdBenefitBaseComponent {
    fun inject(buzzAdBenefitBase: BuzzAdBenefitBase)

    fun privacyPolicyManager(): PrivacyPolicyManager
}

package com.zenvitec.buzzad.benefit.di

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.buzzbenefit.flexad.BuzzFlex

/**
 * The SDK base's graph: fills BuzzAdBenefitBase's and BuzzFlex's injected fields. DaggerBuzzAdBenefitBaseComponent
 * builds it.
 */
@BuzzAdBenefitScope
interface BuzzAdBenefitBaseComponent {
    fun inject(buzzAdBenefitBase: BuzzAdBenefitBase)

    fun inject(buzzFlex: BuzzFlex)

    fun privacyPolicyManager(): PrivacyPolicyManager
}

package com.zenvitec.buzzad.benefit.pop.popicon

import com.zenvitec.buzzad.benefit.BaseRewardManager
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitBaseComponent

/** The base component's BaseRewardManager: a new one on the SDK's Retrofit (the component itself names none). */
internal fun BuzzAdBenefitBaseComponent.baseRewardManager(): BaseRewardManager =
    BaseRewardManager(BuzzAdBenefitBase.getInstance().core.retrofit)

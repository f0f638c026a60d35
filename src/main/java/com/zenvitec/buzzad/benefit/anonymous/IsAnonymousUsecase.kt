package com.zenvitec.buzzad.benefit.anonymous

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase

/** Whether the SDK's user is anonymous: no user with an id is logged in (or the SDK is not started). */
class IsAnonymousUsecase {
    fun execute(): Boolean {
        if (!BuzzAdBenefitBase.isInitialized()) return true
        return BuzzAdBenefitBase.getInstance().core.userProfile?.userId.isNullOrEmpty()
    }
}

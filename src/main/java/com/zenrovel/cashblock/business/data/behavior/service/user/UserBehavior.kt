package com.zenrovel.cashblock.business.data.behavior.service.user

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.user.contract.PostDeviceAdid

/**
 * The user server calls, grouped as UserInteractor uses them.
 */
internal object UserBehavior {
    class User(behaviorContext: BehaviorContext) {
        val postDeviceAdid = PostDeviceAdid(behaviorContext)
    }
}

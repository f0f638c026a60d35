package com.zenrovel.cashblock.business.data.interact.service.user

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.service.user.UserBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig

/**
 * The block user's own data: the device's advertising id.
 */
internal object UserInteractor {
    class User(context: Context, blockConfig: IBlockConfig) : InteractDataContract(context, blockConfig) {
        private val behavior by lazy { UserBehavior.User(behaviorContext) }

        fun postDeviceAdid(deviceAdid: String, response: (InteractDataResult<Unit>) -> Unit) {
            behavior.postDeviceAdid.invoke(deviceAdid) { result -> sendResponse(result, response) }
        }
    }
}

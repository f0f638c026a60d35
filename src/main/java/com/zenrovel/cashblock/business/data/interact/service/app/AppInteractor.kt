package com.zenrovel.cashblock.business.data.interact.service.app

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.service.app.contract.event.PostEventLog
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig

/**
 * The app-level calls of the block server.
 */
internal object AppInteractor {
    class App(
        context: Context,
        blockConfig: IBlockConfig,
    ) : InteractDataContract(context, blockConfig) {
        private val postEvent by lazy { PostEventLog(behaviorContext) }

        /**
         * The event is sent and its outcome dropped unless the caller asks for it.
         */
        fun postEventLog(eventName: String, properties: Map<String, Any?>, response: (InteractDataResult<Unit>) -> Unit = {}) {
            postEvent.invoke(eventName, properties) { result -> sendResponse(result, response) }
        }
    }
}

/*
 * Fetches a page of news items by forwarding query values to a lazily built NewsBehavior.News, and
 * routes its callback back through the base contract. The caller's response lambda is wrapped in a
 * NewsResponseHandler. That handler's invoke passes the behavior's nullable-typed BehaviorResult
 * to the inherited sendResponse, which produces the InteractDataResult the caller receives.
 */
package com.zenrovel.cashblock.business.data.interact.service.news

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.news.NewsBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.business.data.behavior.service.news.response.news.ResNewsMain
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig

internal object NewsInteractor {
    class News(blockContext: Context, val blockConfig: IBlockConfig) : InteractDataContract(blockContext, blockConfig) {

        /**
         * Built from the inherited behaviorContext on the first retrieveList call; Kotlin's
         * default lazy is synchronized, so all calls share one instance.
         */
        private val behavior: NewsBehavior.News by lazy {
            NewsBehavior.News(behaviorContext = behaviorContext)
        }

        fun retrieveList(
            limit: Int = 50,
            adid: String,
            androidId: String,
            lastID: String? = null,
            response: (InteractDataResult<ResNewsMain.Result>) -> Unit
        ) {
            // behavior.retrieveList is a function-typed property: (limit, lastID, adid, androidId, callback)
            behavior.retrieveList(
                limit,
                lastID,
                adid,
                androidId,
                NewsResponseHandler(response = response)
            )
        }

        /**
         * Inner so that invoke can reach the outer instance's sendResponse; each retrieveList call
         * gets its own handler.
         */
        private inner class NewsResponseHandler(private val response: (InteractDataResult<ResNewsMain.Result>) -> Unit) : (BehaviorResult<ResNewsMain.Result?>) -> Unit {
            override fun invoke(result: BehaviorResult<ResNewsMain.Result?>) {
                sendResponse(result = result, response = response)
            }
        }
    }
}

/*
 * Runs the publisher initialize request: retrieveInitialize passes the publisher ID, app key and
 * AAID to a lazily created PublisherDataBehavior.Publisher, along with a PublisherResponseHandler.
 * When the behavior calls back, the handler passes its BehaviorResult and the caller's lambda to
 * the inherited sendResponse. sendResponse turns that result into the InteractDataResult the
 * caller sees.
 */
package com.zenrovel.cashblock.business.data.interact.service.publisher

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.publisher.PublisherDataBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.business.data.behavior.service.publisher.respose.ResPublisher
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig

internal object PublisherInteractor {
    class Publisher(private val context: Context, val blockConfig: IBlockConfig) : InteractDataContract(context, blockConfig) {

        /**
         * Created from the inherited behaviorContext on the first retrieveInitialize call, then
         * reused for later calls on this instance.
         */
        private val behavior: PublisherDataBehavior.Publisher by lazy {
            PublisherDataBehavior.Publisher(behaviorContext = behaviorContext)
        }

        fun retrieveInitialize(
            publisherID: String,
            publisherAppKey: String,
            publisherAAID: String,
            response: (InteractDataResult<ResPublisher.Result>) -> Unit
        ) {
            // Arguments are positional, so their order must match retrieveInitializer's
            // parameters.
            behavior.retrieveInitializer(
                publisherID,
                publisherAppKey,
                publisherAAID,
                PublisherResponseHandler(response = response)
            )
        }

        /**
         * The behavior's result type is nullable while the caller's is not; that difference is
         * resolved inside sendResponse.
         */
        private inner class PublisherResponseHandler(private val response: (InteractDataResult<ResPublisher.Result>) -> Unit) : (BehaviorResult<ResPublisher.Result?>) -> Unit {

            override fun invoke(result: BehaviorResult<ResPublisher.Result?>) {
                sendResponse(result = result, response = response)
            }
        }
    }
}

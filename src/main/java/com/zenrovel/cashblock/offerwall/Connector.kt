/*
 * Adapts the offerwall module to the shared product-connector contract under the OFFERWALL
 * connector type. Initialization delegates to OfwSettings.ofwSetting, and starting delegates to
 * OfwEntry.connect. Each operation logs its outcome through OfwSettings.pixel and then hands a
 * success flag to the caller's callback.
 */
package com.zenrovel.cashblock.offerwall

import android.app.Activity
import android.app.Application
import android.content.Context

import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.connect.product.IProductConnect
import com.zenrovel.cashblock.domain.connect.product.ProductConnectorType

internal class Connector : IProductConnect {
    private val sourceName = "Connector#Offerwall"

    override val connectorType: ProductConnectorType = ProductConnectorType.OFFERWALL
    override fun clearProduct(context: Context, callback: (Boolean) -> Unit) {
        runCatching {
        }.onSuccess {
            OfwSettings.pixel.info(null, sourceName, ClearSuccessMessage)
            callback(true)
        }.onFailure {
            OfwSettings.pixel.info(null, sourceName, ClearFailureMessage)
            callback(false)
        }
    }

    override fun initializeProduct(application: Application, callback: (Boolean) -> Unit) {
        // The caller's callback fires only from ofwSetting's completion, after the context has
        // been stored and the age verifier registered, or after one of those steps threw.
        OfwSettings.ofwSetting(application) { success ->
            OfwSettings.pixel.info(null, sourceName) { "Connector::initializeProduct { success: $success }" }
            callback(success)
        }
    }

    override fun startProduct(activity: Activity, blockServiceType: BlockServiceType, callback: (Boolean) -> Unit) {
        // True means the session check passed and IntroActivity was asked to open with the given
        // service type. False means nothing was opened, but the callback still fires.
        OfwEntry.connect(activity, blockServiceType) { success ->
            OfwSettings.pixel.info(null, sourceName) { "Connector::connectSession { success: $success }" }
            callback(success)
        }
    }
}

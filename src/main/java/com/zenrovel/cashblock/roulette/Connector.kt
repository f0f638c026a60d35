/*
 * Adapts the roulette product to the host's product-connection contract and reports itself as the
 * ROULETTE connector type. Each of its three operations delegates to roulette code, logs the
 * outcome through RouletteSettings.pixel under one fixed source name, then passes a success flag
 * to the caller's callback. Clearing calls back before returning. Initialization and starting pass
 * on whatever their delegates report.
 */
package com.zenrovel.cashblock.roulette

import android.app.Activity
import android.app.Application
import android.content.Context
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.connect.product.IProductConnect
import com.zenrovel.cashblock.domain.connect.product.ProductConnectorType
import com.zenrovel.cashblock.roulette.base.data.preference.AttendancePreference
import com.zenrovel.cashblock.roulette.base.data.preference.RewardBannerPreference
import com.zenrovel.cashblock.roulette.base.data.preference.TicketPreference

class Connector : IProductConnect {
    private val sourceName: String = "Connector#Roulette"

    override val connectorType: ProductConnectorType = ProductConnectorType.ROULETTE

    override fun clearProduct(context: Context, callback: (Boolean) -> Unit) {
        // All three preference stores are cleared inside one runCatching, so an exception from any
        // of them skips the remaining clears and reports false. Stores that were already cleared
        // stay cleared.
        val result = runCatching {
            AttendancePreference.instance(context).clear()
            RewardBannerPreference.instance(context).clear()
            TicketPreference.instance(context).clear()
        }
        result.onSuccess {
            RouletteSettings.pixel.info(
                source = this.sourceName,
                message = { "Connector::clearProduct { success: true }" })
            callback(true)
        }
        result.onFailure {
            RouletteSettings.pixel.info(
                source = this.sourceName,
                message = { "Connector::clearProduct { success: false }" })
            callback(false)
        }
    }

    override fun initializeProduct(application: Application, callback: (Boolean) -> Unit) {
        // The callback fires only when rouletteSetting invokes its lambda, and its success value
        // is passed through unchanged.
        RouletteSettings.rouletteSetting(application) { success ->
            RouletteSettings.pixel.info(
                source = this.sourceName,
                message = { "Connector::initializeProduct { success: $success }" })
            callback(success)
        }
    }

    override fun startProduct(activity: Activity, blockServiceType: BlockServiceType, callback: (Boolean) -> Unit) {
        // Success here means the session check passed, and in that case RouletteEntry.connect has
        // already opened the intro screen before this callback runs.
        RouletteEntry.connect(activity) { success ->
            RouletteSettings.pixel.info(
                source = this.sourceName,
                message = { "Connector::connectSession { success: $success }" })
            callback(success)
        }
    }
}

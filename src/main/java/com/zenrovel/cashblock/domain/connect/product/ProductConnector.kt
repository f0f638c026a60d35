package com.zenrovel.cashblock.domain.connect.product

import android.app.Activity
import android.app.Application
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType

/**
 * Finds each product's Connector by class name and keeps one per type. A product that is not in
 * the app answers false.
 */
object ProductConnector {
    private val connectors = hashMapOf<ProductConnectorType, IProductConnect?>()

    private fun connector(type: ProductConnectorType): IProductConnect? = synchronized(connectors) {
        connectors.getOrPut(type) {
            runCatching {
                val clazz = Class.forName(type.className)
                val constructor = clazz.getDeclaredConstructor().apply { isAccessible = true }
                constructor.newInstance() as IProductConnect
            }.getOrNull()
        }
    }

    fun initializeProduct(application: Application, type: ProductConnectorType, callback: (Boolean) -> Unit) {
        connector(type)?.initializeProduct(application, callback) ?: callback(false)
    }

    fun startProduct(activity: Activity, type: ProductConnectorType, blockServiceType: BlockServiceType, callback: (Boolean) -> Unit) {
        connector(type)?.startProduct(activity, blockServiceType, callback) ?: callback(false)
    }
}

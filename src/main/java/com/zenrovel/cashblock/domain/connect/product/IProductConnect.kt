package com.zenrovel.cashblock.domain.connect.product

import android.app.Activity
import android.app.Application
import android.content.Context
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType

/**
 * A block product's link to the platform (each product's Connector): set up at process start,
 * started from a screen, cleared when the user leaves.
 */
interface IProductConnect {
    val connectorType: ProductConnectorType
    fun clearProduct(context: Context, callback: (Boolean) -> Unit)
    fun initializeProduct(application: Application, callback: (Boolean) -> Unit)
    fun startProduct(activity: Activity, blockServiceType: BlockServiceType, callback: (Boolean) -> Unit)
}

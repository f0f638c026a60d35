package com.zenrovel.cashblock.basement

import android.content.Context
import com.zenrovel.cashblock.business.data.usecase.block.remote.BlockRemoteProperty
import com.zenrovel.cashblock.library.pixel.Pixelog

/**
 * The platform's start settings: with the host's block app keys it synchronizes the blocks'
 * remote configuration once per process.
 */
internal object Settings {
    val pixel: Pixelog by lazy { Pixelog("Product:Basement") }

    fun initialize(context: Context, blockAppId: String, blockAppSecret: String) {
        BlockRemoteProperty.instance(context).synchronization(blockAppId, blockAppSecret) { success ->
            pixel.info(source = "Settings") { "initialize::remoteProperty { synchronized: $success }" }
        }
    }
}

package com.zenrovel.cashblock.basement.app

import android.content.Context
import android.content.Intent
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.support.idiom.SingletonContextHolder

/**
 * Tells the other blocks of this app what one block changed, as a broadcast kept inside the app's
 * package; the block that changed rides along as a [BlockEventBusParcel].
 */
internal class BlockEventBus private constructor(private val context: Context) {

    companion object : SingletonContextHolder<BlockEventBus>(::BlockEventBus) {
        const val ACTION_TICKET_BALANCE_UPDATE = "com.zenrovel.cashblock.action.TICKET_BALANCE_UPDATE"
    }

    /**
     * The ticket balance of the given block changed (read it again from the ticket preference).
     */
    fun postTicketBalanceUpdate(blockServiceType: BlockServiceType) {
        context.sendBroadcast(Intent(ACTION_TICKET_BALANCE_UPDATE).apply {
            setPackage(context.packageName)
            putExtra(BlockEventBusParcel.NAME, BlockEventBusParcel(blockServiceType))
        })
    }
}
